/*
 * Holds fixed metadata about one app: an int id, a display name, an Android package name, a second
 * package name in winPackageName, an icon as both a URI string and a Drawable, and a
 * handoff-support flag. Every field is set once in the constructor and never changed. Equality and
 * hashing use every field except supportHandoff.
 */
package com.xiaomi.dist.handoff;

import android.graphics.drawable.Drawable;

import java.util.Objects;

public final class AppMeta {
    private final int appId;
    private final String name;
    private final String androidPackageName;
    private final String winPackageName;
    private final String iconUri;
    private final Drawable iconDrawable;
    private final boolean supportHandoff;

    public AppMeta(int appId, String name, String androidPackageName, String winPackageName, String iconUri, Drawable iconDrawable, boolean supportHandoff) {
        this.appId = appId;
        this.name = name;
        this.androidPackageName = androidPackageName;
        this.winPackageName = winPackageName;
        this.iconUri = iconUri;
        this.iconDrawable = iconDrawable;
        this.supportHandoff = supportHandoff;
    }

    /**
     * Compares the int id directly and the five reference fields with Objects.equals, so two null
     * fields count as a match. supportHandoff is not compared, so two instances that differ only
     * in that flag are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AppMeta that = (AppMeta) obj;
        return appId == that.appId && Objects.equals(name, that.name) && Objects.equals(androidPackageName, that.androidPackageName) && Objects.equals(winPackageName, that.winPackageName) && Objects.equals(iconUri, that.iconUri) && Objects.equals(iconDrawable, that.iconDrawable);
    }

    public String getAndroidPackageName() {
        return androidPackageName;
    }

    public int getAppId() {
        return appId;
    }

    public Drawable getIconDrawable() {
        return iconDrawable;
    }

    public String getIconUri() {
        return iconUri;
    }

    public String getName() {
        return name;
    }

    /**
     * Hashes the same six fields that equals compares, so equal objects get equal hashes. Keeping
     * supportHandoff out here matches its absence from equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(appId, name, androidPackageName, winPackageName, iconUri, iconDrawable);
    }

    public boolean isSupportHandoff() {
        return supportHandoff;
    }

    /**
     * Prints every field, including supportHandoff; the Drawable is printed under the key
     * iconBitmap using the Drawable's own toString.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("AppMeta{");
        sb.append("appId=").append(appId);
        sb.append(", name=").append(name);
        sb.append(", androidPackageName=").append(androidPackageName);
        sb.append(", winPackageName=").append(winPackageName);
        sb.append(", iconUri=").append(iconUri);
        sb.append(", iconBitmap=").append(iconDrawable);
        sb.append(", supportHandoff=").append(supportHandoff);
        sb.append('}');
        return sb.toString();
    }
}
