/*
 * Keeps a pool of free portrait indices, 0 to 8, and maps an index to its drawable resource.
 * Shortcuts request, claim and release indices through this pool.
 */
package com.miui.home.launcher.oldman;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ContactsColorizedPortraitController {

    private static final int[] PORTRAIT_DRAWABLE_RES_ID = {
            2131231206,
            2131231207,
            2131231208,
            2131231209,
            2131231210,
            2131231211,
            2131231212,
            2131231213,
            2131231214,
    };

    private List<Integer> mUnusedPortraitsNum;

    public ContactsColorizedPortraitController() {
        // The pool starts with every index in ascending order, so fresh requests get 0, then 1,
        // then 2.
        mUnusedPortraitsNum = Collections.synchronizedList(new LinkedList<>());
        for (int i = 0; i < PORTRAIT_DRAWABLE_RES_ID.length; i++) {
            mUnusedPortraitsNum.add(i);
        }
    }

    public static int getPortraitDrawableRes(int portraitNum) {
        // Out-of-range numbers fall back to index 0, so -1 and 9 both give the first resource.
        return PORTRAIT_DRAWABLE_RES_ID[isPortraitNumValid(portraitNum) ? portraitNum : 0];
    }

    private static boolean isPortraitNumValid(int portraitNum) {
        return portraitNum >= 0 && portraitNum < PORTRAIT_DRAWABLE_RES_ID.length;
    }

    public void releasePortraitNum(int portraitNum) {
        if (isPortraitNumValid(portraitNum)) {
            mUnusedPortraitsNum.add(portraitNum);
        }
    }

    public int requestOnePortraitNum() {
        // The explicit lock is needed because isEmpty and remove are two calls. An empty pool
        // yields 0, so index 0 can end up shared.
        synchronized (mUnusedPortraitsNum) {
            return mUnusedPortraitsNum.isEmpty() ? 0 : mUnusedPortraitsNum.remove(0);
        }
    }

    public void usePortraitNum(int portraitNum) {
        // Casting to Object picks remove(Object) rather than remove by position. Only the first
        // matching entry goes, and an absent number changes nothing.
        mUnusedPortraitsNum.remove((Object) portraitNum);
    }

}
