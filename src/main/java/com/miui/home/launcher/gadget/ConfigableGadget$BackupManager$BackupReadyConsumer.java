/*
 * Hands the Boolean it is given, with the held Runnable, to onBackupPrepared, which runs the
 * Runnable only on true.
 */
package com.miui.home.launcher.gadget;

import java.util.function.Consumer;

public final class ConfigableGadget$BackupManager$BackupReadyConsumer implements Consumer {
    private final ConfigableGadget$BackupManager backupManager;
    private final Runnable onReady;

    public ConfigableGadget$BackupManager$BackupReadyConsumer(ConfigableGadget$BackupManager backupManager, Runnable runnable) {
        this.backupManager = backupManager;
        this.onReady = runnable;
    }

    @Override
    public final void accept(Object obj) {
        // A null value counts as not ready and only logs a warning; a non-Boolean value throws
        // ClassCastException here.
        this.backupManager.onBackupPrepared(this.onReady, (Boolean) obj);
    }
}
