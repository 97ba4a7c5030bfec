/*
 * Edit-mode top menu button whose click runs the launcher's automatic folder grouping and records
 * an analytics event.
 */
package com.miui.home.launcher.multiselect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View;

import com.miui.home.launcher.AnalyticalDataCollector;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.Launcher;

public class GroupContainer extends TopMenuContainer {

    public GroupContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setImageResource(2131231510, 2131231511);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Launcher launcher = Application.getLauncher();
                // Clicks are ignored when there is no launcher, while the workspace scrolls, or
                // when the container is not in its normal state.
                if (launcher == null) {
                    return;
                }
                if (launcher.getWorkspace().isScrolling()) {
                    return;
                }
                if (isNormalState()) {
                    // The analytics event is sent only when autoFolder was called.
                    launcher.autoFolder();
                    AnalyticalDataCollector.trackEditModeTopMenuClickEvent("group");
                }
            }
        });
    }
}
