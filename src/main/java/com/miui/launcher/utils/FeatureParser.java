/*
 * Reads a feature table from a file into a static map on first use, then answers boolean and float
 * lookups from that map. getBoolean and getFloat both go through features(), so whichever call
 * comes first pays for the file read.
 */
package com.miui.launcher.utils;

import android.os.Build;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;

/**
 * The device's feature list, read once from /system/etc/device_features/<device>.xml
 * (<bool name="...">true</bool>, <float name="...">0.5</float>); a feature the list lacks, or a
 * device without the list, gives the caller's default.
 */
public class FeatureParser {
    private static HashMap<String, String> sFeatures;

    /**
     * Synchronized so that concurrent first calls parse the file only once. sFeatures is set
     * before parsing, so a failed read leaves an empty map that is never read again.
     */
    private static synchronized HashMap<String, String> features() {
        if (sFeatures == null) {
            sFeatures = new HashMap<>();
            File file = new File("/system/etc/device_features/" + Build.DEVICE + ".xml");
            if (file.exists()) {
                try (InputStream in = new FileInputStream(file)) {
                    XmlPullParser parser = Xml.newPullParser();
                    parser.setInput(in, null);
                    for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                        // Any element with a name attribute counts, whatever its tag.
                        String name = type == XmlPullParser.START_TAG ? parser.getAttributeValue(null, "name") : null;
                        if (name != null) {
                            int next = parser.next();
                            String text = "";
                            if (next == XmlPullParser.TEXT) {
                                text = parser.getText();
                                next = parser.next();
                            }
                            // An element with child tags is skipped; an empty one such as <bool
                            // name="a"/> stores "".
                            if (next == XmlPullParser.END_TAG) {
                                sFeatures.put(name, text);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Entries read before the error are dropped too, so a partly broken file gives
                    // only defaults.
                    sFeatures.clear();
                }
            }
        }
        return sFeatures;
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        String value = features().get(key);
        // Only "true", in any case, gives true; "1" gives false rather than the default.
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public static float getFloat(String key, float defaultValue) {
        String value = features().get(key);
        try {
            return value == null ? defaultValue : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            // An unparsable value such as "" or "abc" falls back to the default.
            return defaultValue;
        }
    }
}
