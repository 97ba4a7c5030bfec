package com.miui.home.launcher;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Hears, on the UI thread, that the messages or the home screen's items changed; the folder
 * icons then show the message of every package that has one again.
 */
class ApplicationsMessage$MessagesChangeObserver extends ContentObserver {
    final ApplicationsMessage applicationsMessage;

    ApplicationsMessage$MessagesChangeObserver(ApplicationsMessage applicationsMessage, Handler handler) {
        super(handler);
        this.applicationsMessage = applicationsMessage;
    }

    @Override
    public void onChange(boolean selfChange) {
        applicationsMessage.getMessagePackages().forEach(new ApplicationsMessageChangeConsumer(this));
    }

    void updateMessageOf(String packageName) {
        applicationsMessage.updateMessage(packageName);
    }
}
