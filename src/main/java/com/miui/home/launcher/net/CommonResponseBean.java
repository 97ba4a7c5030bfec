package com.miui.home.launcher.net;

/**
 * The envelope of the launcher server's answers, as Gson reads it: a header with the server's
 * time (in milliseconds; with "000" added it is the 16-character key of the data) and the
 * encrypted data.
 */
public class CommonResponseBean {
    public Header header;
    public String data;

    public static class Header {
        public long time;
    }
}
