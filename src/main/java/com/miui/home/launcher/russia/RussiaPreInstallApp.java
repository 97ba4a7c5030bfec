package com.miui.home.launcher.russia;

import android.content.ContentValues;

/**
 * One row of the app-state table (AppStatusProvider) as the Russia preinstall folder keeps it:
 * an installed app or a store link (GP link) to an app not installed yet. The flag's bit 0x10
 * marks an installed app, bit 0x40 an entry that sits in the Russia folder; a link's click time
 * is when it was last tapped.
 */
public class RussiaPreInstallApp {
    /** Set on entries that are installed apps; links have it clear. */
    static final int FLAG_APP = 0x10;
    /** Set on entries that sit in the Russia folder. */
    static final int FLAG_IN_FOLDER = 0x40;

    public String packageName;
    public String className;
    public int flag;
    public long clickTime;

    public RussiaPreInstallApp(String packageName, String className, int flag, long clickTime) {
        this.packageName = packageName;
        this.className = className;
        this.flag = flag;
        this.clickTime = clickTime;
    }

    /** Whether this entry is an installed app rather than a store link. */
    public boolean isApp() {
        return (flag & FLAG_APP) == FLAG_APP;
    }

    public void addFlag(int bits) {
        flag |= bits;
    }

    public void removeFlag(int bits) {
        flag &= ~bits;
    }

    /** The entry as the values of an app-state row, by the table's column names. */
    public ContentValues resolve() {
        ContentValues values = new ContentValues();
        values.put("package_name", packageName);
        values.put("class_name", className);
        values.put("flag", flag);
        values.put("click_time", clickTime);
        return values;
    }

    @Override
    public String toString() {
        return "RussiaPreInstallApp{" + packageName + "/" + className + ", flag=0x"
                + Integer.toHexString(flag) + ", clickTime=" + clickTime + "}";
    }
}
