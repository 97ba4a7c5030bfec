package com.miui.home.launcher.uninstall;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miui.home.R;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.ShortcutIcon;
import com.miui.home.launcher.ShortcutInfo;
import com.miui.home.launcher.ThirdApplicationConfig;

import java.util.List;

/**
 * What an uninstall dialog shows (R.layout.uninstall_dialog): the icons of the items (the first
 * few), a title and a message that say what will happen (uninstall, or only the icon goes), and
 * the link that reports a risky app, shown for the uninstall of one app. An app may give its own
 * title and message for this in its manifest (ThirdApplicationConfig's delete tip).
 */
public class UninstallDialogViewContainer extends LinearLayout {
    private static final int MAX_ICONS = 4;
    private ViewGroup mIconsContainer;
    private TextView mTitle;
    private TextView mMessage;
    private TextView mReportButton;
    private boolean mIsContainUninstall;

    public UninstallDialogViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mIconsContainer = findViewById(R.id.uninstall_icons);
        mTitle = findViewById(R.id.uninstall_title);
        mMessage = findViewById(R.id.uninstall_message);
        mReportButton = findViewById(R.id.uninstall_report_risk_app);
    }

    /** Whether the items' apps are uninstalled (true) or only their icons go (false). */
    public void setIsContainUninstall(boolean isContainUninstall) {
        mIsContainUninstall = isContainUninstall;
    }

    public boolean isContainUninstall() {
        return mIsContainUninstall;
    }

    public TextView getReportButton() {
        return mReportButton;
    }

    /** Shows the items: their icons, and the title and message of an uninstall or a removal. */
    public void bindShortcut(Context context, List<ShortcutInfo> shortcutInfos) {
        bindIcons(context, shortcutInfos);
        int count = shortcutInfos.size();
        CharSequence title;
        CharSequence message;
        if (mIsContainUninstall) {
            title = count == 1 ? context.getString(R.string.uninstall_dialog_title, shortcutInfos.get(0).getLable())
                    : context.getResources().getQuantityString(R.plurals.uninstall_dialog_title_multiple, count, count);
            message = context.getText(count == 1 ? R.string.uninstall_dialog_message : R.string.uninstall_dialog_message_multiple);
        } else {
            title = context.getText(R.string.global_hide_app_remove_icon_title);
            message = context.getText(R.string.global_hide_app_remove_icon_content);
        }
        Pair<CharSequence, CharSequence> tip = count == 1 ? deleteTipOf(context, shortcutInfos.get(0)) : null;
        if (tip != null) {
            title = tip.first;
            message = tip.second;
        }
        mTitle.setText(title);
        mMessage.setText(message);
        mReportButton.setVisibility(mIsContainUninstall && count == 1 ? View.VISIBLE : View.GONE);
    }

    /** Shows the items for the second question: how many go, and that it can't be undone. */
    public void bindSecondConfirm(Context context, List<ShortcutInfo> shortcutInfos) {
        bindIcons(context, shortcutInfos);
        int count = shortcutInfos.size();
        mTitle.setText(context.getResources().getQuantityString(R.plurals.second_confirm_dialog_title, count, count));
        mMessage.setText(R.string.second_confirm_dialog_message);
        mReportButton.setVisibility(View.GONE);
    }

    private void bindIcons(Context context, List<ShortcutInfo> shortcutInfos) {
        mIconsContainer.removeAllViews();
        for (int i = 0; i < shortcutInfos.size() && i < MAX_ICONS; i++) {
            ShortcutIcon icon = ShortcutIcon.createShortcutIcon(R.layout.shortcut_icon, (Launcher) context, mIconsContainer);
            new BindShortcutConsumer(this, shortcutInfos.get(i)).accept(icon);
        }
    }

    /** One icon made for the dialog shows its item, beside the others. */
    public void lambda$bindShortcut$0$UninstallDialogViewContainer(ShortcutInfo shortcutInfo, ShortcutIcon icon) {
        icon.updateInfo((Launcher) getContext(), shortcutInfo);
        if (icon.isCheckBoxShown()) {
            icon.showCheckBox(false, false);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        mIconsContainer.addView(icon, lp);
    }

    /** The title and message the app gives for this in its manifest; null when it gives none. */
    private static Pair<CharSequence, CharSequence> deleteTipOf(Context context, ShortcutInfo shortcutInfo) {
        String packageName = shortcutInfo.getPackageName();
        if (packageName == null) {
            return null;
        }
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            return new ThirdApplicationConfig(appInfo, packageName).getDeleteTip(shortcutInfo);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
