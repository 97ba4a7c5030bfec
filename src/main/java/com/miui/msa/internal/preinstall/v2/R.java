package com.miui.msa.internal.preinstall.v2;

public final class R {
    public R() {
    }

    public static final class string {
        public static final int app_name = com.miui.msa.preinstall.v2.R.string.app_name;

        public string() {
        }
    }
}
