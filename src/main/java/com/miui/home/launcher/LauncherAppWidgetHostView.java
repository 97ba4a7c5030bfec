package com.miui.home.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RemoteViews;

/**
 * The host view of an app widget on the home screen. It keeps the widget's last remote views so
 * the widget can be inflated again from them (e.g. after the theme or the display changed).
 */
public class LauncherAppWidgetHostView extends AppWidgetHostView {
    protected final Launcher mLauncher;
    private RemoteViews mRemoteViews;
    /** The long press of the widget's frame, which a child taking the touch keeps from it. */
    private final Runnable mCheckLongPress = () -> ((View) getParent()).performLongClick();
    private float mDownX;
    private float mDownY;

    public LauncherAppWidgetHostView(Context context, Launcher launcher) {
        super(context);
        mLauncher = launcher;
    }

    @Override
    public void updateAppWidget(RemoteViews remoteViews) {
        mRemoteViews = remoteViews;
        super.updateAppWidget(remoteViews);
    }

    /**
     * A child that takes clicks (a click PendingIntent of the remote views) keeps the touch: the
     * long press is watched for here while the child takes the taps, and is then the frame's, as a
     * plain widget's is.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                if (handled) {
                    postDelayed(mCheckLongPress, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(ev.getX() - mDownX, ev.getY() - mDownY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    removeCallbacks(mCheckLongPress);
                }
                break;
            default:
                removeCallbacks(mCheckLongPress);
                break;
        }
        return handled;
    }

    /** Inflates the widget again from its last remote views, on the view's next turn. */
    public void reInflate() {
        post(new LauncherAppWidgetHostViewReInflateRunnable(this));
    }

    /**
     * The default view in between drops the inflated layout, so the remote views are inflated
     * anew rather than reapplied to it.
     */
    public void inflateAnew() {
        RemoteViews remoteViews = mRemoteViews;
        super.updateAppWidget(null);
        updateAppWidget(remoteViews);
    }
}
