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
}
