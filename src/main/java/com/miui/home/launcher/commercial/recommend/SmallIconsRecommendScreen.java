package com.miui.home.launcher.commercial.recommend;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miui.home.launcher.CommercialRemoteShortcutInfo;
import com.miui.home.launcher.commercial.CommercialCommons;

import java.util.List;

/**
 * The part of an open folder that shows the apps recommended for it as small icons (the folder's
 * RecommendShortcutsAdapter), under a title ("Guess you like" while they load) and the X that
 * turns them away (the controller's X-out). A tap on an app is reported to the ad service as a
 * click and opens the app's page in the store.
 */
public class SmallIconsRecommendScreen extends LinearLayout {
    private final TextView mRecommendTitle;
    private final GridView mRecommendApps;
    private RecommendController mController;

    public SmallIconsRecommendScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        this.mRecommendTitle = new TextView(context);
        header.addView(this.mRecommendTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        ImageView xOut = new ImageView(context);
        xOut.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        xOut.setContentDescription(context.getText(android.R.string.cancel));
        xOut.setOnClickListener(v -> {
            if (mController != null) {
                mController.onXOutClick();
            }
        });
        header.addView(xOut);
        addView(header);
        this.mRecommendApps = new GridView(context);
        this.mRecommendApps.setNumColumns(4);
        this.mRecommendApps.setOnItemClickListener((parent, view, position, id) -> onRecommendAppClick(position));
        addView(this.mRecommendApps);
    }

    public TextView getRecommendTitle() {
        return this.mRecommendTitle;
    }

    /** The screen shows the recommendations of the folder the controller is for. */
    public void bind(RecommendController controller) {
        this.mController = controller;
        this.mRecommendApps.setAdapter(controller.getAdapter());
    }

    private void onRecommendAppClick(int position) {
        CommercialRemoteShortcutInfo item = mController.getAdapter().getItem(position);
        RecommendInfo info = mController.isLoadingAnimationShortcutInfo(item) ? null : mController.getFolderRecommendAdInfo(item);
        if (info == null) {
            return;
        }
        List<RecommendInfo> list = mController.getFilteredRecommendInfoList();
        mController.handleClick(list, list.indexOf(info), mController.getFolderInfo().id);
        CommercialCommons.openAppInMarket(getContext(), info.getPackageName());
    }
}
