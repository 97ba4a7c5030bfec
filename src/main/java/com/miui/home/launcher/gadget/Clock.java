package com.miui.home.launcher.gadget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Date;

/**
 * A clock gadget: shows the time, in the user's 12/24-hour format, and follows it while it is on
 * the window; each minute's tick, a set time and a new time zone show it anew.
 */
public class Clock extends Gadget {
    private final TextView mTime;
    private final BroadcastReceiver mTimeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            post(new Clock$UpdateTimeAction(Clock.this));
        }
    };
    private boolean mRegistered;

    public Clock(Context context, GadgetInfo info) {
        super(context, info);
        mTime = new TextView(context);
        mTime.setGravity(Gravity.CENTER);
        mTime.setTextColor(0xFFFFFFFF);
        mTime.setTextSize(40);
        addView(mTime, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        updateTime();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerReceiver();
        updateTime();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mRegistered) {
            getContext().unregisterReceiver(mTimeReceiver);
            mRegistered = false;
        }
    }

    /** The time's changes reach the clock from now on (once, however often asked). */
    public void registerReceiver() {
        if (mRegistered) {
            return;
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        getContext().registerReceiver(mTimeReceiver, filter);
        mRegistered = true;
    }

    /** The time changed: the clock shows it. */
    public void onTimeChanged() {
        updateTime();
    }

    private void updateTime() {
        mTime.setText(DateFormat.getTimeFormat(getContext()).format(new Date()));
    }
}
