/*
 * Tests the PAI track-list parser, the stream-to-string reader, and the full install path. In that
 * path a system config package answers the PLAY_AUTO_INSTALL intent and serves its track list and
 * tracking file as raw resources. After the launcher starts, package-added and package-removed
 * broadcasts for the listed game must put it on the MiuiInit PAI list and take it off again. On
 * install its tracking file is written under the app's files directory.
 */
package com.mi.preinstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;

import com.miui.home.TestApps;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import miui.os.MiuiInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The play-auto-install config's track list: entries read by key, bad JSON gives no entries; an
 * app the config lists is put on the platform's PAI list with its tracking file when it is
 * installed, and taken off when it is removed.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoInstallParserHelpTest {

    @Test
    public void theTrackListIsReadAndBadJsonGivesAnEmptyList() {
        // Three array entries: a full object, the bare number 7, and an object with only pkgName.
        // The expected size of 2 means the non-object entry is skipped, and the missing keys of
        // the third entry are read as empty strings.
        List<AutoInstallParserHelp.PAIMode> modes = AutoInstallParserHelp.parsePaiFiles(
                "[{\"type\":\"appsflyer\",\"pkgName\":\"com.example.game\",\"file\":\"game_track\",\"outfile\":\"game.txt\"},"
                        + " 7, {\"pkgName\":\"com.example.news\"}]");
        assertEquals(2, modes.size());
        assertEquals("appsflyer", modes.get(0).type);
        assertEquals("com.example.game", modes.get(0).pkgName);
        assertEquals("game_track", modes.get(0).file);
        assertEquals("game.txt", modes.get(0).outfile);
        assertEquals("", modes.get(1).file);

        // A truncated JSON text and a null both give an empty list rather than an exception.
        assertTrue(AutoInstallParserHelp.parsePaiFiles("{\"pkgName\":").isEmpty());
        assertTrue(AutoInstallParserHelp.parsePaiFiles(null).isEmpty());
    }

    /** A tracking file whose character falls across two reads of the stream is read whole. */
    @Test
    public void aCharacterAcrossTwoReadsIsReadWhole() {
        // "campaign=" is 9 bytes, so with 2038 'a's the first é starts at byte offset 2047. Its
        // two UTF-8 bytes fall at offsets 2047 and 2048, on each side of the 2048-byte boundary.
        String text = "campaign=" + "a".repeat(2038) + "\u00e9t\u00e9";
        assertEquals(text, AutoInstallParserHelp.inputStream2String(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8))));
    }

    /** The config app's raw resources: the track list (id 1) and the game's tracking file (id 2). */
    private static class ConfigResources extends Resources {
        /**
         * Reuses the base resources' assets, display metrics and configuration, so only the two
         * overridden methods behave differently.
         */
        ConfigResources(Resources base) {
            super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
        }

        @Override
        public int getIdentifier(String name, String defType, String defPackage) {
            // Only the two names the config path looks up get ids; any other name gives 0.
            return "mi_preload_track_file_info".equals(name) ? 1 : "game_track".equals(name) ? 2 : 0;
        }

        @Override
        public InputStream openRawResource(int id) {
            // Id 1 returns the track list. Any other id, including 2, returns the tracking file
            // text.
            String text = id == 1
                    ? "[{\"type\":\"appsflyer\",\"pkgName\":\"com.example.game\",\"file\":\"game_track\",\"outfile\":\"game.txt\"}]"
                    : "campaign=spring";
            return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    public void anAutoInstalledAppJoinsThePaiListWithItsTrackingFileAndLeavesItWhenRemoved() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ResolveInfo config = new ResolveInfo();
        config.activityInfo = new ActivityInfo();
        config.activityInfo.packageName = "com.example.paiconfig";
        config.activityInfo.name = "com.example.paiconfig.ConfigReceiver";
        config.activityInfo.applicationInfo = new ApplicationInfo();
        // The config app is marked as a system app on the ResolveInfo used to answer the intent
        // lookup.
        config.activityInfo.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        android.content.pm.PackageInfo configApp = new android.content.pm.PackageInfo();
        configApp.packageName = "com.example.paiconfig";
        configApp.applicationInfo = config.activityInfo.applicationInfo;
        shadowOf(context.getPackageManager()).installPackage(configApp);
        // Makes the config package the resolver of the PLAY_AUTO_INSTALL action.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent("android.autoinstalls.config.action.PLAY_AUTO_INSTALL"), config);
        // Robolectric's package-manager shadow returns these resources for the config package, so
        // its raw-resource reads go through ConfigResources.
        ShadowPackageManager.resources.put("com.example.paiconfig", new ConfigResources(context.getResources()));
        TestApps.install("com.example.game", "com.example.game.Main", "Game");
        // Starts the launcher so that its receivers can hear the package broadcasts sent below.
        TestApps.startLauncher();

        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        // The broadcast is handled asynchronously, so the test polls until the package shows up on
        // the PAI list.
        assertTrue(TestApps.waitFor(() -> isPaiPackage("com.example.game")));
        // The path is built from the config entry: the type "appsflyer" as the directory and the
        // outfile "game.txt" as the file name.
        File tracking = new File(context.getFilesDir(), "pai/appsflyer/game.txt");
        assertEquals("campaign=spring", new String(Files.readAllBytes(tracking.toPath()), StandardCharsets.UTF_8));

        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.game")));
        assertTrue(TestApps.waitFor(() -> !isPaiPackage("com.example.game")));
        // com.example.news was never installed or listed in this config, so it must not be on the
        // list.
        assertFalse(isPaiPackage("com.example.news"));
    }

    /**
     * Turns the checked IOException into an AssertionError, so the check can run inside a waitFor
     * lambda.
     */
    private static boolean isPaiPackage(String packageName) {
        try {
            return MiuiInit.isPreinstalledPAIPackage(packageName);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
