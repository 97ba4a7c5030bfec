package com.miui.home.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.miui.home.launcher.common.BackgroundThread;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The messages apps show on their icons, such as a number of unread items. An app sends its
 * message in a broadcast that MessageReceiver takes: the package as the data ("package:<name>")
 * and the message as Intent.EXTRA_TEXT, no text clearing it. The latest message of each package
 * is kept; a folder icon shows the sum of the numeric messages of the apps in its folder, again
 * whenever a message or the home screen's items change.
 */
public class ApplicationsMessage {
    private static final String TAG = "ApplicationsMessage";

    private final Launcher mLauncher;
    private final Map<String, String> mMessages = new ConcurrentHashMap<>();
    private final ApplicationsMessage$MessagesChangeObserver mObserver;

    public ApplicationsMessage(Launcher launcher) {
        mLauncher = launcher;
        mObserver = new ApplicationsMessage$MessagesChangeObserver(this, new Handler(Looper.getMainLooper()));
        launcher.registerObserver(LauncherSettings.Favorites.CONTENT_URI, true, mObserver);
    }

    /** The packages that have a message now. */
    Iterable<String> getMessagePackages() {
        return mMessages.keySet();
    }

    /**
     * Runs on the UI thread: the folder icons whose folder holds the package count again, and
     * the drawer's icons of the package show its message.
     */
    void updateMessage(String packageName) {
        com.miui.home.launcher.allapps.AllAppsStore store = mLauncher.getAllAppsStore();
        for (AppInfo app : new java.util.ArrayList<>(store.getApps())) {
            if (packageName.equals(app.getPackageName())) {
                store.updateMessage(app, mMessages.get(packageName));
            }
        }
        for (View child : mLauncher.getAllItemViews()) {
            if (child instanceof FolderIcon
                    && ((FolderInfo) child.getTag()).getPackageNameList().contains(packageName)) {
                updateFolderMessage((FolderIcon) child);
            }
        }
    }

    /**
     * The numeric messages of the folder's apps are summed on the background thread and shown on
     * the icon on the UI thread.
     */
    public void updateFolderMessage(FolderIcon folderIcon) {
        FolderInfo folderInfo = (FolderInfo) folderIcon.getTag();
        CompletableFuture.supplyAsync(() -> countMessages(folderInfo), BackgroundThread::post)
                .thenAcceptAsync(new ApplicationsMessageFolderConsumer(folderIcon), mLauncher::runOnUiThread);
    }

    private int countMessages(FolderInfo folderInfo) {
        int count = 0;
        for (String packageName : folderInfo.getPackageNameList()) {
            try {
                count += Integer.parseInt(mMessages.get(packageName));
            } catch (NumberFormatException e) {
                // No message, or one that isn't a number (e.g. "new"), adds nothing to the sum.
            }
        }
        return count;
    }

    /** A sum of 0 hides the folder's message. */
    static void showFolderMessageCount(FolderIcon folderIcon, Integer count) {
        folderIcon.setMessage(count > 0 ? String.valueOf(count) : null);
    }

    /** Takes the apps' message broadcasts and handles each on the background thread. */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            BackgroundThread.post(new ApplicationsMessageReceiverRunnable(this, intent));
        }

        /** A broadcast that names no package is dropped. */
        void handleMessageBroadcast(Intent intent) {
            Uri data = intent.getData();
            String packageName = data == null ? null : data.getSchemeSpecificPart();
            if (TextUtils.isEmpty(packageName)) {
                Log.w(TAG, "message without a package: " + intent);
                return;
            }
            String message = intent.getStringExtra(Intent.EXTRA_TEXT);
            if (TextUtils.isEmpty(message)) {
                mMessages.remove(packageName);
                // The observer refreshes only the packages that keep a message: this one shows the clearing here.
                mLauncher.runOnUiThread(() -> updateMessage(packageName));
            } else {
                mMessages.put(packageName, message);
            }
            mObserver.dispatchChange(false, null);
        }
    }
}
