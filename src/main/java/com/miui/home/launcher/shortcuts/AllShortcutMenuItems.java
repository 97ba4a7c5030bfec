package com.miui.home.launcher.shortcuts;

import java.util.ArrayList;

/**
 * All the entries of one item's shortcut menu, in the order the menu lists them: each a title
 * and what a tap on it does.
 */
public class AllShortcutMenuItems {
    private final ArrayList<CharSequence> mTitles = new ArrayList<>();
    private final ArrayList<Runnable> mActions = new ArrayList<>();

    public void add(CharSequence title, Runnable action) {
        mTitles.add(title);
        mActions.add(action);
    }

    public int size() {
        return mTitles.size();
    }

    public CharSequence getTitle(int index) {
        return mTitles.get(index);
    }

    /** A tap on the entry at index. */
    public void perform(int index) {
        mActions.get(index).run();
    }
}
