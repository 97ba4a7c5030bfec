package miui.content.res;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.miui.home.launcher.Application;

import java.io.File;

/**
 * Stand-in for the platform's theme icon customizer (miui.content.res): the current theme's raw
 * icon images, as the theme manager unpacks them under /data/system/theme/icons. Without a theme
 * there are none, and callers draw their own.
 */
public class IconCustomizer {
    static final String THEME_ICONS_DIR = "/data/system/theme/icons/";

    /** The theme's image of that name; null when the theme has none. */
    public static BitmapDrawable getRawIconDrawable(String fileName) {
        File file = new File(THEME_ICONS_DIR, fileName);
        if (!file.isFile()) {
            return null;
        }
        return new BitmapDrawable(Application.getInstance().getResources(), BitmapFactory.decodeFile(file.getPath()));
    }
}
