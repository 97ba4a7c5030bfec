package com.miui.home.launcher;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.miui.home.launcher.common.Utilities;

/**
 * Hears the phone being shaken while the home screen shows: a shake tidies the screen shown,
 * moving its items up into the gaps before them (Workspace.arrangeCurrentScreen). It listens
 * only while the home screen's layout is unlocked, since a locked layout keeps its items where
 * they are.
 */
public class ShakeMonitor implements SensorEventListener {
    private static final String TAG = "ShakeMonitor";
    /** A shake is an acceleration of more than 2.5 g; shakes closer than a second count once. */
    private static final float SHAKE_GRAVITY = 2.5f;
    private static final long SHAKE_INTERVAL_MS = 1000;
    private final Launcher mLauncher;
    private final SensorManager mSensorManager;
    private boolean mIsMonitoring;
    private long mLastShakeTime;
    private Runnable mOnShake;

    public ShakeMonitor(Launcher launcher) {
        mLauncher = launcher;
        mSensorManager = launcher.getSystemService(SensorManager.class);
    }

    /**
     * Starts listening unless the layout is locked or no accelerometer is there; onShake, when
     * given, runs after each shake's tidying.
     */
    public void startMonitorIfNeed(Runnable onShake) {
        mOnShake = onShake;
        Sensor accelerometer = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (mIsMonitoring || Utilities.isScreenCellsLocked() || accelerometer == null) {
            return;
        }
        mIsMonitoring = mSensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
    }

    public void stopMonitorIfNeed() {
        if (mIsMonitoring) {
            mSensorManager.unregisterListener(this);
            mIsMonitoring = false;
        }
    }

    /** The layout was locked or unlocked: listening follows. */
    public void onLockScreenSwitchChanged() {
        if (Utilities.isScreenCellsLocked()) {
            stopMonitorIfNeed();
        } else {
            startMonitorIfNeed(mOnShake);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float gX = event.values[0] / SensorManager.GRAVITY_EARTH;
        float gY = event.values[1] / SensorManager.GRAVITY_EARTH;
        float gZ = event.values[2] / SensorManager.GRAVITY_EARTH;
        long now = event.timestamp / 1000000;
        if (Math.sqrt(gX * gX + gY * gY + gZ * gZ) <= SHAKE_GRAVITY || now - mLastShakeTime < SHAKE_INTERVAL_MS) {
            return;
        }
        mLastShakeTime = now;
        if (!mLauncher.isInState(LauncherState.NORMAL) || mLauncher.getDragController().isDragging()) {
            return;
        }
        Log.i(TAG, "shake: tidying the screen shown");
        mLauncher.getWorkspace().arrangeCurrentScreen();
        if (mOnShake != null) {
            mOnShake.run();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
