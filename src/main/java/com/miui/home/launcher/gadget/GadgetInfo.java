package com.miui.home.launcher.gadget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.util.Xml;

import com.miui.home.R;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.ItemInfo;

import java.io.InputStream;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * A gadget (search bar, clock, clear button) placed on the home screen or offered by the widget
 * list, known by its gadget id. A gadget made from a theme file (a .mrc archive) takes its flags
 * from the attributes of the archive's manifest.xml.
 */
public class GadgetInfo extends ItemInfo {
    private static final String TAG = "Launcher.GadgetInfo";
    private final int mGadgetId;
    /** The widget list's category of the gadget (-1: none); gadgets of one category share a row. */
    private int mCategoryId = -1;
    private final HashMap<String, String> mManifest = new HashMap<>();

    public GadgetInfo(int gadgetId, int spanX, int spanY) {
        itemType = 5;
        mGadgetId = gadgetId;
        this.spanX = spanX;
        this.spanY = spanY;
    }

    /** The gadget of a theme file: its manifest's attributes are read from the archive. */
    public GadgetInfo(Uri file) {
        this(-1, 1, 1);
        try (InputStream in = Application.getInstance().getContentResolver().openInputStream(file);
             ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                if ("manifest.xml".equals(entry.getName())) {
                    XmlPullParser parser = Xml.newPullParser();
                    parser.setInput(zip, null);
                    while (parser.next() != XmlPullParser.START_TAG) {
                        // up to the root element
                    }
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        mManifest.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    break;
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "can't read the gadget file " + file, e);
        }
    }

    public int getGadgetId() {
        return mGadgetId;
    }

    /** The manifest's flag of that name; false when it doesn't say. */
    public boolean getBoolean(String name) {
        return Boolean.parseBoolean(mManifest.get(name));
    }

    public int getCategoryId() {
        return mCategoryId;
    }

    public void setCategoryId(int categoryId) {
        mCategoryId = categoryId;
    }

    @Override
    public int getWidgetCategoryId() {
        return mCategoryId == -1 ? -999 : mCategoryId;
    }

    /** The title stored with the gadget, else the built-in gadget's name. */
    @Override
    public String getTitle(Context context) {
        if (title != null) {
            return title.toString();
        }
        switch (mGadgetId) {
            case 3:
            case 13:
                return context.getString(R.string.gadget_search_title);
            case 12:
                return context.getString(R.string.gadget_clear_button_title);
            default:
                return context.getString(R.string.gadget_clock_title);
        }
    }

    public Drawable getIcon(Context context) {
        return context.getDrawable(R.drawable.gadget_icon);
    }

    public Drawable getPreviewImage(Context context) {
        return context.getDrawable(R.drawable.gadget_preview);
    }
}
