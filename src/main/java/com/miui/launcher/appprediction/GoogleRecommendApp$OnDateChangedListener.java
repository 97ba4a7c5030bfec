package com.miui.launcher.appprediction;

/**
 * Told on the main thread that a new app prediction has arrived; the predicted apps are then read
 * from GoogleRecommendApp.getPredictList.
 */
public interface GoogleRecommendApp$OnDateChangedListener {
    void onDataChanged();
}
