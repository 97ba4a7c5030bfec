package com.miui.home.launcher;

import android.content.DialogInterface;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class Launcher$OpenMarketDetailsListener implements DialogInterface.OnClickListener {
    final Launcher outer;
    final String pkgName;

    Launcher$OpenMarketDetailsListener(final Launcher launcher, final String pkgName) {
        this.outer = launcher;
        this.pkgName = pkgName;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        final StringBuilder sb = new StringBuilder();
        sb.append("market://details?id=");
        sb.append(this.pkgName);
        final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(sb.toString()));
        intent.setClassName("com.xiaomi.market", "com.xiaomi.market.ui.AppDetailActivity");
        // Any exception from the start call is caught and only printed, so the click has no
        // further effect if the activity cannot be started.
        try {
            Application.getLauncherApplication().startActivity(this.outer.getApplicationContext(), intent, null);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
