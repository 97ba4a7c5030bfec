/*
 * Handles a pin request carried by the launching intent. onCreate reads the request into mRequest,
 * then either posts shortcut installation to the background thread or, for a widget, tries a
 * detail page and otherwise falls back to setupWidget. setupWidget posts a runnable that is given
 * this activity and the launcher. addPinnedWidget checks the caller's permission and the launcher
 * mode before handing the provider to InstallWidgetReceiver, whose callback answers the request
 * through mRequest. The activity finishes in onCreate right after posting, so it never stays on
 * screen.
 */
package com.miui.home.launcher;

import android.app.Activity;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.miui.home.launcher.allapps.LauncherModeController;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.common.StorageContextGetter;
import com.miui.home.launcher.common.Utilities;
import com.miui.launcher.common.PinItemRequestCompat;
import com.miui.launcher.common.ShortcutInfoCompat;

public class AddItemActivity extends Activity {
    /**
     * Set in onCreate from the intent and null when the intent carries no pin request; the
     * callback in addPinnedWidget reads it, so onCreate must have run first.
     */
    private PinItemRequestCompat mRequest;

    private void setupWidget(AppWidgetProviderInfo widgetInfo) {
        Launcher launcher = Application.getLauncher();
        BackgroundThread.postAtFrontOfQueue(new AddItemActivityWidgetRunnable(this, widgetInfo, launcher));
    }

    public void addPinnedWidget(AppWidgetProviderInfo widgetInfo, Launcher launcher) {
        if (!Utilities.hasAddShortcutPermission(AddItemActivity.this, widgetInfo.provider.getPackageName())) {
            Log.e("AddItemActivity-PinShortcutRequestUtils", "add widget failed, " + widgetInfo.provider.getPackageName() + " has no permission");
            return;
        }
        if (LauncherModeController.isElderlyManMode()) {
            Log.e("AddItemActivity-PinShortcutRequestUtils", "add widget failed, " + widgetInfo.provider.getPackageName() + " can't add in elderly man mode");
            return;
        }

        // The callback forwards the bundle it receives to mRequest.accept, which completes the pin
        // request.
        InstallWidgetReceiver.addWidget(launcher, widgetInfo.provider, bundle ->
                mRequest.accept(bundle), -1, 0, 0, null);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Replaced before super so the activity's base context is the one StorageContextGetter
        // returns.
        newBase = StorageContextGetter.getContext(newBase);
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequest = PinItemRequestCompat.getPinItemRequest(getIntent());

        Log.d("AddItemActivity-PinShortcutRequestUtils", "mRequest=" + (mRequest == null ? "null" : mRequest.getRequestType()));
        if (mRequest != null && mRequest.getRequestType() == 1) {
            //add shortcut
            BackgroundThread.postAtFrontOfQueue(() -> {
                ShortcutInfoCompat infoCompat = new ShortcutInfoCompat(mRequest.getShortcutInfo());
                Intent intent = Utilities.makeInstallShortcutIntent(infoCompat);
                // Runs on the background thread, possibly after finish() has already been called,
                // and still uses this activity as the context.
                InstallShortcutReceiver.checkToAddShortcut(this, mRequest, intent, infoCompat.getPackage(), 14);
            });
        } else if (mRequest != null && mRequest.getRequestType() == 2) {
            //add widget
            AppWidgetProviderInfo widgetProviderInfo = mRequest.getAppWidgetProviderInfo(this);
            // setupWidget runs only when startWidgetDetailPage returns false.
            if (!MIUIWidgetUtil.startWidgetDetailPage(this, widgetProviderInfo, mRequest.getExtras())) {
                setupWidget(widgetProviderInfo);
            }
        }

        // Reached on every path, including a null or unknown request type, so the activity closes
        // at once.
        finish();
    }
}
