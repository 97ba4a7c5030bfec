package com.miui.home.launcher.gadget;

import java.util.function.Consumer;

/**
 * Consumer that passes each Boolean result, together with the Runnable fixed at construction, to
 * the captured BackupManager.
 */
public final class _$$Lambda$ConfigableGadget$BackupManager$oWzepnoC0Y0xv7wga_NXXYOEAEw implements Consumer {
    private final ConfigableGadget$BackupManager f$0;
    private final Runnable f$1;

    public _$$Lambda$ConfigableGadget$BackupManager$oWzepnoC0Y0xv7wga_NXXYOEAEw(ConfigableGadget$BackupManager backupManager, Runnable runnable) {
        this.f$0 = backupManager;
        this.f$1 = runnable;
    }

    @Override
    public final void accept(Object obj) {
        // Any input other than null or a Boolean fails the cast.
        this.f$0._lambda$prepareBackup$1$ConfigableGadget$BackupManager(this.f$1, (Boolean) obj);
    }
}
