package com.mi.globallauncher.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mi.globallauncher.advertise.BannerInfo;

import java.util.List;

/**
 * The banners of the commercial content at the top of the app drawer: one line each, which opens
 * its link when tapped. It shows only while it has banners.
 */
public class BranchContainerView extends LinearLayout {
    public BranchContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(List<BannerInfo> banners) {
        removeAllViews();
        for (BannerInfo banner : banners) {
            TextView line = new TextView(getContext());
            line.setText(banner.getTitle());
            line.setOnClickListener(v -> open(banner.getLink()));
            addView(line);
        }
        setVisibility(banners.isEmpty() ? GONE : VISIBLE);
    }

    private void open(String link) {
        try {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Log.w("BranchContainerView", "nothing opens " + link, e);
        }
    }
}
