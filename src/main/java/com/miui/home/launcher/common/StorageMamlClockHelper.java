/*
 * Builds a list of 2x4 clocks from JSON metadata files kept in a theme metadata folder.
 * getStorageClocks asks ThemeProviderHelper for uris to that folder's files. When it gets null
 * instead, it lists the same folder on external storage. Each file goes through readClock, which
 * streams the JSON, maps known keys to small ids through sTag2Id, and asks the provider again for
 * each clock's content and preview files, falling back to local paths. A clock is kept only if
 * both of its files exist locally or both were granted as uris.
 */
package com.miui.home.launcher.common;

import android.content.ContentResolver;
import android.net.Uri;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import com.miui.home.launcher.Application;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import miuix.os.Build;

public class StorageMamlClockHelper {

    /**
     * Ids 1 to 4 pick the switch cases in readClock, and id 3 is also the only key
     * readParentResource keeps.
     */
    private static Map<String, Integer> sTag2Id;

    static {
        sTag2Id = new HashMap<>();

        sTag2Id.put("title", 1);
        sTag2Id.put("titles", 2);
        sTag2Id.put("localId", 3);
        sTag2Id.put("parentResources", 4);
    }

    private static int getId(String name) {
        // Unknown keys give 0, which readClock sends to the default skip; for example "titles"
        // gives 2 and "author" gives 0.
        return sTag2Id.get(name) != null?sTag2Id.get(name):0;
    }

