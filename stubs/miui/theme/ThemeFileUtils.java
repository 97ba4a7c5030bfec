package miui.theme;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for the platform theme's file helper (miui.theme): copies and removes the files a
 * theme keeps under /data/system/theme. Failures are logged, as the platform's helper does.
 */
public class ThemeFileUtils {
    private static final String TAG = "ThemeFileUtils";

    /** Copies src over dst; false when it can't. */
    public static boolean copy(String src, String dst) {
        try {
            Files.copy(new File(src).toPath(), new File(dst).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "copy " + src + " -> " + dst, e);
            return false;
        }
    }

    /** Deletes the file; false when it was not there or can't be. */
    public static boolean remove(String path) {
        return new File(path).delete();
    }
}
