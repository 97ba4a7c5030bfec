/*
 * Runs the USB mass-storage switch on its own thread, enabling or disabling it on the command's
 * storage manager. Afterwards it reports state 2 after enabling, or 1 after disabling, through the
 * command's updateState.
 */
package com.miui.maml;

import com.miui.maml.util.HideSdkDependencyUtils;

class UsbStorageSwitchThread extends Thread {
    final ActionCommand.UsbStorageSwitchCommand mCommand;
    final boolean mOn;

    UsbStorageSwitchThread(ActionCommand.UsbStorageSwitchCommand command, String name, boolean on) {
        super(name);
        this.mCommand = command;
        this.mOn = on;
    }

    @Override
    public void run() {
        if (this.mOn) {
            HideSdkDependencyUtils.StorageManager_enableUsbMassStorage(this.mCommand.mStorageManager);
        } else {
            HideSdkDependencyUtils.StorageManager_disableUsbMassStorage(this.mCommand.mStorageManager);
        }
        this.mCommand.updateState(this.mOn ? 2 : 1);
    }
}
