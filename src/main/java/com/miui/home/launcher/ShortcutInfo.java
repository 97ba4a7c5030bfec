package com.miui.home.launcher;

/**
 * An app or shortcut icon on the home screen or in a folder.
 */
public class ShortcutInfo extends ItemInfo {
    /** How the icon is drawn; 3 and 5 are the toggle icons. */
    public int mIconType;

    /** An app's entry (itemType 0), as opposed to a shortcut another app made. */
    public boolean isApplicatoin() {
        return itemType == 0;
    }

    /** The package whose icon the item shows; for an app's shortcut, the app that publishes it. */
    private String mIconPackage;
    /** A drawable the item holds itself (a remote app's downloaded icon); null when the icon cache gives its icon. */
    private android.graphics.drawable.Drawable mIconDrawable;

    public android.graphics.drawable.Drawable getIconDrawable() {
        return mIconDrawable;
    }

    public void setIconDrawable(android.graphics.drawable.Drawable iconDrawable) {
        mIconDrawable = iconDrawable;
    }

    /** The app's message its icon shows over a corner (e.g. a count); null for none. */
    private String mMessage;

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public String getIconPackage() {
        return mIconPackage;
    }

    public void setIconPackage(String iconPackage) {
        mIconPackage = iconPackage;
    }

    /** The id of the user profile the item belongs to. */
    public int getUserId() {
        return user.getIdentifier();
    }

    /** A shortcut shows one app; a pair of apps started together (PairShortcutInfo) says true. */
    public boolean isPairIcon() {
        return false;
    }

    /** itemFlags bit: the light sweeps over the icon once it shows (NewInstallAnimStarter clears it). */
    public static final int FLAG_NEW_INSTALL_LIGHT = 0x100;
    /** itemFlags bit: the app was installed while the home screen ran and was not opened since. */
    public static final int FLAG_NEW_INSTALLED = 0x200;

    /** An app installed while the home screen ran that was not opened since. */
    public boolean isNewInstalled() {
        return (itemFlags & FLAG_NEW_INSTALLED) != 0;
    }

    /** A shortcut that calls or writes to a contact: its intent's data is a phone number or a contact. */
    public boolean isContactShortcut() {
        if (isApplicatoin() || mIntent == null || mIntent.getData() == null) {
            return false;
        }
        android.net.Uri data = mIntent.getData();
        return "tel".equals(data.getScheme()) || "smsto".equals(data.getScheme())
                || "com.android.contacts".equals(data.getAuthority());
    }

    /** What the next launch of the item reports to the analytics (e.g. "dynamic_icon"); null for none. */
    private String mTrackMessage;

    public void setTrackMessage(String trackMessage) {
        mTrackMessage = trackMessage;
    }

    public String getTrackMessage() {
        return mTrackMessage;
    }

    /** Whether the item is picked in a multi-selection of the home screen. */
    private boolean mIsChecked;

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setIsChecked(boolean isChecked) {
        mIsChecked = isChecked;
    }

    /** The label the item shows, as text. */
    public String getLable() {
        return title == null ? null : title.toString();
    }

    /** The package that installed the item's app, as the package manager records it; null when unknown. */
    public String getInstallerPackageName() {
        try {
            return Application.getInstance().getPackageManager().getInstallSourceInfo(getPackageName()).getInstallingPackageName();
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The class of the component the item starts; null for an item that names a package only. */
    public String getClassName() {
        android.content.ComponentName component = getTargetComponent();
        return component == null ? null : component.getClassName();
    }

    /** The component the item starts; null for an item that names a package only. */
    public android.content.ComponentName getComponentName() {
        return getTargetComponent();
    }

    /** The item's icon as a drawable of its own (the cached one is shared), for a folder's preview. */
    public android.graphics.drawable.Drawable getIconDrawable(android.content.Context context, IconCache iconCache) {
        return getIconDrawable(context, iconCache, null);
    }

    /**
     * The item's icon as a drawable of its own; reuse, a drawable a view already shows, is given
     * back when it already draws this icon.
     */
    public android.graphics.drawable.Drawable getIconDrawable(android.content.Context context, IconCache iconCache, android.graphics.drawable.Drawable reuse) {
        android.graphics.drawable.Drawable icon = iconCache.getIcon(this);
        android.graphics.drawable.Drawable.ConstantState state = icon.getConstantState();
        if (state == null) {
            return icon;
        }
        if (reuse != null && reuse.getConstantState() == state) {
            return reuse;
        }
        return state.newDrawable(context.getResources()).mutate();
    }

    /** The item was tapped in view (e.g. a big folder's preview): it starts as a tap on its icon does. */
    public void handleClick(Launcher launcher, android.view.View view) {
        launcher.onClick(view);
    }

    /**
     * The filter the item's icon is drawn through: the one colour of monochrome icons, when the
     * user turned them on and chose a colour (key_monochrome, key_monochrome_color); else none.
     */
    public android.graphics.ColorFilter getColorFilter() {
        android.content.ContentResolver resolver = Application.getInstance().getContentResolver();
        int color = com.miui.launcher.utils.MiuiSettingsUtils.getIntFromSystem(resolver, com.miui.launcher.utils.MiuiSettingsUtils.KEY_MONOCHROME_COLOR, 0);
        if (!com.miui.launcher.utils.MiuiSettingsUtils.getBooleanFromSystem(resolver, com.miui.launcher.utils.MiuiSettingsUtils.KEY_MONOCHROME, false) || color == 0) {
            return null;
        }
        return new android.graphics.PorterDuffColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);
    }
}
