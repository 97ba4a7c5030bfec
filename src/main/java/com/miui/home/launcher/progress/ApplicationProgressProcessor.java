package com.miui.home.launcher.progress;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.InstallShortcutReceiver;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherSettings;
import com.miui.home.launcher.ShortcutIcon;
import com.miui.home.launcher.ShortcutInfo;

import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.List;

/**
 * Puts the apps that app stores download on the home screen while they install, and draws their
 * progress over their icons. An app that is not installed yet gets an item whose intent names
 * only its package (a progress item, loaded as a ProgressShortcutInfo); its progress goes to the
 * icon that shows it. Once the app is installed the item takes the app's launcher activity and
 * becomes its normal icon; an app installed without a progress item gets a new item. Either way
 * the app is marked as newly installed. The item work runs on the model's worker thread.
 */
public class ApplicationProgressProcessor {
    private static final String TAG = "Launcher.ProgressProcessor";
    private static final ColorMatrixColorFilter DARK_FILTER = new ColorMatrixColorFilter(new ColorMatrix(new float[]{
            0.5f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.5f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.5f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f}));

    private final Context mContext;
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());

    public ApplicationProgressProcessor(Context context) {
        mContext = context;
    }

    /**
     * Draws the icon darkened, with a light ring over its middle whose arc grows clockwise from the
     * top with the percent done (0 to 100).
     */
    public static void drawProgressIcon(Context context, Canvas canvas, Bitmap icon, int progress) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(DARK_FILTER);
        canvas.drawBitmap(icon, 0.0f, 0.0f, paint);
        float size = Math.min(icon.getWidth(), icon.getHeight());
        float stroke = size / 16.0f;
        float radius = size / 4.0f;
        RectF ring = new RectF(icon.getWidth() / 2.0f - radius, icon.getHeight() / 2.0f - radius,
                icon.getWidth() / 2.0f + radius, icon.getHeight() / 2.0f + radius);
        Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(0x66FFFFFF);
        canvas.drawOval(ring, ringPaint);
        ringPaint.setColor(0xFFFFFFFF);
        canvas.drawArc(ring, -90.0f, 360.0f * Math.max(0, Math.min(100, progress)) / 100.0f, false, ringPaint);
    }

    public void updateProgressList(List<ProgressUpdateParams> list) {
        for (ProgressUpdateParams params : list) {
            updateProgressParams(params);
        }
    }

    /**
     * One app's progress: an app that is installed already shows its own icon and is left alone;
     * otherwise its progress item is added (the home screen then loads its items again) or, when
     * it is there, its icon shows the new progress.
     */
    public void updateProgressParams(ProgressUpdateParams params) {
        String packageName = params.getPackageName();
        if (TextUtils.isEmpty(packageName) || isInstalled(packageName)) {
            return;
        }
        if (findItem(packageName) == null) {
            String title = TextUtils.isEmpty(params.getTitle()) ? packageName : params.getTitle();
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
            if (addItem(title, intent, 0)) {
                Log.i(TAG, "progress item of " + packageName + " added, status " + params.getStatus());
                Application.getInstance().getModel().startLoader();
            }
            return;
        }
        mUiHandler.post(() -> showProgress(packageName, params.getStatus()));
    }

    /** The bound progress icons of the package show the status (and, for 0..100, the percent). */
    private void showProgress(String packageName, int status) {
        Launcher launcher = Application.getLauncher();
        if (launcher == null) {
            return;
        }
        for (View view : launcher.getAllItemViews()) {
            if (view instanceof ShortcutIcon && view.getTag() instanceof ProgressShortcutInfo
                    && packageName.equals(((ProgressShortcutInfo) view.getTag()).getPackageName())) {
                ((ProgressShortcutInfo) view.getTag()).setProgressStatus(status);
                ((ShortcutIcon) view).onProgressStatusChanged();
            }
        }
    }

    /**
     * The item the loader makes for a row whose intent names only the package: the app's progress
     * item while it is not installed, with the progress last reported and the icon the store sent
     * (none when it sent no icon URI). Null once the app is installed.
     */
    public ProgressShortcutInfo loadProgressShortcut(Intent intent) {
        String packageName = intent.getPackage();
        if (isInstalled(packageName)) {
            return null;
        }
        ProgressShortcutInfo info = new ProgressShortcutInfo();
        info.mIntent = intent;
        ProgressUpdateParams params = ProgressManager.getManager(mContext).getProgress(packageName);
        if (params != null) {
            info.setProgressStatus(params.getStatus());
            info.setIconBitmap(loadIcon(params.getIconUri()));
        }
        return info;
    }

    private Bitmap loadIcon(Uri iconUri) {
        if (iconUri == null) {
            return null;
        }
        try (InputStream in = mContext.getContentResolver().openInputStream(iconUri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Log.w(TAG, "no icon at " + iconUri + ": " + e);
            return null;
        }
    }

    /**
     * The package was installed: its progress item takes the app's launcher activity, or the app
     * gets an item of its own when it has none on the home screen; either is marked new (its title
     * shows the new-install mark until it is opened, the light sweeps over it once). An app without
     * a launcher activity gets nothing.
     */
    public void onPackageAdded(String packageName) {
        ProgressManager.getManager(mContext).removeProgress(packageName);
        ComponentName component = getLauncherActivity(packageName);
        if (component == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(component)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        int flags = ShortcutInfo.FLAG_NEW_INSTALLED | ShortcutInfo.FLAG_NEW_INSTALL_LIGHT;
        Long progressItem = findItem(packageName);
        if (progressItem != null && progressItem >= 0) {
            ContentValues values = new ContentValues();
            values.put("intent", intent.toUri(0));
            values.putNull("title");
            values.put("itemFlags", flags);
            mContext.getContentResolver().update(LauncherSettings.Favorites.CONTENT_URI, values, "_id=?",
                    new String[]{String.valueOf(progressItem)});
            Log.i(TAG, "progress item of " + packageName + " is now " + component.getClassName());
        } else if (progressItem == null) {
            addItem(null, intent, flags);
            Log.i(TAG, "new app " + component.flattenToShortString() + " added");
        }
    }

    private boolean isInstalled(String packageName) {
        try {
            mContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private ComponentName getLauncherActivity(String packageName) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        List<ResolveInfo> activities = mContext.getPackageManager().queryIntentActivities(intent, 0);
        if (activities.isEmpty()) {
            return null;
        }
        return new ComponentName(packageName, activities.get(0).activityInfo.name);
    }

    /**
     * The app items of the package: the id of its progress item (its intent names only the
     * package), -1 when it has only items of its activities, null when it has none.
     */
    private Long findItem(String packageName) {
        Long found = null;
        try (Cursor c = mContext.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                new String[]{"_id", "intent"}, "itemType=0", null, null)) {
            while (c != null && c.moveToNext()) {
                Intent intent;
                try {
                    intent = Intent.parseUri(c.getString(1), 0);
                } catch (URISyntaxException | NullPointerException e) {
                    continue;
                }
                if (intent.getComponent() == null && packageName.equals(intent.getPackage())) {
                    return c.getLong(0);
                }
                if (intent.getComponent() != null && packageName.equals(intent.getComponent().getPackageName())) {
                    found = -1L;
                }
            }
        }
        return found;
    }

    /**
     * Adds a 1x1 app item at the first free cell of the home screens, in screen order and row by
     * row; when every cell is taken, on a new screen after the last.
     */
    private boolean addItem(String title, Intent intent, int itemFlags) {
        ContentResolver resolver = mContext.getContentResolver();
        int countX = DeviceConfig.getCellCountX();
        int countY = DeviceConfig.getCellCountY();
        long screenId = -1;
        int cellX = 0;
        int cellY = 0;
        try (Cursor screens = resolver.query(LauncherSettings.Screens.CONTENT_URI, new String[]{"_id"},
                null, null, "screenOrder")) {
            while (screenId == -1 && screens != null && screens.moveToNext()) {
                boolean[][] occupied = occupiedCells(resolver, screens.getLong(0), countX, countY);
                for (int y = 0; y < countY && screenId == -1; y++) {
                    for (int x = 0; x < countX; x++) {
                        if (!occupied[x][y]) {
                            screenId = screens.getLong(0);
                            cellX = x;
                            cellY = y;
                            break;
                        }
                    }
                }
            }
        }
        if (screenId == -1) {
            screenId = InstallShortcutReceiver.addScreenAtEnd(resolver);
            if (screenId == -1) {
                return false;
            }
        }
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("intent", intent.toUri(0));
        values.put("container", -100);
        values.put("screen", screenId);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", 1);
        values.put("spanY", 1);
        values.put("itemType", 0);
        values.put("itemFlags", itemFlags);
        return resolver.insert(LauncherSettings.Favorites.CONTENT_URI, values) != null;
    }

    private static boolean[][] occupiedCells(ContentResolver resolver, long screenId, int countX, int countY) {
        boolean[][] occupied = new boolean[countX][countY];
        try (Cursor c = resolver.query(LauncherSettings.Favorites.CONTENT_URI,
                new String[]{"cellX", "cellY", "spanX", "spanY"}, "container=-100 AND screen=?",
                new String[]{String.valueOf(screenId)}, null)) {
            while (c != null && c.moveToNext()) {
                for (int x = c.getInt(0); x < Math.min(countX, c.getInt(0) + c.getInt(2)); x++) {
                    for (int y = c.getInt(1); y < Math.min(countY, c.getInt(1) + c.getInt(3)); y++) {
                        if (x >= 0 && y >= 0) {
                            occupied[x][y] = true;
                        }
                    }
                }
            }
        }
        return occupied;
    }
}
