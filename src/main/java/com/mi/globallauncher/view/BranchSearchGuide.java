package com.mi.globallauncher.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mi.globallauncher.R;
import com.mi.globallauncher.activity.CommercialWebViewActivity;
import com.mi.globallauncher.manager.BranchInterface;
import com.mi.globallauncher.manager.IBranchSearchGuideCallback;

/**
 * The Branch search's guide at the bottom of the drawer. Type 1 invites the user to turn the
 * search on (the main button turns it on, the second one shows the privacy terms first); any other
 * type tells that it is on, without buttons. It also makes the links of the privacy texts open in
 * the launcher's own web page.
 */
public class BranchSearchGuide extends LinearLayout {
    public static final int TYPE_INVITE = 1;

    private TextView mTitle;
    private TextView mMessage;
    private TextView mMainButton;
    private TextView mSecondaryButton;

    public BranchSearchGuide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static BranchSearchGuide getBranchSearchGuideView(Context context) {
        return (BranchSearchGuide) LayoutInflater.from(context).inflate(R.layout.branch_search_guide, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTitle = findViewById(R.id.branch_guide_title);
        mMessage = findViewById(R.id.branch_guide_message);
        mMainButton = findViewById(R.id.branch_guide_main_btn);
        mSecondaryButton = findViewById(R.id.branch_guide_secondary_btn);
    }

    /** Shows the guide of the type in the drawer's light or dark colours. */
    public void initBranchSearchGuideView(boolean lightMode, IBranchSearchGuideCallback callback, int type) {
        setBackgroundResource(lightMode ? R.drawable.common_dialog_background_light : R.drawable.common_dialog_background_dark);
        int text = ContextCompat.getColor(getContext(), lightMode ? R.color.black : R.color.white);
        int secondText = ContextCompat.getColor(getContext(), lightMode ? R.color.alpha70black : R.color.alpha50white);
        mTitle.setTextColor(text);
        mMessage.setTextColor(secondText);
        boolean invite = type == TYPE_INVITE;
        mTitle.setText(invite ? R.string.branch_guide_invite_title : R.string.branch_guide_done_title);
        mMessage.setText(invite ? R.string.branch_guide_invite_message : R.string.branch_guide_done_message);
        mMainButton.setVisibility(invite ? VISIBLE : GONE);
        mSecondaryButton.setVisibility(invite ? VISIBLE : GONE);
        mMainButton.setOnClickListener(v -> callback.onClickMain());
        mSecondaryButton.setOnClickListener(v -> callback.onClickSecondary());
    }

    /** The user turned the search on from the guide. */
    public void onAgreeBtnClicked() {
        BranchInterface.getCommercialPref().setBranchSearchGuideOpenClicked();
    }

    /** The user went to the privacy terms instead: the guide isn't offered again by itself. */
    public void onCancelBtnClicked() {
        BranchInterface.getCommercialPref().setShouldShownBranchSearchGuide(false);
    }

    /** The guide goes: when it was last shown is kept. */
    public void onHide() {
        BranchInterface.getCommercialPref().setBranchSearchGuideShowTime(System.currentTimeMillis());
    }

    /**
     * The links of the launcher maker's privacy text open in the launcher's web page, dark or
     * light.
     */
    public static void setMiTextLinkOpenWithWebView(Context context, TextView textView, Boolean dark) {
        openLinksInWebView(context, textView, dark);
    }

    /** The links of the Branch search's terms open in the launcher's web page, dark or light. */
    public static void setTextLinkOpenWithWebView(Context context, TextView textView, Boolean dark) {
        openLinksInWebView(context, textView, dark);
    }

    /**
     * Each link of the text opens CommercialWebViewActivity on its address (titled with the
     * link's words, dark when asked) instead of a browser.
     */
    private static void openLinksInWebView(Context context, TextView textView, Boolean dark) {
        SpannableString text = new SpannableString(textView.getText());
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            String title = text.subSequence(start, end).toString();
            String url = span.getURL();
            text.removeSpan(span);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(context, CommercialWebViewActivity.class)
                            .putExtra(CommercialWebViewActivity.EXTRA_URL, url)
                            .putExtra(CommercialWebViewActivity.EXTRA_TITLE, title)
                            .putExtra(CommercialWebViewActivity.EXTRA_UI_MODE, !Boolean.TRUE.equals(dark))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.w("BranchSearchGuide", "no web page for " + url, e);
                    }
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
    }
}
