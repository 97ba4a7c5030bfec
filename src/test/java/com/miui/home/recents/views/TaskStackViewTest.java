/*
 * Checks that TaskStackViewLayoutStyle.create maps the value 1 to style 1 and maps 0, 2 and -1 to
 * style 0. It then stores each style through RecentsAndFSGestureUtils and lays three cards out in
 * a freshly inflated recents container. The cards' edges are compared afterwards. The style is
 * written before each layOutThreeCards call, so each new stack is built after the value it is
 * meant to follow.
 */
package com.miui.home.recents.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.miui.home.R;
import com.miui.home.launcher.RecentsAndFSGestureUtils;
import com.miui.home.recents.TaskStackViewLayoutStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The recents cards take the layout style chosen in the recents settings: only style 1 is the
 * horizontal one (cards side by side), anything else the vertical one (two columns).
 */
@RunWith(RobolectricTestRunner.class)
public class TaskStackViewTest {

    /**
     * Inflates a new container on every call, adds three bare cards, and runs an exact 1080 by
     * 2340 measure and layout, so the cards get real bounds to compare.
     */
    private static TaskView[] layOutThreeCards(Context context) {
        TaskStackView stack = LayoutInflater.from(context).inflate(R.layout.recents_container, null).findViewById(R.id.task_stack_view);
        TaskView[] cards = {new TaskView(context, null), new TaskView(context, null), new TaskView(context, null)};
        for (TaskView card : cards) {
            stack.addView(card);
        }
        stack.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
        stack.layout(0, 0, 1080, 2340);
        return cards;
    }

    @Test
    public void onlyStyleOneLaysTheCardsSideBySide() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(1, TaskStackViewLayoutStyle.create(1, context).getStyleValue());
        for (int style : new int[]{0, 2, -1}) {
            assertEquals(0, TaskStackViewLayoutStyle.create(style, context).getStyleValue());
        }

        RecentsAndFSGestureUtils.setTaskStackViewLayoutStyle(context, 1);
        TaskView[] row = layOutThreeCards(context);
        // Style 1: the first and third cards share a top, and the third starts right of the
        // second, so all three sit in one row.
        assertEquals(row[0].getTop(), row[2].getTop());
        assertTrue(row[2].getLeft() > row[1].getRight());

        RecentsAndFSGestureUtils.setTaskStackViewLayoutStyle(context, 0);
        TaskView[] columns = layOutThreeCards(context);
        // Style 0: the first two cards share a top, and there is a gap between them, which makes
        // two columns.
        assertEquals(columns[0].getTop(), columns[1].getTop());
        assertTrue(columns[1].getLeft() > columns[0].getRight());
        // The third card starts the second row, under the first.
        assertEquals(columns[0].getLeft(), columns[2].getLeft());
        assertTrue(columns[2].getTop() > columns[0].getBottom());
    }
}
