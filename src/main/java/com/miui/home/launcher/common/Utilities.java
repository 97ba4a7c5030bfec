package com.miui.home.launcher.common;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.os.UserHandle;
import android.os.UserManager;
import android.provider.MiuiSettings;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.Toast;

import com.miui.home.R;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.Launcher;
import com.miui.launcher.common.ShortcutInfoCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * Static helpers shared across the launcher: platform and system version flags, the launcher's
 * own switches kept in the system settings, accessibility and lock state, package checks, and
 * small math and view-posting helpers.
 */
public class Utilities {
    private static final String TAG = "Launcher.Utilities";

    /**
     * The system's version as a number: the version name "V125" reads 12.5, "V14" reads 14. 0 on a
     * system that reports no version name.
     */
    private static final float MIUI_VERSION = parseMiuiVersion(SystemProperties.get("ro.miui.ui.version.name", ""));

    public static final boolean ATLEAST_Q = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    public static final boolean ATLEAST_R = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    public static final boolean ATLEAST_T = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    /** The home screen app of the launcher's global variant. */
    private static final String POCO_HOME_PACKAGE = "com.mi.android.globallauncher";
    public static final boolean ATLEAST_OREO = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    public static final boolean ATLEAST_S = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    public static final boolean ATLEAST_U = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    /** Exactly system version 10; newer versions are not included. */
    public static final boolean IS_MIUI_10 = MIUI_VERSION == 10.0f;
    public static final boolean ATLEAST_MIUI_11 = MIUI_VERSION >= 11.0f;
    public static final boolean ATLEAST_MIUI_12_5 = MIUI_VERSION >= 12.5f;

    /** A tablet build says so in its build characteristics, as Android defines them. */
    private static final boolean IS_PAD_DEVICE = SystemProperties.get("ro.build.characteristics", "").contains("tablet");

    /** Settings.System value of key_screen_zoom_level for the large display size. */
    private static final int SCREEN_ZOOM_LEVEL_LARGE = 2;
    private static final String INSTALL_SHORTCUT_PERMISSION = "com.android.launcher.permission.INSTALL_SHORTCUT";

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static float parseMiuiVersion(String versionName) {
        String digits = versionName.startsWith("V") ? versionName.substring(1) : versionName;
        if (digits.isEmpty() || !TextUtils.isDigitsOnly(digits)) {
            return 0.0f;
        }
        // Three digits or more carry a minor version after the first two: "125" is 12.5.
        if (digits.length() >= 3) {
            return Float.parseFloat(digits.substring(0, 2) + "." + digits.substring(2));
        }
        return Float.parseFloat(digits);
    }

    private static ContentResolver getResolver() {
        return Application.getInstance().getContentResolver();
    }

    public static boolean isPadDevice() {
        return IS_PAD_DEVICE;
    }

    /**
     * Hides every icon and widget title. Kept apart from isOnlyWidgetNoWordModel: the settings
     * screen turns one off when it turns the other on.
     */
    public static boolean isNoWordModel() {
        return MiuiSettings.System.getBoolean(getResolver(), "miui_home_no_word_model", false);
    }

    /**
     * Hides the titles of widgets only.
     */
    public static boolean isOnlyWidgetNoWordModel() {
        return MiuiSettings.System.getBoolean(getResolver(), "miui_home_only_widget_no_word_model", false);
    }

    /**
     * The assistant (minus one) screen left of the home screen; on until the user turns it off.
     */
    public static boolean isPersonalAssistantOn(Context context) {
        return MiuiSettings.System.getBoolean(context.getContentResolver(), "open_personal_assistant", true);
    }

    /**
     * Items move up to fill the cells that removed items leave empty.
     */
    public static boolean enableAutoFillEmpty() {
        return MiuiSettings.System.getBoolean(getResolver(), "miui_home_enable_auto_fill_empty_cells", false);
    }

    /**
     * The layout lock and the accessibility display size as the running launcher last read them:
     * it reads them when it starts and its settings observers read them again on each change.
     * Without a launcher nothing keeps them current, so the settings are read instead.
     */
    private static volatile boolean sScreenCellsLocked;
    private static volatile int sAccessibilityDisplaySize = -1;

    /**
     * The home screen layout is locked against moving or removing items.
     */
    public static boolean isScreenCellsLocked() {
        if (Application.getLauncher() != null) {
            return sScreenCellsLocked;
        }
        return readScreenCellsLocked(getResolver());
    }

