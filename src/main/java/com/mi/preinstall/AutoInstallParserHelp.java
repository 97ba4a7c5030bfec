/*
 * Pulls tracking files from a system app's raw resources and hands them to a static method on
 * miui.os.MiuiInit, called by reflection. addOrRemovePAIPackage runs copyPAIToSystem if it has not
 * yet finished in this process, then posts a PAIPackageAddRemoveTask. copyPAIToSystem finds the
 * config app with findSystemApk, reads its index resource with inputStream2String and turns it
 * into PAIMode entries with parsePaiFiles. Each entry's file content is then forwarded with its
 * type and outfile. All MiuiInit calls go through the reflective helpers, which print any error
 * and swallow it.
 */
package com.mi.preinstall;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AutoInstallParserHelp {
    /**
     * Set only at the end of a full pass of copyPAIToSystem, so an early return (no config app, no
     * index resource, empty list) leaves it false and the next addOrRemovePAIPackage tries again.
     */
    private static boolean isCopyPAIExecute = false;

    /**
     * Reads the stream to its end in 2048-byte chunks and decodes the bytes with the platform
     * default charset. The stream is closed on every path. A read Exception returns null, and any
     * other Throwable is rethrown after the close.
     */
    static String inputStream2String(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        ByteArrayOutputStream sb = new ByteArrayOutputStream();
        byte[] res = new byte[2048];
        while (true) {
            try {
                int bytes = inputStream.read(res);
                if (bytes == -1) {
                    break;
                }
                sb.write(res, 0, bytes);
            } catch (Exception e) {
                Log.e("AutoInstallParserHelp", "inputStream2String:", e);
                try {
                    inputStream.close();
                    return null;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return null;
                }
            } catch (Throwable th) {
                try {
                    inputStream.close();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                throw th;

            }
        }
        String s = sb.toString();
        try {
            inputStream.close();
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        return s;
    }

    /**
     * One element of the JSON index, whose fields come from optString, so a missing key yields an
     * empty string rather than null.
     */
    public static class PAIMode {
        public String file;


        public String outfile;
        public String pkgName;

        public String type;


        public PAIMode(String type, String pkgName, String file, String outfile) {
            this.type = type;
            this.pkgName = pkgName;
            this.file = file;
            this.outfile = outfile;
        }

        @Override
        public String toString() {
            return "PAIMode{type='" + this.type + '\'' + ", pkgName='" + this.pkgName + '\'' + ", file='" + this.file + '\'' + ", outfile='" + this.outfile + '\'' + '}';
        }
    }


    /**
     * Invokes a public static method with a null receiver; any failure, including a class absent
     * on this device, is printed and swallowed, so callers cannot tell whether the call happened.
     */
    private static void callStaticMethod(String className, String methodName, Class<?>[] parameterTypes, Object... value) {
        try {
            Class.forName(className).getMethod(methodName, parameterTypes).invoke(null, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like callStaticMethod but returns the invoked method's result, or null when the lookup or
     * call throws.
     */
    private static Object getStaticMethodObject(String className, String methodName, Class<?>[] parameterTypes, Object... value) {
        try {
            return Class.forName(className).getMethod(methodName, parameterTypes).invoke(null, value);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null for names AutoInstallsParser does not accept. Otherwise the add or remove runs
     * later on AsyncThreadHelper, so the isPAIInFolder result is computed before that task has
     * necessarily run.
     */
    public static String addOrRemovePAIPackage(final Context c, String packageName, final boolean add) {
        if (!AutoInstallsParser.isPAIPackageName(c, packageName)) {
            return null;
        }
        if (!isCopyPAIExecute) {
            Log.d("AutoInstallParserHelp", "copyPAIToSystem is not execute, copy!");
            copyPAIToSystem(c);
        } else {
            Log.d("AutoInstallParserHelp", "copyPAIToSystem is already execute, skip!");
        }
        AsyncThreadHelper.post(new PAIPackageAddRemoveTask(packageName, add));
        return AutoInstallsParser.isPAIInFolder(c, packageName);
    }

    public static void copyPAIToSystem(Context context) {
        Log.d("AutoInstallParserHelp", "copyPAIToSystem()  called  ((^_^))>>>>   )  and context : " + context);
        if (context == null) {
            return;
        }
        // Uses the first system-app receiver of this action whose resources can be loaded.
        Pair<String, Resources> apkInfo = findSystemApk("android.autoinstalls.config.action.PLAY_AUTO_INSTALL", context.getPackageManager());
        if (apkInfo == null) {
            Log.d("AutoInstallParserHelp", "not found pai config apk");
            return;
        }
        String pkg = apkInfo.first;
        Resources r = apkInfo.second;
        // getIdentifier returns 0 when no raw resource of that name exists in the package.
        int paiTrackFileId = r.getIdentifier("mi_preload_track_file_info", "raw", pkg);
        if (paiTrackFileId == 0) {
            Log.d("AutoInstallParserHelp", "mi_preload_track_file_info not found in package: " + pkg);
            return;
        }
        // A failed read gives null, which parsePaiFiles turns into an empty list, so the check
        // below covers read, parse and empty-array failures alike.
        List<PAIMode> dataList = parsePaiFiles(inputStream2String(r.openRawResource(paiTrackFileId)));
        if (dataList.isEmpty()) {
            Log.e("AutoInstallParserHelp", "copyPAIFileToSystem: parsePAIFile error");
            return;
        }
        for (PAIMode paiMode : dataList) {
            // Entries with no file name are skipped, since there is no resource to look up.
            if (!(paiMode == null || TextUtils.isEmpty(paiMode.file))) {
                int paiFileRedId = r.getIdentifier(paiMode.file, "raw", pkg);
                if (paiFileRedId == 0) {
                    Log.d("AutoInstallParserHelp", "copyPAIFileToSystem: paiFile res error");
                } else {
                    String fileContent = inputStream2String(r.openRawResource(paiFileRedId));
                    Log.d("AutoInstallParserHelp", "copyPAIFileToSystem: pai: " + paiMode + "; content: " + fileContent);
                    // Both outfile and type are required to forward an entry; content is passed
                    // even when the read returned null.
                    if (!(TextUtils.isEmpty(paiMode.outfile) || TextUtils.isEmpty(paiMode.type))) {
                        callStaticMethod("miui.os.MiuiInit", "copyPreinstallPAITrackingFile", new Class[]{String.class, String.class, String.class}, paiMode.type, paiMode.outfile, fileContent);
                    }
                }
            }
        }
        isCopyPAIExecute = true;
    }

    static void removeFromPreinstallPAIList(String packageName) {
        try {
            callStaticMethod("miui.os.MiuiInit", "removeFromPreinstallPAIList", new Class[]{String.class}, packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes only when MiuiInit does not already report the package. If that query cannot be made,
     * unboxing its null result throws NullPointerException, which is caught here, so nothing is
     * written.
     */
    static void writePreinstallPAIPackage(String packageName) {
        try {
            if (!isSystemHasAddPaiPackage(packageName)) {
                callStaticMethod("miui.os.MiuiInit", "writePreinstallPAIPackage", new Class[]{String.class}, packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when no matching receiver belongs to a system app or none has loadable
     * resources; a NameNotFoundException moves on to the next receiver.
     */
    static Pair<String, Resources> findSystemApk(String action, PackageManager pm) {
        for (ResolveInfo ri : pm.queryBroadcastReceivers(new Intent(action), 0)) {
            // only receivers of system apps (ApplicationInfo.FLAG_SYSTEM)
            if (!(ri.activityInfo == null || (ri.activityInfo.applicationInfo.flags & 1) == 0)) {
                String packageName = ri.activityInfo.packageName;
                try {
                    return Pair.create(packageName, pm.getResourcesForApplication(packageName));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Unboxes the reflective result directly, so a failed lookup surfaces as a
     * NullPointerException to the caller.
     */
    private static boolean isSystemHasAddPaiPackage(String packageName) {
        return ((Boolean) getStaticMethodObject("miui.os.MiuiInit", "isPreinstalledPAIPackage", new Class[]{String.class}, packageName)).booleanValue();
    }

    /**
     * An empty or null name counts as not installed without asking PackageManager.
     */
    static boolean isInstalled(Context context, String packageName) {
        PackageInfo packageInfo;
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AutoInstallParserHelp", "NameNotFound " + packageName);
            packageInfo = null;
        }
        return packageInfo != null;
    }

    /**
     * Never returns null. Malformed JSON fails in the JSONArray constructor, leaving the list
     * empty, and non-object elements are skipped. For example, [{"type":"a","file":"f"},5] yields
     * one PAIMode with type "a", file "f" and empty pkgName and outfile.
     */
    static List<PAIMode> parsePaiFiles(String jsonString) {
        List<PAIMode> dataList = new ArrayList<>();
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONArray jsonArray = new JSONArray(jsonString);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    if (jsonObject != null) {
                        String type = jsonObject.optString("type");
                        String pkgName = jsonObject.optString("pkgName");
                        dataList.add(new PAIMode(type, pkgName, jsonObject.optString("file"), jsonObject.optString("outfile")));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append("dataList : ");
        sb.append(dataList.toString());
        Log.d("AutoInstallParserHelp", sb.toString());
        return dataList;
    }
}
