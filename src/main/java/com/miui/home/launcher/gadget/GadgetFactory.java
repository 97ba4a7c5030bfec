package com.miui.home.launcher.gadget;

import com.miui.home.launcher.common.StorageMamlClockHelper;

import java.util.ArrayList;

/**
 * Knows the built-in gadgets by id and the cells each one covers, and the gadgets the widget list
 * offers.
 */
public class GadgetFactory {
    /** The widget list's categories of gadgets: the clocks share a row, the search bars another. */
    static final int CATEGORY_CLOCK = 2;
    static final int CATEGORY_SEARCH = 3;
    /** The gadgets the widget list offers, in its order; loadMtzGadgetList fills it. */
    private static final ArrayList<GadgetInfo> sGadgets = new ArrayList<>();

    /**
     * The gadgets that need no theme file: search bars (3, 13), the clear button (12) and clocks
     * (5 is 2x2, 6 is 2x4, 7 is 1x4, 8 is 3x4, in rows x columns as their layout names say).
     */
    public static GadgetInfo getNoMtzInfo(int gadgetId) {
        GadgetInfo info;
        switch (gadgetId) {
            case 5:
                info = new GadgetInfo(gadgetId, 2, 2);
                break;
            case 6:
                info = new GadgetInfo(gadgetId, 4, 2);
                break;
            case 8:
                info = new GadgetInfo(gadgetId, 4, 3);
                break;
            case 12:
                info = new GadgetInfo(gadgetId, 1, 1);
                break;
            default:
                info = new GadgetInfo(gadgetId, 4, 1);
                break;
        }
        if (gadgetId == 3 || gadgetId == 13) {
            info.setCategoryId(CATEGORY_SEARCH);
        } else if (gadgetId >= 5 && gadgetId <= 8) {
            info.setCategoryId(CATEGORY_CLOCK);
        }
        return info;
    }

    /**
     * The view of a placed gadget: a clock (5 to 8) tells the time, the clear button (12) frees
     * memory, a search gadget (3, 13) is the code's CommonGlobalSearch, which shows nothing of its
     * own (the home screen's search bar is SearchBarContainer).
     */
    public static Gadget createGadget(android.content.Context context, GadgetInfo info) {
        int gadgetId = info.getGadgetId();
        if (gadgetId >= 5 && gadgetId <= 8) {
            return new Clock(context, info);
        }
        if (gadgetId == 3 || gadgetId == 13) {
            Gadget search = new CommonGlobalSearch(context);
            search.setTag(info);
            return search;
        }
        return gadgetId == 12 ? new ClearButton(context, info) : new Gadget(context, info);
    }

    /**
     * Makes the list of gadgets the widget list offers anew: the clocks. The search gadget is not
     * offered, as it shows nothing.
     */
    public static void loadMtzGadgetList() {
        synchronized (sGadgets) {
            sGadgets.clear();
            for (int gadgetId : new int[]{5, 6, 7, 8}) {
                sGadgets.add(getNoMtzInfo(gadgetId));
            }
        }
    }

    public static int getAllGadgetNum() {
        synchronized (sGadgets) {
            return sGadgets.size();
        }
    }

    public static GadgetInfo getGadgetInfoByIndex(int index) {
        synchronized (sGadgets) {
            return sGadgets.get(index);
        }
    }

    /** The dual clock (two time zones) of the clock of that gadget id (6: 2x4, 8: 3x4). */
    public static GadgetInfo getDualClockInfo(int gadgetId) {
        GadgetInfo info = getNoMtzInfo(gadgetId);
        info.title = com.miui.home.launcher.Application.getInstance().getString(com.miui.home.R.string.gadget_dual_clock_title);
        return info;
    }

    /** A 2x4 clock of the theme's stored clocks, titled as the theme names it. */
    public static GadgetInfo getThemeClockGadgetInfo(StorageMamlClockHelper.MamlClock_2x4 clock) {
        GadgetInfo info = getNoMtzInfo(6);
        info.title = clock.title;
        return info;
    }
}
