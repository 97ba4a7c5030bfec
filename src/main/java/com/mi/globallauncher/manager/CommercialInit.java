package com.mi.globallauncher.manager;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mi.globallauncher.advertise.BannerInfo;
import com.mi.globallauncher.branchInterface.ICommercialInit;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/**
 * The drawer's banners come from the Branch servers, which this build has no connection to: the
 * request answers, on the main thread, with no banners.
 */
class CommercialInit implements ICommercialInit {
    private static final CommercialInit sInstance = new CommercialInit();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    static CommercialInit getInstance() {
        return sInstance;
    }

    @Override
    public void initBranchOnScrollUpEnd(Consumer<List<BannerInfo>> consumer) {
        Log.d("CommercialInit", "banners asked for: no Branch server, none");
        mMainHandler.post(() -> consumer.accept(Collections.emptyList()));
    }
}
