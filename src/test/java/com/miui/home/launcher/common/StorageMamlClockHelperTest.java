package com.miui.home.launcher.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Bundle;

import com.miui.home.CallOnlyProvider;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The theme clocks the widget list offers: read from the metadata files the theme provider grants,
 * a clock counts only when its content and its preview were granted too.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageMamlClockHelperTest {
    /** Shared storage of the theme manager in this test; the provider grants what lies in it. */
    private static File sRoot;

    /** Stand-in for the theme manager's provider: grants the file at a path, or a directory's files. */
    public static class FakeThemeProvider extends CallOnlyProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            File file = new File(sRoot, arg);
            ArrayList<Uri> uris = new ArrayList<>();
            if (file.isDirectory()) {
                for (File child : file.listFiles()) {
                    uris.add(Uri.fromFile(child));
                }
            } else if (file.exists()) {
                uris.add(Uri.fromFile(file));
            }
            Bundle result = new Bundle();
            result.putParcelableArrayList("uris", uris);
            return result;
        }
    }

    @Before
    public void setUp() throws IOException {
        sRoot = Files.createTempDirectory("theme").toFile();
    }

    private static void write(String path, String text) throws IOException {
        File file = new File(sRoot, path);
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
    }

    private static String meta(String localId) {
        return "{\"title\":\"Clock " + localId + "\",\"titles\":{\"en_US\":\"Clock\",\"fr_FR\":null},"
                + "\"localId\":\"" + localId + "\",\"parentResources\":[{\"localId\":\"p" + localId + "\"}],"
                + "\"unknown\":[1,2]}";
    }

    @Test
    public void grantedClockWithContentAndPreviewIsListed() throws IOException {
        Robolectric.setupContentProvider(FakeThemeProvider.class, "com.android.thememanager.theme_provider");
        write("theme/.data/meta/clock_2x4/a.json", meta("a"));
        write("theme/.data/content/clock_2x4/a.mrc", "content");
        write("theme/.data/preview/theme/pa/preview_clock_2x4_0.png", "preview");
        // The content of b is missing, and c's metadata is no JSON: neither is a clock.
        write("theme/.data/meta/clock_2x4/b.json", meta("b"));
        write("theme/.data/preview/theme/pb/preview_clock_2x4_0.png", "preview");
        write("theme/.data/meta/clock_2x4/c.json", "{\"title\":");

        List<StorageMamlClockHelper.MamlClock_2x4> clocks = StorageMamlClockHelper.getStorageClocks();

        assertEquals(1, clocks.size());
        StorageMamlClockHelper.MamlClock_2x4 clock = clocks.get(0);
        assertEquals("Clock a", clock.title);
        assertEquals("Clock", clock.titles.get("en_US"));
        assertTrue(!clock.titles.containsKey("fr_FR"));
        assertEquals(Uri.fromFile(new File(sRoot, "theme/.data/content/clock_2x4/a.mrc")), clock.contentUri);
        assertEquals(Uri.fromFile(new File(sRoot, "theme/.data/preview/theme/pa/preview_clock_2x4_0.png")), clock.previewUri);
        assertNull(clock.contentPath);
    }

    @Test
    public void withoutThemeProviderOnlyLocalFilesCount() {
        // No provider grants anything, and nothing lies in the device's shared theme folder.
        assertTrue(StorageMamlClockHelper.getStorageClocks().isEmpty());
    }
}
