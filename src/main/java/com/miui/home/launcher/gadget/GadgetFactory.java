package com.miui.home.launcher.gadget;

/**
 * Knows the built-in gadgets by id and the cells each one covers.
 */
public class GadgetFactory {
    /**
     * The gadgets that need no theme file: search bars (3, 13) and clocks (5 is 2x2, 6 is 2x4,
     * 7 is 1x4, 8 is 3x4, in rows x columns as their layout names say).
     */
    public static GadgetInfo getNoMtzInfo(int gadgetId) {
        switch (gadgetId) {
            case 5:
                return new GadgetInfo(gadgetId, 2, 2);
            case 6:
                return new GadgetInfo(gadgetId, 4, 2);
            case 8:
                return new GadgetInfo(gadgetId, 4, 3);
            default:
                return new GadgetInfo(gadgetId, 4, 1);
        }
    }
}
