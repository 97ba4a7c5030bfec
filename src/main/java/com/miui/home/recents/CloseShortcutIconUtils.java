/*
 * Finds the home-screen icon that a closing app should animate back to. getCloseShortcutIcon first
 * normalizes the component: any Google search component becomes one shared search entry, and
 * dialer or contacts becomes whichever of the pair was launched last. Each lookup is a launcher
 * getShowingItem call for the flattened component and user, followed by reading
 * getClosingShortcutIcon. If the first lookup finds nothing, the same lookup runs for each related
 * component from the static map until one yields an icon. The map pairs dialer with contacts,
 * groups the three security entries, and links bug report to the service app.
 */
package com.miui.home.recents;

import android.content.ComponentName;
import android.text.TextUtils;
import android.util.Log;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.ShortcutIcon;
import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget;
import com.miui.home.launcher.compat.LauncherFsGestureCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class CloseShortcutIconUtils {
    private static final String TAG = CloseShortcutIconUtils.class.getSimpleName();
    /**
     * Only the package name of this component is ever compared, so every activity of that package
     * maps to this one entry.
     */
    public static ComponentName sGoogleSearchBox;
    public static ComponentName sPeopleActivity = new ComponentName("com.android.contacts", "com.android.contacts.activities.PeopleActivity");
    /**
     * Keys map to the components whose icons may stand in for them. All three security keys share
     * the same list object, which also contains each key itself.
     */
    private static final HashMap<ComponentName, List<ComponentName>> sRelativeComponent;
    private static final List<ComponentName> sSecurityList;
    public static ComponentName sSecurityManager = new ComponentName("com.miui.securitymanager", "com.miui.securitymain.SCMainEntryActivity");
    public static ComponentName sSecurityManagerNew = new ComponentName("com.miui.securitycenter", "com.miui.securitymain.MainEntryActivity");
    public static ComponentName sSecurityCenter = new ComponentName("com.miui.securitycenter", "com.miui.securityscan.MainEntryActivity");
    public static ComponentName sTwelveKeyDialer = new ComponentName("com.android.contacts", "com.android.contacts.activities.TwelveKeyDialer");
    public static ComponentName sbugreportEntity = new ComponentName("com.miui.bugreport", "com.miui.feedback.HomeActivity");
    public static ComponentName sbugreportLaunch = new ComponentName("com.miui.miservice", "com.miui.miservice.main.MainActivity");

    static {
        // The list is filled by an anonymous subclass's initializer and then used as the value for
        // three map keys, so any change to it would show up under all three.
        ArrayList arrayList = new ArrayList<ComponentName>() {
            {
                add(sSecurityCenter);
                add(sSecurityManager);
                add(sSecurityManagerNew);
            }
        };
        sSecurityList = arrayList;
        sGoogleSearchBox = new ComponentName("com.google.android.googlequicksearchbox", "");
        HashMap hashMap = new HashMap();
        sRelativeComponent = hashMap;
        hashMap.put(sTwelveKeyDialer, Collections.singletonList(sPeopleActivity));
        hashMap.put(sPeopleActivity, Collections.singletonList(sTwelveKeyDialer));
        hashMap.put(sSecurityManager, arrayList);
        hashMap.put(sSecurityCenter, arrayList);
        hashMap.put(sSecurityManagerNew, arrayList);
        hashMap.put(sbugreportEntity, Collections.singletonList(sbugreportLaunch));
    }

    /**
     * Returns null for a null component or launcher, when the launcher's multi-window layout
     * disagrees with the system's, when no icon is found for the component or its relatives, or
     * when the found ShortcutIcon is moving in an auto layout.
     */
    public static LaunchAppAndBackHomeAnimTarget getCloseShortcutIcon(ComponentName componentName, int userId, Launcher launcher) {
        LaunchAppAndBackHomeAnimTarget target;
        if (componentName == null) {
            return null;
        }
        if (launcher == null) {
            return null;
        }
        if (launcher.isMultiWindowStateNotTheSameBetweenSysAndLauncherLayout()) {
            return null;
        }
        ComponentName modifyContactComponentIfNeeded = modifyContactComponentIfNeeded(componentName);
        launcher.getShowingItem(modifyContactComponentIfNeeded.flattenToString(), userId, null);
        LaunchAppAndBackHomeAnimTarget closingShortcutIcon = launcher.getClosingShortcutIcon();
        target = closingShortcutIcon;
        if (closingShortcutIcon == null) {
            // Fall back to icons of related components until one is found
            try {
                target = closingShortcutIcon;
                // getRelativeComponent always returns a list, so requireNonNull passes; any
                // exception during the walk is printed and the last value read is kept as the
                // target.
                Iterator it = Objects.requireNonNull(getRelativeComponent(modifyContactComponentIfNeeded)).iterator();
                while (true) {
                    if (!it.hasNext()) {
                        target = closingShortcutIcon;
                        break;
                    }
                    // For the twelve-key dialer, the only relative is the contacts activity, so at
                    // most one extra lookup runs.
                    launcher.getShowingItem(((ComponentName) it.next()).flattenToString(), userId, null);
                    closingShortcutIcon = launcher.getClosingShortcutIcon();
                    target = closingShortcutIcon;
                    if (closingShortcutIcon != null) {
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An icon still moving in an auto layout has no settled position to animate to, so no
        // target is given.
        if ((target instanceof ShortcutIcon) && ((ShortcutIcon) target).isAutoLayoutAnimating()) {
            Log.d(TAG, "getCloseShortcutIcon isAutoLayoutAnimating");
            return null;
        }
        return target;
    }

    /**
     * Gets its result in one of three ways: the app-detail and app-lock components of the security
     * center get an empty list, an exact key gets a copy of its relatives, and any other component
     * gets the relatives of every key in its package. Example: a different com.miui.securitycenter
     * activity matches two keys, sSecurityCenter and sSecurityManagerNew. Each adds the same
     * three-entry list, giving six entries with duplicates. HashMap iteration order is not fixed.
     */
    private static List<ComponentName> getRelativeComponent(ComponentName componentName) {
        ArrayList arrayList = new ArrayList();
        if (LauncherFsGestureCompat.SECURITY_CENTER_APP_DETAIL.equals(componentName) || LauncherFsGestureCompat.SECURITY_CENTER_APP_LOCK.equals(componentName)) {
            return arrayList;
        }
        if (sRelativeComponent.containsKey(componentName)) {
            arrayList.addAll(sRelativeComponent.get(componentName));
        } else {
            // The walk visits every entry in the map. addIfSamePackage below adds an entry's
            // relatives when its key shares the package of componentName.
            sRelativeComponent.forEach(new CloseShortcutIconUtils$SamePackageRelativesCollector(componentName, arrayList));
        }
        if (!arrayList.isEmpty()) {
            Log.d(TAG, "getRelativeComponent, relative components=" + arrayList);
        }
        return arrayList;
    }

    /** One step of getRelativeComponent's walk over the map: relatives of a key in the same package are added. */
    static void addRelativesOfEntry(ComponentName componentName, List list, ComponentName componentName2, List list2) {
        addIfSamePackage(componentName, list, componentName2, list2);
    }

    /**
     * TextUtils.equals treats two null package names as equal. Lists are appended without removing
     * duplicates.
     */
    static void addIfSamePackage(ComponentName componentName, List list, ComponentName componentName2, List list2) {
        if (TextUtils.equals(componentName.getPackageName(), componentName2.getPackageName())) {
            list.addAll(list2);
        }
    }

    /**
     * Components outside the Google search package and the dialer/contacts pair are returned
     * unchanged. Example: if the input is the contacts activity and the dialer was launched last,
     * the dialer is returned.
     */
    private static ComponentName modifyContactComponentIfNeeded(ComponentName componentName) {
        if (sGoogleSearchBox.getPackageName().equals(componentName.getPackageName())) {
            return sGoogleSearchBox;
        }
        if (!sTwelveKeyDialer.equals(componentName) && !sPeopleActivity.equals(componentName)) {
            return componentName;
        }
        // Dialer and contacts share a package; prefer the one that was actually launched
        Launcher launcher = Application.getLauncher();
        // Without a launcher there is no last launch to check, so the input is kept.
        if (launcher != null) {
            ComponentName lastLaunchComponentName = launcher.getLastLaunchComponentName();
            if (sTwelveKeyDialer.equals(lastLaunchComponentName) || sPeopleActivity.equals(lastLaunchComponentName)) {
                return lastLaunchComponentName;
            }
        }
        return componentName;
    }
}
