package com.miui.home.launcher;

import java.util.ArrayList;

/**
 * The apps that the model knows of.
 */
public class AllAppsList {
    public final ArrayList<AppInfo> data = new ArrayList<>();
}
