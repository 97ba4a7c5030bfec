package com.mi.globallauncher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A list that also tells of taps that hit none of its items (the empty space below the last
 * one, or between items), so a list laid over other content can close on them.
 */
public class CustomListView extends ListView {
    /** Told of a tap on the list that is on none of its items. */
    public interface OnNoItemClickListener {
        void onNoItemClicked();
    }

    private OnNoItemClickListener mOnNoItemClickListener;
    private float mDownX;
    private float mDownY;

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnNoItemClickListener(OnNoItemClickListener listener) {
        mOnNoItemClickListener = listener;
    }

    /** A tap: up close to where it went down, and the point is on no item. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mOnNoItemClickListener != null) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(ev.getX() - mDownX) < slop && Math.abs(ev.getY() - mDownY) < slop
                    && pointToPosition((int) ev.getX(), (int) ev.getY()) == INVALID_POSITION) {
                mOnNoItemClickListener.onNoItemClicked();
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }
}
