package com.miui.home.launcher;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Hears, on the UI thread, that the messages or the home screen's items changed; the folder
 * icons then show the message of every package that has one again.
 */
class ApplicationsMessage$MessagesChangeObserver extends ContentObserver {
    final ApplicationsMessage this$0;

    ApplicationsMessage$MessagesChangeObserver(ApplicationsMessage this$0, Handler handler) {
        super(handler);
        this.this$0 = this$0;
    }

    @Override
    public void onChange(boolean selfChange) {
        this$0.getMessagePackages().forEach(new ApplicationsMessageChangeConsumer(this));
    }

    void updateMessageOf(String packageName) {
        this$0.updateMessage(packageName);
    }
}
