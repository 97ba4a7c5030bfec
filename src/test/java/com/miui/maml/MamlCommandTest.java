/*
 * Exercises MaML commands under Robolectric: a ConditionCommand that gates an inner command on an
 * expression over the root's variables, commands built by ActionCommand.create from XML elements
 * and attached to an element's action, and MaML widgets loaded by a started Launcher. The widget
 * tests first write a product manifest and a home-screen row through WidgetsTest, then start the
 * Launcher. They use shownMaml to poll until a MaMlWidgetView appears, because loading and trigger
 * running do not finish within the start call. The command tests build a bare ScreenElementRoot
 * and drive commands directly through performAction.
 */
package com.miui.maml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Point;
import android.view.View;

import com.miui.home.TestApps;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.maml.MaMlWidgetInfo;
import com.miui.home.launcher.maml.MaMlWidgetUtilities;
import com.miui.home.launcher.maml.MaMlWidgetView;
import com.miui.home.launcher.widget.WidgetsTest;
import com.miui.maml.data.Expression;
import com.miui.maml.elements.ScreenElement;
import com.miui.maml.elements.filament.PhysicallyBasedRenderingElement;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A MaML scene's commands: conditions over the scene's values, commands made from a manifest, a
 * MaML widget's scene loaded on the home screen, switch trackers.
 */
@RunWith(RobolectricTestRunner.class)
public class MamlCommandTest {
    @Test
    public void conditionRunsItsCommandOnlyWhileItsExpressionHolds() {
        // The root owns the variable store that both the expression and putVariable use, so
        // changes made with putVariable are seen on the next perform.
        ScreenElementRoot root = new ScreenElementRoot(RuntimeEnvironment.getApplication());
        // A one-element array lets the anonymous command increment a count through an effectively
        // final reference.
        int[] runs = {0};
        ActionCommand count = new ActionCommand(root) {
            @Override
            protected void doPerform() {
                runs[0]++;
            }
        };
        // Trace: level 2 gives (2 - 1) * 2 = 2, below 4, so nothing runs. Level 3 gives 4 >= 4
        // while #muted is still unset, so the count becomes 1. Setting muted to 1 makes !#muted
        // false, and the count stays at 1.
        ConditionCommand command = new ConditionCommand(count, Expression.build(root.getVariables(), "(#level - 1) * 2 >= 4 && !#muted"));
        root.putVariable("level", 2);
        command.perform();
        assertEquals(0, runs[0]);
        root.putVariable("level", 3);
        command.perform();
        assertEquals(1, runs[0]);
        root.putVariable("muted", 1);
        command.perform();
        assertEquals(1, runs[0]);
        // An expression that ends in a dangling operator fails to parse, and build returns null
        // instead of throwing.
        assertNull(Expression.build(root.getVariables(), "1 +"));
    }