    private static boolean readScreenCellsLocked(ContentResolver resolver) {
        return MiuiSettings.System.getBoolean(resolver, "miui_home_lock_screen_cells", false);
    }

    /** Reads the layout lock again; a settings read, so the launcher calls it off the main thread. */
    public static void refreshScreenCellsLocked(Context context) {
        sScreenCellsLocked = readScreenCellsLocked(context.getContentResolver());
    }

    private static volatile boolean sDoubleTapToLock;

    /**
     * A double tap on an empty part of the home screen locks the device: the running launcher's
     * last read, else the setting stored.
     */
    public static boolean isDoubleTapToLock(Context context) {
        if (Application.getLauncher() == null) {
            refreshDoubleTapLock(context);
        }
        return sDoubleTapToLock;
    }

    /** Reads the double-tap-to-lock setting again; a settings read, so it runs off the main thread. */
    public static void refreshDoubleTapLock(Context context) {
        sDoubleTapToLock = MiuiSettings.System.getBoolean(context.getContentResolver(), "miui_home_double_tap_to_lock", false);
    }

    /**
     * The display size chosen in the accessibility settings is the largest one.
     */
    public static boolean isAccessibilityDisplaySizeLarge() {
        int size = Application.getLauncher() != null ? sAccessibilityDisplaySize
                : com.miui.launcher.utils.MiuiSettingsUtils.getAccessibilityDisplaySize(getResolver());
        return size == SCREEN_ZOOM_LEVEL_LARGE;
    }

    /** size is the key_screen_zoom_level value the launcher read: -1 unset, else 0 small to 2 large. */
    public static void setAccessibilityDisplaySize(int size) {
        sAccessibilityDisplaySize = size;
    }

    public static boolean isTouchExplorationEnabled(Context context) {
        AccessibilityManager manager = context.getSystemService(AccessibilityManager.class);
        return manager != null && manager.isTouchExplorationEnabled();
    }

