package com.miui.home.launcher.commercial;

/**
 * Tells CommercialCommons which app an item of a commercial list stands for, so that lists of
 * different item types can be filtered by package.
 */
public abstract class CommercialCommons$Extractor<T> {
    public abstract String getPackageName(T item);
}
