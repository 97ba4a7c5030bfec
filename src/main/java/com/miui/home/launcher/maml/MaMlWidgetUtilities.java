/*
 * Sorts MaMl widgets into clocks by product id or category, and forwards widget visibility changes
 * to the system security service. tryUpdateMaMlWidgetVisibility checks that the item is a MaMl
 * widget whose permission info lists the requested bind action. It then moves to the background
 * thread, resolves the package uid and calls the service by reflection.
 */
package com.miui.home.launcher.maml;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.WidgetBackgroundPermissionInfo;
import com.miui.home.launcher.WidgetPermissionAction;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.launcher.utils.ReflectUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class MaMlWidgetUtilities {
    /**
     * Product ids counted as classic clocks; isClock also accepts any widget whose category is
     * "clock", while isMaMlClassicClock checks this set alone.
     */
    private static HashSet<String> CLOCK_MAMLS = new HashSet<>(Arrays.asList(
            "bc128052-1c50-4da8-b920-0728aa957a98",
            "060fd4b1-8f58-4af2-a735-75c33090066a",
            "b9884f60-2597-4e66-b94e-cffe97be3b69",
            "d7b7cf12-29ab-4cd6-afe5-f006d5112d48",
            "7165281e-a932-42ac-a068-f35238a4e6f0",
            "52b8238d-848f-4608-a0e6-28458d4b1f2c",
            "7c194239-ef61-4760-848e-8997409a049b",
            "48bcd7fb-c679-456c-a78e-dde4433defdd",
            "eb043630-44cd-4012-87d8-bd35f08d31eb"
    ));

    public static boolean isClock(MaMlWidgetInfo maMlWidgetInfo) {
        if (maMlWidgetInfo != null &&
                (CLOCK_MAMLS.contains(maMlWidgetInfo.productId) || TextUtils.equals(
                        "clock", maMlWidgetInfo.getWidgetCategory()))) {
            return true;
        }
        return false;
    }

    public static boolean isMaMlClassicClock(MaMlWidgetInfo maMlWidgetInfo) {
        if (maMlWidgetInfo != null && CLOCK_MAMLS.contains(maMlWidgetInfo.productId)) {
            return true;
        }
        return false;
    }

    public static void tryUpdateMaMlWidgetVisibility(ItemInfo itemInfo,
                                                     WidgetPermissionAction targetAction) {
        // A null item also fails instanceof, so both null and non-MaMl items return here without
        // effect.
        if (!(itemInfo instanceof MaMlWidgetInfo)) {
            return;
        }
        MaMlWidgetInfo maMlWidgetInfo = (MaMlWidgetInfo) itemInfo;
        WidgetBackgroundPermissionInfo permissionInfo = maMlWidgetInfo.permissionInfo;
        if (permissionInfo != null) {
            // Only actions the widget's permission info declares are forwarded. Any other action
            // is logged and dropped, and a widget with no permission info is skipped without a
            // log.
            if (permissionInfo.getActions().contains(targetAction.bindAction)) {
                BackgroundThread.post(() -> {
                    try {
                        Context context = Application.getInstance();
                        // The uid comes from the package named in the permission info; if that
                        // package is not installed, the lookup throws and the catch below logs it.
                        int uid = context.getPackageManager().getPackageInfo(
                                permissionInfo.getPackageName(), 0).applicationInfo.uid;
                        Log.i("MaMlWidgetUtilities", "updateAppWidgetVisibility: " +
                                "action=" + targetAction.name +
                                ",visible=" + targetAction.visible +
                                ",uid=" + uid);
                        // Calls updateAppWidgetVisibility on the "security" system service by
                        // reflection, passing package, uid, visibility flag, permission list and
                        // action name. A missing class or method throws, and the catch logs it
                        // without rethrowing.
                        ReflectUtils.invokeObject(
                                Class.forName("miui.security.SecurityManager"),
                                context.getSystemService("security"), "updateAppWidgetVisibility",
                                Void.class,
                                new Class[]{String.class, int.class, boolean.class,
                                        List.class, String.class},
                                permissionInfo.getPackageName(), uid, targetAction.visible,
                                permissionInfo.getPermissions(), targetAction.name);
                    } catch (Exception e) {
                        Log.e("MaMlWidgetUtilities", "tryUpdateMaMlWidgetVisibility error!", e);
                    }
                });
            } else {
                Log.w("MaMlWidgetUtilities",
                        "tryUpdateMaMlWidgetVisibility: unsupported action " + targetAction);
            }
        }
    }
}