    /**
     * Any failure, such as openInputStream throwing, is printed and gives null, which readClock
     * treats as no clock; readClock closes the returned reader.
     */
    public static JsonReader getJsonReader(Uri uri) {
        ContentResolver resolver = Application.getInstance().getContentResolver();
        try {
            InputStreamReader reader = null;
            reader = new InputStreamReader(resolver.openInputStream(uri));
            return new JsonReader(reader);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A missing file, or a directory, makes FileReader throw, so this returns null and that entry
     * is skipped.
     */
    public static JsonReader getJsonReader(File file) {
        try {
            BufferedReader bufferedReader = null;
            bufferedReader = new BufferedReader(new FileReader(file));
            return new JsonReader(bufferedReader);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ArrayList<MamlClock_2x4> getStorageClocks() {
        ArrayList<MamlClock_2x4> clocks = new ArrayList<>();
        List<Uri> urilist = ThemeProviderHelper.requestGrantThemeFiles(Application.getInstance()
                , "theme/.data/meta/clock_2x4/", null);
        Log.i("StorageMamlClockHelper"," urilist is " + (urilist == null ? "null" : "not null"));
        MamlClock_2x4 clock;
        // A non-null list, even an empty one, means the local folder is never scanned.
        if (urilist != null) {
            for (Uri uri:urilist) {
                 clock = readClock(getJsonReader(uri));
                 if (clock != null) {
                     clocks.add(clock);
                 }
            }
        } else {
            File file = new File("/sdcard/MIUI/theme/.data/meta/clock_2x4/");
            if (file.isDirectory()){
                File[] files = file.listFiles();
                if (files != null){
                    for (File file1:files) {
                        if (file1 == null){
                            break;
                        }
                        // Each entry gets its own reader, and readClock closes it, so no stream
                        // stays open across iterations.
                        clock = readClock(getJsonReader(file1));
                        if (clock != null) {
                            clocks.add(clock);
                        }
                    }
                }
            }
        }
        return clocks;
    }

    /**
     * Returns null for a null reader, an I/O error or a clock whose files cannot be reached; the
     * reader is closed on every path.
     */
    private static MamlClock_2x4 readClock(JsonReader reader) {
        if (reader == null){
            return null;
        }
        String tmpString;
        int tmpId;
        MamlClock_2x4 clock = new MamlClock_2x4();
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                // Null values are skipped before dispatch, so nextString and the nested readers
                // never meet a NULL token.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    continue;
                }
                tmpId = getId(name);
                switch (tmpId) {
                    case 1:
                        clock.title = reader.nextString();
                        break;
                    case 2:
                        clock.titles = readMap(reader);
                        break;
                    case 3:
                        // For example, localId "abc" gives the relative path
                        // "theme/.data/content/clock_2x4/abc.mrc".
                        tmpString = reader.nextString();
                        String contentPath = "theme/.data/content/clock_2x4/" +
                                tmpString + ".mrc";
                        List<Uri> tmpUris  = ThemeProviderHelper.requestGrantThemeFiles(Application.getInstance()
                                , contentPath, null);
                        // With no uri, or a null first uri, the same relative path under the
                        // external storage folder used in getStorageClocks is kept instead, and
                        // contentUri stays null.
                        if (tmpUris == null || tmpUris.size() <= 0 || tmpUris.get(0) == null){
                            clock.contentPath = "/sdcard/MIUI/" + "theme/.data/content/clock_2x4/" +
                                    tmpString + ".mrc";
                        } else {
                            clock.contentUri = tmpUris.get(0);
                        }
                        break;
                    case 4:
                        // Only the first parent resource's localId names the preview folder; any
                        // others are read and ignored.
                        List<ParentResource> list = readParentResource(reader);
                        if (list == null || list.isEmpty()) {
                            break;
                        }
                        String previewPath;
                        String previewPathLocal;
                        tmpString = list.get(0).localId;
                        // The build flag only picks the preview file name; the folder is the same
                        // for both.
                        if (Build.IS_HYPERART_LAUNCHER) {
                            previewPath = "theme/.data/preview/theme/" + tmpString + "/" + "en_US_clock_2x4_0.png";
                            previewPathLocal = "/sdcard/MIUI/" + "theme/.data/preview/theme/" + tmpString + "/" + "en_US_clock_2x4_0.png";
                        } else {
                            previewPath = "theme/.data/preview/theme/" + tmpString + "/" + "preview_clock_2x4_0.png";
                            previewPathLocal = "/sdcard/MIUI/" + "theme/.data/preview/theme/" + tmpString + "/" + "preview_clock_2x4_0.png";
                        }
                        List<Uri> previewUris  = ThemeProviderHelper.requestGrantThemeFiles(Application.getInstance()
                                , previewPath, null);
                        if (previewUris == null || previewUris.size() <= 0 || previewUris.get(0) == null) {
                            clock.previewPath = previewPathLocal;
                        } else {
                            clock.previewUri = previewUris.get(0);
                        }
                        break;
                    default:
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();
            // A clock is usable when both files exist locally, or else when both uris were granted
            if (!(!TextUtils.isEmpty(clock.contentPath) && new File(clock.contentPath).exists()
                    && !TextUtils.isEmpty(clock.previewPath) && new File(clock.previewPath).exists())) {
                // Example: a local content file that exists plus only a granted preview uri fails
                // the local test, and then fails here because contentUri is null, so mixed sources
                // are rejected.
                if (clock.previewUri == null || clock.contentUri == null) {
                    return null;
                }
            }
        } catch (IOException e) {
            // A parse error drops only this clock; getStorageClocks goes on with the next file.
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return clock;
    }

    /**
     * Reads a flat object of string values; for example {"en_US":"Clock","fr":null} gives
     * {en_US=Clock}.
     */
    private static Map<String, String> readMap(JsonReader reader) throws IOException {
        Map<String, String> map = new HashMap<>();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (reader.peek() != JsonToken.NULL) {
                map.put(name, reader.nextString());
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return map;
    }

    /**
     * Reads an array of objects. Each object is added even without a localId, in which case its
     * localId stays null.
     */
    private static List<ParentResource> readParentResource(JsonReader reader) throws IOException {
        List<ParentResource> list = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            reader.beginObject();
            ParentResource resource = new ParentResource();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                } else if (getId(name) != 3) {
                    reader.skipValue();
                } else {
                    resource.localId = reader.nextString();
                }
            }
            list.add(resource);
            reader.endObject();
        }
        reader.endArray();
        return list;
    }

    /**
     * Holds the one field readParentResource keeps from each array element.
     */
    private static class ParentResource {
        public String localId;

        private ParentResource() {
        }
    }

    /**
     * A 2x4 clock that a theme put in shared storage: its title (and the title per locale), and its
     * content (.mrc) and preview picture, each either as a content uri the theme provider granted
     * or as a local path.
     */
    public static class MamlClock_2x4 {
        public String title;
        public Map<String, String> titles;
        /**
         * readClock sets this only when no content uri was granted; otherwise contentUri is set.
         */
        public String contentPath;
        public Uri contentUri;
        /**
         * readClock sets this only when no preview uri was granted; otherwise previewUri is set.
         */
        public String previewPath;
        public Uri previewUri;
    }
}
