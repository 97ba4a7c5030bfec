package com.miui.msa.preinstall.v2;

public final class R {

    private R() {
    }

    public static final class string {
        public static final int app_name = 2131820704;
        private string() { }
    }
}
