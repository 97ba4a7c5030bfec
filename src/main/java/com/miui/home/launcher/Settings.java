/*
 * Invokes a named provider method through ContentResolver.call on the category authority's root
 * URI, with no argument and no extras.
 */
package com.miui.home.launcher;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;

public final class Settings {
    private static final Uri CONTENT_URI = Uri.parse("content://com.miui.home.launcher.category");

    public static Bundle call(ContentResolver contentResolver, String method) {
        return contentResolver.call(CONTENT_URI, method, null, null);
    }
}
