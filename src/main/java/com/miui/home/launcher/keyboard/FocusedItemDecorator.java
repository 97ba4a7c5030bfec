/*
 * Draws a keyboard focus indicator inside a RecyclerView and sets per-item offsets. The helper
 * built from the view is handed out as a focus-change listener, so focus events update it, and
 * each onDraw pass asks the same helper to paint onto the canvas.
 */
package com.miui.home.launcher.keyboard;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.home.launcher.allapps.ItemPaddingSetter;

public class FocusedItemDecorator extends RecyclerView.ItemDecoration {

    private FocusIndicatorHelper mHelper;
    private ItemPaddingSetter mPaddingSetter;

    public FocusedItemDecorator(View recyclerView, ItemPaddingSetter paddingSetter) {
        mHelper = new FocusIndicatorHelper.SimpleFocusIndicatorHelper(recyclerView);
        mPaddingSetter = paddingSetter;
    }

    /**
     * Item views must register this listener, or the indicator drawn in onDraw never learns about
     * focus changes.
     */
    public View.OnFocusChangeListener getFocusListener() {
        return mHelper;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        if (mPaddingSetter == null) return;

        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        int viewPos = lp.getViewAdapterPosition();
        // Views without an adapter position, such as ones being removed, get no padding from the
        // setter.
        if (viewPos == RecyclerView.NO_POSITION) return;

        mPaddingSetter.setItemPadding(viewPos, outRect);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        mHelper.draw(canvas);
    }
}
