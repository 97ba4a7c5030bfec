package com.mi.globallauncher.advertise;

/**
 * One banner the commercial (Branch) content puts at the top of the app drawer: the text it
 * shows and the link a tap opens.
 */
public class BannerInfo {
    private final String mTitle;
    private final String mLink;

    public BannerInfo(String title, String link) {
        mTitle = title;
        mLink = link;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getLink() {
        return mLink;
    }
}
