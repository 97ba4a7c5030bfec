package com.miui.home.launcher.commercial;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.RemoteShortcutInfo;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.msa.internal.preinstall.v2.InternalPreInstallAdHelperV2;
import com.miui.msa.internal.preinstall.v1.ImageCallback;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;

/**
 * Helpers shared by the commercial parts of the home screen (preinstalled and recommended apps):
 * dropping offers of apps already installed, and loading a remote app's icon through the ad
 * service.
 */
public class CommercialCommons {
    private static final String TAG = "CommercialCommons";

    /**
     * Removes from the list the items whose app the launcher already has, i.e. that is installed
     * with a launchable activity for this user: offering to install it again makes no sense. A null
     * list (no data yet) is left as it is.
     */
    public static <T> void filterByLauncherApps(List<T> list, CommercialCommons$Extractor<T> extractor) {
        if (list == null) {
            return;
        }
        Context context = Application.getInstance();
        LauncherApps launcherApps = context.getSystemService(LauncherApps.class);
        synchronized (list) {
            Iterator<T> iterator = list.iterator();
            while (iterator.hasNext()) {
                String packageName = extractor.getPackageName(iterator.next());
                if (!TextUtils.isEmpty(packageName) && !launcherApps.getActivityList(packageName, Process.myUserHandle()).isEmpty()) {
                    iterator.remove();
                }
            }
        }
    }

    /** Opens the app's page in the store (market://details); without a store it is only logged. */
    public static void openAppInMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no store to open " + packageName, e);
        }
    }

    /**
     * Loads the icon of a remote item from its net url through the ad service (CN builds), which
     * saves the image and answers with its local uri. The item keeps the uri and the drawable made
     * from it, and the consumer gets the drawable on the main thread. The item is held weakly until
     * the request is sent, so an item dropped meanwhile is not loaded.
     */
    public static void loadIconFromCN(RemoteShortcutInfo info, Consumer<Drawable> consumer) {
        ImageCallback callback = uri -> onIconLoadedFromCN(info, uri, consumer);
        BackgroundThread.post(new CommercialCommonsLoadIconFromCNRunnable(new WeakReference<>(info), callback));
    }

    public static void loadNetIcon(WeakReference reference, ImageCallback callback) {
        RemoteShortcutInfo info = (RemoteShortcutInfo) reference.get();
        if (info == null || TextUtils.isEmpty(info.getNetIconUrl())) {
            return;
        }
        InternalPreInstallAdHelperV2.getInstance(Application.getInstance()).loadImage(info.getNetIconUrl(), callback);
    }

    /**
     * Stores the new uri and drops the old drawable, then makes the drawable from the uri off the
     * main thread. Skipped while there is no launcher, or when the service had no image; the uri
     * stays stored on the item.
     */
    private static void onIconLoadedFromCN(RemoteShortcutInfo info, Uri uri, Consumer<Drawable> consumer) {
        new CommercialCommonsShortcutIconRunnable(info, uri, consumer).run();
    }
}
