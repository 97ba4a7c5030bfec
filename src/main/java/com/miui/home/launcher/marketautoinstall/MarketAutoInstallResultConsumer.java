/*
 * Connects the RxJava success path of the deep link request to the repository callback. The
 * emitted value, cast to String, goes with the stored package name to onDeepLinkResult.
 */
package com.miui.home.launcher.marketautoinstall;

import io.reactivex.functions.Consumer;

public final class MarketAutoInstallResultConsumer implements Consumer {
    private final MarketAutoInstallRepository.CallBack callBack;
    private final String packageName;

    public MarketAutoInstallResultConsumer(MarketAutoInstallRepository.CallBack callBack,String packageName) {
        this.callBack = callBack;
        this.packageName = packageName;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        MarketAutoInstallRepository.onDeepLinkResult(callBack,packageName,(String)obj);
    }
}