    /**
     * True while a screen reader (a service giving spoken feedback) is on and none of the enabled
     * screen readers vibrates itself, so the launcher has to give the haptic feedback.
     */
    public static boolean isRemoveScreenReaderVibrator(Context context) {
        AccessibilityManager manager = context.getSystemService(AccessibilityManager.class);
        if (manager == null) {
            return false;
        }
        List<AccessibilityServiceInfo> screenReaders =
                manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN);
        if (screenReaders.isEmpty()) {
            return false;
        }
        for (AccessibilityServiceInfo info : screenReaders) {
            if ((info.feedbackType & AccessibilityServiceInfo.FEEDBACK_HAPTIC) != 0) {
                return false;
            }
        }
        return true;
    }

    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager keyguardManager = context.getSystemService(KeyguardManager.class);
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }

    /**
     * Display.STATE_* of the default display; 2 (STATE_ON) while the screen is on.
     */
    public static int getDisplayState(Context context) {
        DisplayManager displayManager = context.getSystemService(DisplayManager.class);
        Display display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
        return display != null ? display.getState() : Display.STATE_UNKNOWN;
    }

    /**
     * False while the user's credential-encrypted storage is still locked (before the first unlock
     * after boot, or while a work profile is turned off).
     */
    public static boolean isUserUnlocked(UserHandle user) {
        UserManager userManager = Application.getInstance().getSystemService(UserManager.class);
        return userManager.isUserUnlocked(user);
    }

    /**
     * A widget from packageName may be pinned only when the package holds the launcher's
     * shortcut-install permission.
     */
    public static boolean hasAddShortcutPermission(Context context, String packageName) {
        return context.getPackageManager().checkPermission(INSTALL_SHORTCUT_PERMISSION, packageName)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The shortcut in the form of the install-shortcut broadcast
     * (com.android.launcher.action.INSTALL_SHORTCUT): the intent its icon starts and its label.
     */
    public static Intent makeInstallShortcutIntent(ShortcutInfoCompat info) {
        return new Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, info.makeIntent())
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, info.getShortLabel());
    }

    /**
     * The intent a shortcut's data carries (Intent.EXTRA_SHORTCUT_INTENT), read with the typed
     * getter from Android T on and the untyped one before it.
     */
    public static Intent getShortcutIntent(Intent data) {
        return ATLEAST_T ? data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT, Intent.class)
                : (Intent) data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
    }

    /**
     * True when packageName is signed with the same certificates as this app. A missing sender
     * never matches.
     */
    public static boolean isSameSignatureWhitHome(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        return context.getPackageManager().checkSignatures(context.getPackageName(), packageName)
                == PackageManager.SIGNATURE_MATCH;
    }

    /**
     * Wipes this app's data; the system then stops the process.
     */
    public static void clearApplicationUserData(Context context) {
        ActivityManager activityManager = context.getSystemService(ActivityManager.class);
        boolean cleared = activityManager.clearApplicationUserData();
        Log.i(TAG, "clearApplicationUserData: " + cleared);
    }

    /**
     * Hands the launcher's app-transition animation helper to the window manager, so app open and
     * close animations can ask the home screen for their icon. That registration is a window
     * manager extension stock Android lacks, so here the request is only logged.
     */
    public static void registerAppTransitionAnimationHelper(Context context, android.os.IInterface helper) {
        Log.i(TAG, "registerAppTransitionAnimationHelper: " + (helper == null ? "no helper" : helper.asBinder())
                + " for user " + context.getUserId() + ", no platform registration");
    }

    /**
     * The installed version code of packageName, or -1 when it is not installed.
     */
    public static int getAppVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "getAppVersionCode: " + packageName + " not installed");
            return -1;
        }
    }

    /**
     * The installed long version code of packageName, or -1 when it is not installed.
     */
    public static long getAppVersionCodeLong(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * Lower-case hex MD5 of the bytes, 32 characters.
     */
    public static String getMd5(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16));
                hex.append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "getMd5", e);
            return null;
        }
    }

    /**
     * The share of a shortcut icon's bitmap that its visible content covers: an adaptive icon is
     * drawn with getExtraInsetFraction() of spare edge on each side of the visible part.
     */
    public static float getShortcutIconContentRation(Context context) {
        return 1.0f / (1.0f + 2.0f * AdaptiveIconDrawable.getExtraInsetFraction());
    }

    /**
     * The corner radius of the context theme's dialogs, in pixels; 0 when the theme sets none.
     */
    public static int getMiuiDialogCornerRadius(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.dialogCornerRadius});
        try {
            return a.getDimensionPixelSize(0, 0);
        } finally {
            a.recycle();
        }
    }

    /** The device declares itself short of memory (Android's low-RAM flag). */
    public static boolean isLowMemoryDevices() {
        return ActivityManager.isLowRamDeviceStatic();
    }

    /** The launcher runs as its global variant (miuix.os.Build.IS_PELMELIO_LAUNCHER). */
    /**
     * The package of the home screen the system starts for the home intent: the user's default
     * home, or the only one installed; null when none resolves or the system would ask (the
     * chooser).
     */
    public static String getCurrentDefaultHomePackageName() {
        android.content.ComponentName home = getCurrentDefaultHome();
        if (home == null || "android".equals(home.getPackageName())) {
            return null;
        }
        return home.getPackageName();
    }

    /**
     * The activity the system starts for the home intent: the user's default home, the only one
     * installed, or the system's chooser when it would ask; null when none resolves.
     */
    public static android.content.ComponentName getCurrentDefaultHome() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        android.content.pm.ResolveInfo info = Application.getInstance().getPackageManager()
                .resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null || info.activityInfo == null) {
            return null;
        }
        return new android.content.ComponentName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /** Every home screen installed (activities of the home intent). */
    public static java.util.List<android.content.pm.ResolveInfo> queryHomeIntents(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        return context.getPackageManager().queryIntentActivities(home, 0);
    }

    /** This launcher is the default home screen. */
    public static boolean isUseMiuiHomeAsDefaultHome(Context context) {
        return context.getPackageName().equals(getCurrentDefaultHomePackageName());
    }

    /** The launcher's global variant is the default home screen. */
    public static boolean isUsePocoHomeAsCurrentDefaultHome() {
        return POCO_HOME_PACKAGE.equals(getCurrentDefaultHomePackageName());
    }

    /**
     * Makes newHome's app the default home screen through the system's role manager (the home
     * role), in place of currentHomePackage.
     */
    public static void changeDefaultHomeByRoleManager(Context context, String currentHomePackage, android.content.ComponentName newHome) {
        android.app.role.RoleManager roleManager = context.getSystemService(android.app.role.RoleManager.class);
        if (roleManager == null) {
            Log.w(TAG, "changeDefaultHomeByRoleManager: no role manager, " + currentHomePackage + " stays");
            return;
        }
        roleManager.addRoleHolderAsUser(android.app.role.RoleManager.ROLE_HOME, newHome.getPackageName(), 0,
                android.os.Process.myUserHandle(), context.getMainExecutor(),
                success -> Log.i(TAG, "default home " + newHome.getPackageName() + " set: " + success));
    }

    /**
     * The name of the app the minus-one screen shows: the assistant while it is switched on,
     * else Google's app; empty when neither is installed.
     */
    public static String getCurrentPersonalAssistantName() {
        PackageManager pm = Application.getInstance().getPackageManager();
        String[] candidates = DeviceConfig.isUseChinaMinusScreen()
                ? new String[]{"com.miui.personalassistant", "com.google.android.googlequicksearchbox"}
                : new String[]{"com.google.android.googlequicksearchbox", "com.miui.personalassistant"};
        for (String pkg : candidates) {
            try {
                return pm.getApplicationInfo(pkg, 0).loadLabel(pm).toString();
            } catch (PackageManager.NameNotFoundException e) {
                // try the next one
            }
        }
        return "";
    }

    /** Right-to-left layout (Arabic, Hebrew ...). */
    public static boolean isRtl(Resources res) {
        return res.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Hiding the titles of widgets only (apps keep theirs) is offered by the domestic variant.
     */
    public static boolean isOnlyWidgetNoWordModelSupport() {
        return !isPocoLauncher();
    }

    public static boolean isPocoLauncher() {
        return miuix.os.Build.IS_PELMELIO_LAUNCHER;
    }

    /** The launcher runs as the system's own home screen, not its global variant. */
    public static boolean isMiuiLauncher() {
        return !isPocoLauncher();
    }

    /** A new bitmap of the size; null when the size is empty or no memory is left for it. */
    public static Bitmap createBitmapSafely(int width, int height, Bitmap.Config config) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            Log.w(TAG, "createBitmapSafely " + width + "x" + height, e);
            return null;
        }
    }

    public static float getDescendantCoordRelativeToAncestor(View descendant, View ancestor, float[] coord,
            boolean includeRootScroll, boolean ignoreTransform) {
        return getDescendantCoordRelativeToAncestor(descendant, ancestor, coord, includeRootScroll, ignoreTransform, null);
    }

    /**
     * Maps coord, a point of descendant, into ancestor's coordinates and returns the scale met on
     * the way. Each view's scroll is taken in (the descendant's own only with includeRootScroll),
     * and its transform (scale, translation, rotation) unless ignoreTransform, or unless
     * transformed says no for that view.
     */
    public static float getDescendantCoordRelativeToAncestor(View descendant, View ancestor, float[] coord,
            boolean includeRootScroll, boolean ignoreTransform, java.util.function.Predicate<View> transformed) {
        float scale = 1.0f;
        View v = descendant;
        while (v != null && v != ancestor) {
            if (v != descendant || includeRootScroll) {
                coord[0] -= v.getScrollX();
                coord[1] -= v.getScrollY();
            }
            if (!ignoreTransform && (transformed == null || transformed.test(v))) {
                v.getMatrix().mapPoints(coord);
                scale *= v.getScaleX();
            }
            coord[0] += v.getLeft();
            coord[1] += v.getTop();
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return scale;
    }

    /**
     * dip converted to whole pixels at the device's density, rounded.
     */
    public static int getDipPixelSize(float dip) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                Resources.getSystem().getDisplayMetrics()));
    }

    /** The same as getDipPixelSize: dp in whole pixels. */
    public static int dp2px(float dp) {
        return getDipPixelSize(dp);
    }

    /**
     * Subscribes the consumer to the observable (whose threads the caller has set); an error ends
     * the subscription and is logged under the caller's tag. The result lets the caller cancel.
     */
    public static <T> io.reactivex.disposables.Disposable subscribeToObservable(io.reactivex.Observable<T> observable,
            io.reactivex.functions.Consumer<? super T> consumer, String tag) {
        return observable.subscribe(consumer, throwable -> Log.e(tag, "subscribeToObservable", throwable));
    }

    /**
     * Length of the vector (x, y), truncated to a whole number.
     */
    public static int calcDistance(int x, int y) {
        return (int) Math.hypot(x, y);
    }

    /** The profile of the user id; this user's own for an id the device doesn't have. */
    public static UserHandle getUserForUserId(Context context, int userId) {
        UserHandle user = UserHandle.of(userId);
        android.os.UserManager um = context.getSystemService(android.os.UserManager.class);
        return um.getUserProfiles().contains(user) ? user : android.os.Process.myUserHandle();
    }

    public static int longCompare(long lhs, long rhs) {
        return Long.compare(lhs, rhs);
    }

    public static int boundToRange(int value, int lowerBound, int upperBound) {
        return Math.max(lowerBound, Math.min(value, upperBound));
    }

    /**
     * Decodes the image at uri (file or content) scaled down by a power of two while it stays at
     * least reqWidth x reqHeight, e.g. 1440x3200 asked for 360x800 is read at a quarter. Null
     * when the image can't be read.
     */
    public static Bitmap decodeSampledBitmapFromUri(android.net.Uri uri, int reqWidth, int reqHeight) throws IOException {
        ContentResolver resolver = Application.getInstance().getContentResolver();
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (java.io.InputStream in = resolver.openInputStream(uri)) {
            android.graphics.BitmapFactory.decodeStream(in, null, options);
        }
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        try (java.io.InputStream in = resolver.openInputStream(uri)) {
            return android.graphics.BitmapFactory.decodeStream(in, null, options);
        }
    }

    public static float boundToRange(float value, float lowerBound, float upperBound) {
        return Math.max(lowerBound, Math.min(value, upperBound));
    }

    /** Keeps the rect's left and top and gives it the width and height. */
    public static void setRectSize(android.graphics.Rect rect, int width, int height) {
        rect.right = rect.left + width;
        rect.bottom = rect.top + height;
    }

    /** The elements of the collection as a stream; a null collection gives an empty one. */
    public static <T> java.util.stream.Stream<T> stream(java.util.Collection<T> collection) {
        return collection == null ? java.util.stream.Stream.empty() : collection.stream();
    }

    /**
     * The drawable drawn at its intrinsic size (1 x 1 pixel when it has none) into a new bitmap;
     * null for a null drawable. A BitmapDrawable gives its own bitmap.
     */
    public static Bitmap createIconBitmap(android.graphics.drawable.Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) drawable).getBitmap() != null) {
            return ((android.graphics.drawable.BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        android.graphics.Rect bounds = new android.graphics.Rect(drawable.getBounds());
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new android.graphics.Canvas(bitmap));
        drawable.setBounds(bounds);
        return bitmap;
    }

    /** The drawable as a bitmap (see createIconBitmap). */
    public static Bitmap drawable2Bitmap(android.graphics.drawable.Drawable drawable) {
        return createIconBitmap(drawable);
    }

    /** The picture an URI names (see getDrawableFromUri) as a bitmap; null when it names none. */
    public static Bitmap getBitmapFromUri(Context context, android.net.Uri uri) {
        return createIconBitmap(getDrawableFromUri(context, uri));
    }

    /**
     * Whether a title has to stay on one line: one without a space (a single word, or a CJK title)
     * can't break between words, so it is cut rather than split.
     */
    public static boolean isOneLine(CharSequence text) {
        return text == null || text.toString().trim().indexOf(' ') < 0;
    }

    /** The height of one line of the text view's text, in pixels, as its paint and spacing make it. */
    public static int getLineHeight(android.widget.TextView textView) {
        return textView.getLineHeight();
    }

    /**
     * The drawable an URI names: android.resource://package/type/name (a resource of that
     * package), or anything the content resolver opens (file://, content://). Null when it names
     * nothing readable.
     */
    public static android.graphics.drawable.Drawable getDrawableFromUri(Context context, android.net.Uri uri) {
        try {
            if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(uri.getScheme()) && uri.getPathSegments().size() == 2) {
                Resources res = context.getPackageManager().getResourcesForApplication(uri.getAuthority());
                int id = res.getIdentifier(uri.getPathSegments().get(1), uri.getPathSegments().get(0), uri.getAuthority());
                return id == 0 ? null : res.getDrawable(id, null);
            }
            try (java.io.InputStream in = context.getContentResolver().openInputStream(uri)) {
                return in == null ? null : android.graphics.drawable.Drawable.createFromStream(in, uri.toString());
            }
        } catch (Exception e) {
            Log.w("Launcher.Utilities", "no drawable at " + uri, e);
            return null;
        }
    }

    /** Ends the touch gesture the view is tracking, as if the system had cancelled it. */
    public static void cancelTouchEvent(View view) {
        long now = SystemClock.uptimeMillis();
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
        view.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    /**
     * The view whose message queue carries the posted work: the running launcher's window, so the
     * work runs in step with its frames; null while no launcher window exists.
     */
    private static View getPostView() {
        Launcher launcher = Application.getLauncher();
        if (launcher == null || launcher.getWindow() == null) {
            return null;
        }
        return launcher.getWindow().getDecorView();
    }

    /**
     * Runs runnable on the main thread after delayMillis, through the launcher window's queue, or
     * the main looper's when no launcher window exists.
     */
    public static void useViewToPostDelay(Runnable runnable, long delayMillis) {
        View view = getPostView();
        if (view != null) {
            view.postDelayed(runnable, delayMillis);
        } else {
            sMainHandler.postDelayed(runnable, delayMillis);
        }
    }

    /**
     * Cancels what useViewToPostDelay queued, on whichever queue took it.
     */
    public static void useViewToRemoveCallbacks(Runnable runnable) {
        View view = getPostView();
        if (view != null) {
            view.removeCallbacks(runnable);
        }
        sMainHandler.removeCallbacks(runnable);
    }

    /**
     * A click on a view whose action does not work while the launcher shares the screen with
     * another app: in multi-window mode the user is told so.
     */
    public static void onCheckMultiWindowClick(View view) {
        if (DeviceConfig.isInMultiWindowMode()) {
            Toast.makeText(view.getContext(), R.string.multi_window_unsupported, Toast.LENGTH_SHORT).show();
        }
    }

    /** Keeps in the collection only the elements the predicate accepts; the others are removed. */
    public static <T> void filterCollection(java.util.Collection<T> collection, java.util.function.Predicate<T> predicate) {
        collection.removeIf(predicate.negate());
    }

    public static class BitmapUtils {
        /**
         * Writes bitmap compressed with format and quality to the file name in the folder path,
         * making the folder when it is missing. A failed write is logged and leaves no file
         * behind.
         */
        public static void doSaveBitmapInFile(Context context, String path, String name, Bitmap bitmap,
                Bitmap.CompressFormat format, int quality) {
            File folder = new File(path);
            if (!folder.isDirectory() && !folder.mkdirs()) {
                Log.w(TAG, "doSaveBitmapInFile: cannot make " + path);
                return;
            }
            File file = new File(folder, name);
            boolean written;
            try (FileOutputStream out = new FileOutputStream(file)) {
                written = bitmap.compress(format, quality, out);
            } catch (IOException e) {
                Log.w(TAG, "doSaveBitmapInFile: " + file, e);
                written = false;
            }
            if (!written) {
                file.delete();
            }
        }
    }

    /**
     * Writes the file at srcPath (a theme's file) to outPath; name is what the log calls it. False
     * when it can't be read or written.
     */
    public static boolean extract(String outPath, String srcPath, String name) {
        try {
            java.nio.file.Files.copy(new java.io.File(srcPath).toPath(), new java.io.File(outPath).toPath(),
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (java.io.IOException e) {
            android.util.Log.w("Launcher.Utilities", "can't extract " + name + " to " + outPath, e);
            return false;
        }
    }

    /** The widget providers of every profile of the user (the list may be changed by the caller). */
    public static List<android.appwidget.AppWidgetProviderInfo> getInstalledProvidersForAllUser(Context context, android.appwidget.AppWidgetManager appWidgetManager) {
        List<android.appwidget.AppWidgetProviderInfo> providers = new java.util.ArrayList<>();
        for (android.os.UserHandle user : context.getSystemService(android.os.UserManager.class).getUserProfiles()) {
            providers.addAll(appWidgetManager.getInstalledProvidersForProfile(user));
        }
        return providers;
    }

    /** The drawable drawn down to fit maxWidth x maxHeight, keeping its shape. */
    public static android.graphics.drawable.Drawable getThumbnail(android.graphics.drawable.Drawable drawable, Context context, int maxWidth, int maxHeight) {
        float scale = Math.min((float) maxWidth / drawable.getIntrinsicWidth(), (float) maxHeight / drawable.getIntrinsicHeight());
        int width = Math.max(1, Math.round(drawable.getIntrinsicWidth() * scale));
        int height = Math.max(1, Math.round(drawable.getIntrinsicHeight() * scale));
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return new android.graphics.drawable.BitmapDrawable(context.getResources(), bitmap);
    }

    /** The badge of a work profile's items; null for the user's own. */
    public static android.graphics.drawable.Drawable getBadgeForUser(android.os.UserHandle user, Context context) {
        if (user == null || android.os.Process.myUserHandle().equals(user)) {
            return null;
        }
        return context.getPackageManager().getUserBadgeForDensity(user, 0);
    }
}
