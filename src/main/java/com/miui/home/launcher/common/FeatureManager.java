package com.miui.home.launcher.common;

/**
 * Answers what a feature of the launcher is set to now; each feature key belongs to the part of
 * the launcher that decides it (DrawerFeature for the drawer's).
 */
public class FeatureManager {
    public static Object getFeature(Object key) {
        if (key instanceof DrawerFeature.TypeKey) {
            return DrawerFeature.getValue((DrawerFeature.TypeKey) key);
        }
        throw new IllegalArgumentException("unknown feature " + key);
    }
}
