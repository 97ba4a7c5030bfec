/*
 * Switches the Bluetooth adapter on, off or to the opposite state, and reports its state through
 * updateState. It listens for the adapter state-changed broadcast under the "bluetooth_state" name
 * through NotificationReceiver. doPerform requests the enable or disable and then calls update,
 * which reads the adapter state back. mBluetoothEnabling records a pending enable so that the
 * reported state can show it as in progress.
 */
package com.miui.maml;

import android.bluetooth.BluetoothAdapter;

import com.miui.maml.elements.ScreenElement;
import com.miui.maml.util.MamlLog;

class BluetoothSwitchCommand extends ActionCommand.NotificationReceiver {
    private BluetoothAdapter mBluetoothAdapter;
    private boolean mBluetoothEnable;
    private boolean mBluetoothEnabling;
    private ActionCommand.OnOffCommandHelper mOnOffHelper;

    public BluetoothSwitchCommand(ScreenElement root, String onoff) {
        super(root, "bluetooth_state", "android.bluetooth.adapter.action.STATE_CHANGED");
        this.mOnOffHelper = new ActionCommand.OnOffCommandHelper(onoff);
    }

    /**
     * The default adapter is fetched lazily and cached. When there is none this returns false, and
     * both callers then do nothing.
     */
    private boolean ensureBluetoothAdapter() {
        if (this.mBluetoothAdapter == null) {
            this.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (this.mBluetoothAdapter != null) {
            return true;
        }
        return false;
    }

    @Override
    protected void doPerform() {
        if (ensureBluetoothAdapter()) {
            if (this.mOnOffHelper.mIsToggle) {
                if (this.mBluetoothEnable) {
                    this.mBluetoothAdapter.disable();
                    this.mBluetoothEnabling = false;
                } else {
                    this.mBluetoothAdapter.enable();
                    this.mBluetoothEnabling = true;
                }
            } else if (!this.mBluetoothEnabling && this.mBluetoothEnable != this.mOnOffHelper.mIsOn) {
                if (this.mOnOffHelper.mIsOn) {
                    this.mBluetoothAdapter.enable();
                    this.mBluetoothEnabling = true;
                } else {
                    this.mBluetoothAdapter.disable();
                    this.mBluetoothEnabling = false;
                }
            }
            update();
        }
    }

    @Override
    protected void update() {
        if (ensureBluetoothAdapter()) {
            try {
                // If the read fails for lack of permission, the previously cached value is kept.
                this.mBluetoothEnable = this.mBluetoothAdapter.isEnabled();
            } catch (SecurityException e) {
                MamlLog.w("ActionCommand", "no Bluetooth permission. " + e);
            }
            if (this.mBluetoothEnable) {
                this.mBluetoothEnabling = false;
                updateState(1);
                return;
            }
            // Reported states: 1 when enabled, 2 while an enable is pending, and 0 otherwise.
            int i = 2;
            if (!this.mBluetoothEnabling) {
                i = 0;
            }
            updateState(i);
        }
    }
}
