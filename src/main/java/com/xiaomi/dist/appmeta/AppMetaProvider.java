/*
 * Looks up application metadata asynchronously: each public query overload packs an app id or an
 * Android package name into a Bundle and passes it to the private query, which calls the app-meta
 * content provider inside a background task. The provider's reply, optionally narrowed to a phone
 * or pad sub-bundle, supplies the name, icon location, package names and handoff flag. Local
 * PackageManager data takes precedence for the name and icon. Icon lookup tries the installed
 * package first, then an http(s) URL through ImageUtils, then a content URI. Most lookup failures
 * are logged and leave fields null instead of throwing.
 */
package com.xiaomi.dist.appmeta;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.xiaomi.dist.handoff.AppMeta;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public final class AppMetaProvider {

    /**
     * Icon priority is the installed package's icon, then the given URI. Any iconUri starting with
     * "http" (so https too) is downloaded through ImageUtils, and anything else is opened through
     * the ContentResolver. Returns null when the package is unknown and no URI is given.
     */
    private static Drawable getAppIcon(Context context, String androidPname, String iconUri) {
        Drawable drawable = getIconByPm(context, androidPname);
        if (drawable == null && iconUri != null) {
            if (iconUri.startsWith("http")) {
                drawable = ImageUtils.getDrawableFromUrl(context, iconUri);
            } else {
                drawable = getIconByUri(context, iconUri);
            }
        }
        return drawable;
    }

    /**
     * Returns the installed package's label, or null when the context, the package name or the
     * package is missing. A label that is a CharSequence but not a String is also treated as null,
     * which lets query fall back to the provider's name.
     */
    private static String getAppName(Context context, String androidPname) {
        PackageManager pm = getPackageManager(context);
        String name = null;
        try {
            if (pm != null) {
                if (androidPname != null) {
                    ApplicationInfo info = pm.getApplicationInfo(androidPname, 0);
                    CharSequence tmp = pm.getApplicationLabel(info);
                    if (tmp instanceof String) {
                        name = (String) tmp;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Returns null when the context or package name is null or the package is not installed; the
     * NameNotFoundException is only logged.
     */
    private static Drawable getIconByPm(Context context, String androidPname) {
        PackageManager pm = getPackageManager(context);
        Drawable drawable = null;
        if (pm != null) {
            if (androidPname != null) {
                try {
                    drawable = pm.getApplicationIcon(androidPname);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return drawable;
    }

    /**
     * Opens the URI read-only and decodes it as a bitmap. Any exception is logged and yields null,
     * including the NullPointerException raised when the resolver returns no descriptor. The
     * descriptor is closed in finally whether decoding succeeded or not.
     */
    private static Drawable getIconByUri(Context context, String iconUri) {
        AssetFileDescriptor afd = null;
        Drawable defaultDrawable = null;
        BitmapDrawable resultDrawable = null;

        try {
            Uri uri = Uri.parse(iconUri);
            afd = context.getContentResolver().openAssetFileDescriptor(uri, "r");
            InputStream inputStream = afd.createInputStream();

            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            resultDrawable = new BitmapDrawable(context.getResources(), bitmap);

            return resultDrawable;
        } catch (Exception e) {
            e.printStackTrace();
            return defaultDrawable;
        } finally {
            if (afd != null) {
                try {
                    afd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static PackageManager getPackageManager(Context context) {
        if (context == null) {
            return null;
        }
        return context.getPackageManager();
    }

    /**
     * Queries by app id with dtype 0, so the provider's top-level metadata is used.
     */
    public static Future<AppMeta> query(Context context, int appId) {
        return query(context, appId, 0);
    }

    public static Future<AppMeta> query(Context context, int appId, int dtype) {
        // Only appId goes into the argument Bundle, so the package name must come from the
        // provider reply.
        Bundle arg = new Bundle();
        arg.putInt("appId", appId);

        return query(context, arg, dtype);
    }

    // dtype: 0 = local metadata, 1 = phone extension, 2 = pad extension
    private static Future<AppMeta> query(
            Context context, Bundle arg, int dtype) {

        // Runs on CompletableFuture's default async executor because none is passed; callers block
        // on Future.get for the result.
        return CompletableFuture.supplyAsync(() -> {
            Bundle bundle = queryProvider(context, "getAppInfo", arg);
            // For dtypes 1 and 2, the matching extension sub-bundle replaces the reply only when
            // it is present. For example, dtype 2 with no extMetaPad entry keeps using the
            // top-level bundle.
            switch (dtype) {
                case 2:
                    Bundle ipad = bundle != null ? bundle.getBundle("extMetaPad") : null;
                    bundle = ipad != null ? ipad : bundle;
                    break;
                case 1:
                    Bundle iphone = bundle != null ? bundle.getBundle("extMetaPhone") : null;
                    bundle = iphone != null ? iphone : bundle;
                    break;
                case 0:
                    break;

                default:
                    // This is thrown inside the async task, so it reaches the caller as an
                    // ExecutionException from Future.get, not from query itself.
                    throw new RuntimeException("device type error");
            }

            // Only the package-name overloads set this. For app-id queries it is null and is
            // filled from the provider reply.
            String androidPname = arg.getString("androidPackageName");
            if (bundle != null) {
                if (TextUtils.isEmpty(androidPname)) {
                    androidPname = bundle.getString("androidPackageName");
                }
                // The local label wins; the provider's name is used only when the package is not
                // installed or its label is not a plain String.
                String appName = getAppName(context, androidPname);
                if (TextUtils.isEmpty(appName)) {
                    appName = bundle.getString("name");
                }
                String iconUrl = bundle.getString("iconUri");
                Drawable appIcon = getAppIcon(context, androidPname, iconUrl);
                // A missing flag counts as handoff supported.
                boolean supportHandoff = bundle.getBoolean("supportHandoff", true);

                return new AppMeta(bundle.getInt("appId"), appName, androidPname,
                        bundle.getString("winPackageName"),
                        iconUrl, appIcon, supportHandoff);
            } else {
                // With no provider reply (or no context), a result is still built from local
                // package data when a package name was supplied: appId 0, no winPackageName or
                // icon URL, and handoff disabled. Otherwise the future completes with null.
                if (!TextUtils.isEmpty(androidPname)) {
                    String appName = getAppName(context, androidPname);
                    Drawable appIcon = getAppIcon(context, androidPname, null);
                    return new AppMeta(0, appName, androidPname,
                            null, null, appIcon, false);
                }
                return null;
            }
        });
    }

    public static Future<AppMeta> query(Context context, String android) {
        return query(context, android, 0);
    }

    /**
     * The supplied package name is kept even if the provider reply carries a different
     * androidPackageName.
     */
    public static Future<AppMeta> query(Context context, String android, int dtype) {
        Bundle arg = new Bundle();
        arg.putString("androidPackageName", android);
        return query(context, arg, dtype);
    }

    /**
     * Calls the provider method with arg as extras. Returns null when there is no context;
     * otherwise returns whatever the provider returns, which may itself be null.
     */
    private static Bundle queryProvider(Context context, String method, Bundle arg) {
        if (context == null) {
            return null;
        }
        return context.getContentResolver().call(
                Uri.parse("content://com.xiaomi.dist.provider.app_meta"), method, null, arg);
    }

}