    /**
     * A MaML row bound on the home screen: its product's manifest is read through the engine (the
     * widget takes its category and bound app), its elements and commands are built, and the
     * scene's "resume" commands run once the widget shows.
     */
    @Test
    public void aMamlRowOnTheHomeScreenLoadsItsProductsSceneAndRunsItsCommands() throws Exception {
        // The id only has to match between writeMamlProduct and insert.
        String productId = "5e1f0000-aaaa-4bbb-8ccc-000000000001";
        // widgetCategory 'clock' is what makes isClock true, and bindApp becomes the permission
        // info's package. The resume Trigger hides 'hands', and the 'face' Group holds two images.
        WidgetsTest.writeMamlProduct(productId, "<Widget widgetCategory='clock' bindApp='com.example.music'"
                + " bindAction='play,pause' bindAppPermission='p'>"
                + "<ExternalCommands><Trigger action='resume'><Command target='hands.visibility' value='false'/></Trigger></ExternalCommands>"
                + "<Group name='face'><Image name='hands'/><Image name='dial'/></Group></Widget>");
        // Puts a row for this product on the home screen, so the Launcher binds it when it starts.
        WidgetsTest.insert(4, -1, null, productId, 0, 1, 2, 2);

        // try-with-resources closes the controller, so the Launcher is torn down even when an
        // assertion fails.
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            MaMlWidgetView widget = shownMaml(c.get());
            MaMlWidgetInfo info = (MaMlWidgetInfo) widget.getTag();
            assertTrue(MaMlWidgetUtilities.isClock(info));
            assertEquals("com.example.music", info.permissionInfo.getPackageName());
            ScreenElementRoot root = widget.getHostView().getRoot();
            // Both Image children of the 'face' Group count as its animation items.
            assertEquals(2, root.getAnimationItems("face").size());
            // The resume trigger runs only after the widget shows, so hiding is polled. 'dial',
            // which no trigger touches, stays visible.
            assertTrue(TestApps.waitFor(() -> !root.findElement("hands").isVisible()));
            assertTrue(root.findElement("dial").isVisible());
        }
    }

    /**
     * Polls the Launcher's item views until at least one is a MaMlWidgetView and returns the first
     * one found. The list is cleared on each attempt, so earlier polls leave nothing behind; if
     * none ever shows, the assertion fails.
     */
    private static MaMlWidgetView shownMaml(Launcher launcher) {
        List<View> shown = new ArrayList<>();
        assertTrue(TestApps.waitFor(() -> {
            shown.clear();
            launcher.getAllItemViews().stream().filter(v -> v instanceof MaMlWidgetView).forEach(shown::add);
            return !shown.isEmpty();
        }));
        return (MaMlWidgetView) shown.get(0);
    }

    /**
     * A MaML widget's scene pauses while the Launcher is paused or system UI covers the home
     * screen, and plays again as the Launcher resumes and the user unlocks.
     */
    @Test
    public void aMamlWidgetsScenePausesOffScreenAndPlaysAgainOnReturn() throws Exception {
        // resume shows 'dial' and pause hides it, so the dial's visibility shows which of the two
        // commands ran last.
        WidgetsTest.writeMamlProduct("5e1f0000-aaaa-4bbb-8ccc-000000000002", "<Widget><ExternalCommands>"
                + "<Trigger action='resume'><Command target='dial.visibility' value='true'/></Trigger>"
                + "<Trigger action='pause'><Command target='dial.visibility' value='false'/></Trigger>"
                + "</ExternalCommands><Image name='dial'/></Widget>");
        WidgetsTest.insert(4, -1, null, "5e1f0000-aaaa-4bbb-8ccc-000000000002", 0, 1, 2, 2);
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            ScreenElement dial = shownMaml(c.get()).getHostView().getRoot().findElement("dial");
            // The controller's pause and resume run the lifecycle synchronously, so these checks
            // need no polling, unlike the broadcasts below.
            c.pause();
            assertFalse(dial.isVisible());
            c.resume();
            assertTrue(dial.isVisible());
            // System UI shown over the home screen has to pause the scene; the broadcast is
            // handled later, hence waitFor.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.action.SYSTEM_UI_VISIBILITY_CHANGED").putExtra("is_show", true));
            assertTrue(TestApps.waitFor(() -> !dial.isVisible()));
            // Unlocking (ACTION_USER_PRESENT) plays the scene again, and the resume trigger shows
            // the dial.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
            assertTrue(TestApps.waitFor(dial::isVisible));
        }
    }

    @Test
    public void wifiTrackerFollowsTheDeviceInFiveStates() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        android.net.wifi.WifiManager wifi = context.getSystemService(android.net.wifi.WifiManager.class);
        // getActualState reads the device through the context, while getCurrentState reflects the
        // last intent passed to onActualStateChange.
        WifiStateTracker tracker = new WifiStateTracker();
        wifi.setWifiEnabled(true);
        assertEquals(1, tracker.getActualState(context));
        // The tracker takes its state from the intent, not from WifiManager, which still reports
        // wifi as enabled.
        tracker.onActualStateChange(context, new Intent("android.net.wifi.WIFI_STATE_CHANGED").putExtra("wifi_state", 0));
        assertEquals(3, tracker.getCurrentState());
        // An intent without a wifi_state extra leads to a different state (4) than one carrying 0
        // (3).
        tracker.onActualStateChange(context, new Intent("android.net.wifi.WIFI_STATE_CHANGED"));
        assertEquals(4, tracker.getCurrentState());
    }

    @Test
    public void aManifestsCommandsRunWhenTheirElementsActionHappens() throws Exception {
        // The elements have no whitespace between them, so child indexes map one to one: 0
        // Command, 1 and 2 FieldCommand, 3 ActionCommand, 4 Unknown, 5 PbrCommand, 6 SoundCommand.
        String xml = "<Triggers>"
                + "<Command target='clock.visibility' value='toggle' condition='#level &gt; 1'/>"
                + "<FieldCommand target='pt' targetType='var' field='x' method='get' return='px'/>"
                + "<FieldCommand target='pt' targetType='var' field='y' method='set' params='#level * 10' paramTypes='int'/>"
                + "<ActionCommand target='clock' action='tick'/>"
                + "<Unknown/>"
                + "<PbrCommand target='ball' command='updateUniform' custElementName='body' uniformName='tint' params='#level * 2,0.5'/>"
                + "<SoundCommand sound='file:///sdcard/tick.ogg' command='play' volume='1' streamIdVar='sid'/>"
                + "</Triggers>";
        ScreenElementRoot root = new ScreenElementRoot(RuntimeEnvironment.getApplication());
        ScreenElement button = new ScreenElement(root, "button");
        ScreenElement clock = new ScreenElement(root, "clock");
        com.miui.maml.elements.filament.PhysicallyBasedRenderingElement ball =
                new com.miui.maml.elements.filament.PhysicallyBasedRenderingElement(root, "ball");
        // Robolectric's MediaPlayer shadow needs media info registered for a data source before a
        // player can use it, so the SoundCommand's file gets a 1000 ms entry here.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(
                RuntimeEnvironment.getApplication(), android.net.Uri.parse("file:///sdcard/tick.ogg")),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        int[] ticks = {0};
        // The ActionCommand at index 3 fires the clock's 'tick' action, and the count shows how
        // often it ran.
        clock.addActionCommand("tick", new ActionCommand(root) {
            @Override
            protected void doPerform() {
                ticks[0]++;
            }
        });
        org.w3c.dom.NodeList nodes = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new java.io.ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement().getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            // create picks the command type from the element's tag; for the unknown tag at index 4
            // it returns null.
            ActionCommand command = ActionCommand.create(button, (org.w3c.dom.Element) nodes.item(i));
            if (i == 4) {
                assertNull(command);
            } else {
                // Every command that is built is initialized once before being attached to the
                // button's 'click' action, and the commands run in the order they were added.
                command.init();
                button.addActionCommand("click", command);
            }
        }
        // The Point sits in the variables under 'pt'. The get FieldCommand copies its x into 'px',
        // and the set FieldCommand writes #level * 10 into y.
        android.graphics.Point pt = new android.graphics.Point(3, 4);
        root.getVariables().put("pt", pt);
        root.putVariable("level", 1);
        // Trace at level 1: '#level > 1' is false, so the toggle is skipped and the clock stays
        // visible; px = 3, y = 1 * 10 = 10, and tick runs once.
        button.performAction("click");
        assertTrue(clock.isVisible());
        assertEquals(3.0d, root.getVariables().getDouble(root.getVariables().registerVariable("px")), 0);
        assertEquals(10, pt.y);
        assertEquals(1, ticks[0]);
        // The SoundCommand writes into 'sid', which reads 1.0 after the first click.
        assertEquals(1.0d, root.getVariables().getDouble(root.getVariables().registerVariable("sid")), 0);
        root.putVariable("level", 2);
        // At level 2 the condition holds, so the toggle hides the clock and y becomes 2 * 10 = 20.
        button.performAction("click");
        org.junit.Assert.assertFalse(clock.isVisible());
        assertEquals(20, pt.y);
    }

    /** A PbrCommand without a command leaves its element alone, and the action's next commands run. */
    @Test
    public void aPbrCommandWithoutACommandDoesNothingAndTheActionGoesOn() throws Exception {
        // The PbrCommand has no 'command' attribute, and the Command after it has to run anyway.
        String xml = "<Triggers>"
                + "<PbrCommand target='ball' custElementName='body' uniformName='tint' params='1'/>"
                + "<Command target='clock.visibility' value='false'/>"
                + "</Triggers>";
        ScreenElementRoot root = new ScreenElementRoot(RuntimeEnvironment.getApplication());
        ScreenElement button = new ScreenElement(root, "button");
        ScreenElement clock = new ScreenElement(root, "clock");
        // The target element only has to exist under 'ball'; nothing on it is checked, so it is
        // not kept.
        new PhysicallyBasedRenderingElement(root, "ball");
        NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement().getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            ActionCommand command = ActionCommand.create(button, (Element) nodes.item(i));
            // Both tags are known here, so neither command is null.
            command.init();
            button.addActionCommand("click", command);
        }
        button.performAction("click");
        assertFalse(clock.isVisible());
    }

    /** A command on an item of a list variable that is not set yet does nothing until the list is set. */
    @Test
    public void aCommandOnAnItemOfAnUnsetListWaitsForTheList() throws Exception {
        // targetIndex '1' selects the second item of an array variable named 'points'.
        String xml = "<FieldCommand target='points' targetType='var' targetIndex='1' field='x' method='get' return='px'/>";
        ScreenElementRoot root = new ScreenElementRoot(RuntimeEnvironment.getApplication());
        ScreenElement button = new ScreenElement(root, "button");
        ActionCommand command = ActionCommand.create(button, DocumentBuilderFactory.newInstance()
                .newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement());
        command.init();
        button.addActionCommand("click", command);
        // 'points' is not set yet, so the command writes nothing and 'px' stays null.
        button.performAction("click");
        assertNull(root.getVariables().get(root.getVariables().registerVariable("px")));
        // With the array set, index 1 is Point(5, 6), so the next click stores x = 5.
        root.getVariables().put("points", new Point[]{new Point(1, 2), new Point(5, 6)});
        button.performAction("click");
        assertEquals(5.0d, root.getVariables().getDouble(root.getVariables().registerVariable("px")), 0);
    }
}
