/*
 * Stateless singleton Interceptor whose intercept result comes from
 * MarketUtils.shouldInterceptUserGuide at each call, so nothing is cached between calls.
 */
package com.miui.home.launcher.common;

import com.market.sdk.homeguide.Interceptor;

public final class StartUserGuideInterceptor implements Interceptor {
    public static final StartUserGuideInterceptor INSTANCE = new StartUserGuideInterceptor();

    private StartUserGuideInterceptor() {
    }

    @Override
    public final boolean intercept() {
        return MarketUtils.shouldInterceptUserGuide();
    }
}
