package com.mi.preinstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The play-auto-install config's track list: entries read by key, bad JSON gives no entries. */
@RunWith(RobolectricTestRunner.class)
public class AutoInstallParserHelpTest {

    @Test
    public void theTrackListIsReadAndBadJsonGivesAnEmptyList() {
        List<AutoInstallParserHelp.PAIMode> modes = AutoInstallParserHelp.parsePaiFiles(
                "[{\"type\":\"appsflyer\",\"pkgName\":\"com.example.game\",\"file\":\"game_track\",\"outfile\":\"game.txt\"},"
                        + " 7, {\"pkgName\":\"com.example.news\"}]");
        assertEquals(2, modes.size());
        assertEquals("appsflyer", modes.get(0).type);
        assertEquals("com.example.game", modes.get(0).pkgName);
        assertEquals("game_track", modes.get(0).file);
        assertEquals("game.txt", modes.get(0).outfile);
        assertEquals("", modes.get(1).file);

        assertTrue(AutoInstallParserHelp.parsePaiFiles("{\"pkgName\":").isEmpty());
        assertTrue(AutoInstallParserHelp.parsePaiFiles(null).isEmpty());
    }
}
