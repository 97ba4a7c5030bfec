package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.miui.home.launcher.common.JsonUtils;
import com.miui.home.launcher.lockwallpaper.mode.WallpaperInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The lock wallpaper request of the Launcher's broadcast hub carries its wallpaper as json in the
 * extra wallpaperInfo; JsonUtils.getWallpaperInfoFromJson decides whether it names a uri to load.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperRequestJsonTest {

    @Test
    public void wallpaperJsonGivesItsFields() {
        WallpaperInfo info = JsonUtils.getWallpaperInfoFromJson("{\"authority\":\"a.provider\","
                + "\"wallpaperUri\":\"content://a.provider/w/1\",\"title\":\"Sea\",\"like\":true,\"pos\":3}");
        assertEquals("a.provider", info.authority);
        assertEquals("content://a.provider/w/1", info.wallpaperUri);
        assertEquals("Sea", info.title);
        assertTrue(info.like);
        assertEquals(3, info.pos);
        // Keys left out keep the defaults.
        assertNull(info.key);
        assertFalse(info.supportLike);
    }

    @Test
    public void wallpaperJsonWrittenIsReadBack() {
        WallpaperInfo info = new WallpaperInfo();
        info.wallpaperUri = "content://a.provider/w/2";
        info.supportLike = true;
        info.pos = 7;
        WallpaperInfo back = JsonUtils.getWallpaperInfoFromJson(
                JsonUtils.getJsonObjectFromWallpaperInfo(info).toString());
        assertEquals("content://a.provider/w/2", back.wallpaperUri);
        assertTrue(back.supportLike);
        assertEquals(7, back.pos);
    }

    @Test
    public void badWallpaperJsonGivesNull() {
        assertNull(JsonUtils.getWallpaperInfoFromJson(null));
        assertNull(JsonUtils.getWallpaperInfoFromJson(""));
        assertNull(JsonUtils.getWallpaperInfoFromJson("not json"));
        assertNull(JsonUtils.getWallpaperInfoFromJson("[1,2]"));
        // A key of the wrong type makes the whole parse fail.
        assertNull(JsonUtils.getWallpaperInfoFromJson("{\"wallpaperUri\":\"content://x\",\"pos\":\"first\"}"));
    }
}
