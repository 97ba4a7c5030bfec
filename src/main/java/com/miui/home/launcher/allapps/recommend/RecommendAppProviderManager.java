package com.miui.home.launcher.allapps.recommend;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.launcher.appprediction.GoogleRecommendApp;

/**
 * The source of the apps recommended at the top of the app drawer: the system's app prediction
 * for the home surface, listened to only while the drawer mode is on.
 */
public class RecommendAppProviderManager {
    /** As many apps as the drawer's recommended row asks for. */
    private static final int PREDICTED_APP_COUNT = 5;

    private static RecommendAppProviderManager sInstance;
    private final GoogleRecommendApp mGoogleRecommendApp;

    private RecommendAppProviderManager() {
        // Predictions arrive on the shared background thread, not on the UI thread.
        mGoogleRecommendApp = new GoogleRecommendApp(Application.getInstance(), BackgroundThread::post);
        mGoogleRecommendApp.createAppPredictionSession(PREDICTED_APP_COUNT);
    }

    public static synchronized RecommendAppProviderManager getInstance() {
        if (sInstance == null) {
            sInstance = new RecommendAppProviderManager();
        }
        return sInstance;
    }

    public void registerPredictionUpdates() {
        mGoogleRecommendApp.registerPredictionUpdates();
    }

    public void unRegisterPredictionUpdates() {
        mGoogleRecommendApp.unRegisterPredictionUpdates();
    }
}
