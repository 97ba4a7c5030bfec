package com.miui.maml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.miui.maml.data.Expression;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A MaML scene's conditional command, over the scene's values as they change. */
@RunWith(RobolectricTestRunner.class)
public class MamlCommandTest {
    @Test
    public void conditionRunsItsCommandOnlyWhileItsExpressionHolds() {
        ScreenElementRoot root = new ScreenElementRoot(RuntimeEnvironment.getApplication());
        int[] runs = {0};
        ActionCommand count = new ActionCommand(root) {
            @Override
            protected void doPerform() {
                runs[0]++;
            }
        };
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
        assertNull(Expression.build(root.getVariables(), "1 +"));
    }

    @Test
    public void wifiTrackerFollowsTheDeviceInFiveStates() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        android.net.wifi.WifiManager wifi = context.getSystemService(android.net.wifi.WifiManager.class);
        WifiStateTracker tracker = new WifiStateTracker();
        wifi.setWifiEnabled(true);
        assertEquals(1, tracker.getActualState(context));
        tracker.onActualStateChange(context, new android.content.Intent("android.net.wifi.WIFI_STATE_CHANGED").putExtra("wifi_state", 0));
        assertEquals(3, tracker.getCurrentState());
        tracker.onActualStateChange(context, new android.content.Intent("android.net.wifi.WIFI_STATE_CHANGED"));
        assertEquals(4, tracker.getCurrentState());
    }
}
