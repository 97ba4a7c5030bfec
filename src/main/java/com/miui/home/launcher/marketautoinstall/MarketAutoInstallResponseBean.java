package com.miui.home.launcher.marketautoinstall;

/** The decrypted answer to an auto-install request, as Gson reads it: the deep link to open. */
public class MarketAutoInstallResponseBean {
    public String url;
}
