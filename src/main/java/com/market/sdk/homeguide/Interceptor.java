package com.market.sdk.homeguide;

/**
 * Lets the home screen veto the market's user guide: the guide is not started while intercept
 * returns true.
 */
public interface Interceptor {
    boolean intercept();
}
