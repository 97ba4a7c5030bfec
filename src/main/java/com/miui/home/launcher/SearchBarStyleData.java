/*
 * Chooses the launcher search bar's look and its click target from one of two JSON sources:
 * provider data kept in preferences, or cloud test data that is also cached in preferences.
 * initData(boolean) marks the object as initialised and runs the loader inline or on a background
 * thread. The loader clears the old state, stamps the update time, refreshes the support flags and
 * parses both sources, then uses the one with the newer updateTime, or whichever exists, or
 * resets. The chosen path fills mTarget and mStyle and writes the click target, test code and
 * analytics code to settings. UI getters then build drawables and blur from mStyle and a Uri from
 * mTarget, and initDataIfNeeded reloads after six hours.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.BlendMode;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.miui.blur.sdk.backdrop.BlurStyle;
import com.miui.home.R;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.common.PreferenceUtils;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.util.SearchBarStyleUtil;
import com.miui.launcher.utils.MiuiSettingsUtils;

import java.io.File;
import java.util.List;

public class SearchBarStyleData {
    /**
     * Eager singleton built at class load, so the stored update time is read once per process and
     * the six-hour window carries over restarts.
     */
    private static SearchBarStyleData sInstance = new SearchBarStyleData();
    /**
     * Set by initData(boolean) before any loading starts, even when loading is posted to the
     * background thread.
     */
    private boolean mHasInit = false;
    /**
     * Refreshed on each load; a jump target is accepted only when this and
     * mIsSupportQuickSearchBox are both true.
     */
    private boolean mIsSupportBrowser = false;
    private boolean mIsSupportQuickSearchBox = false;
    /**
     * Selected style, or null when no custom style applies; the UI getters and hasStyleData key
     * off this null.
     */
    private SearchBarStyleBean mStyle;
    private SearchBarJumpBean mTarget;
    /**
     * Combined experiment id; for example style id "A" with the initiate setting on and target id
     * "B" gives "A-initiate.B".
     */
    private String mExpId;
    /**
     * Milliseconds of the last load, mirrored into preferences by updateDataTime.
     */
    private long lastUpdateTime;

    private SearchBarStyleData() {
        lastUpdateTime = PreferenceUtils.getInstance().getSearchBarDataUpdateTime();
    }

    public static SearchBarStyleData getInstance() {
        return sInstance;
    }

    private String formatSearchBarResource(String leftIcon) {
        if (leftIcon.startsWith("searchBarResource://")) {
            Uri uri = Uri.parse(leftIcon);
            String fileName = uri.getHost();
            File file = new File(Application.getInstance().getDataDir().getAbsolutePath() + "/SearchBarResource" + "/" + fileName);
            if (file.exists()) {
                leftIcon = file.toURI().toString();
                Log.d("SearchBarStyleData", "searchbar resource transform success,resource " + leftIcon);
            } else {
                Log.d("SearchBarStyleData", "searchbar resource transform failed,resource not exist." + leftIcon);
            }
        }
        return leftIcon;
    }

    /**
     * Live cloud settings win: a non-empty value overwrites the preference cache, while an empty
     * one falls back to that cache; null is returned only when both are empty.
     */
    private SearchBarTestResponseBean getCloudData() {
        Gson gson = new Gson();
        String cloudData = MiuiSettingsUtils.getCloudDataString(Application.getInstance().getContentResolver(), "home_search", "testData", "");
        Log.d("SearchBarStyleData", "check cloud data: " + cloudData);
        // The hash is only logged here; initDataForCloudData computes it again for bucket
        // matching.
        int hash = SearchBarStyleUtil.getClientIdHash(Application.getInstance());
        Log.d("SearchBarStyleData", "device hash is " + hash);
        if (TextUtils.isEmpty(cloudData)) {
            cloudData = PreferenceUtils.getInstance().getSearchBarDataFromCloud();
        } else {
            PreferenceUtils.getInstance().setSearchBarDataFromCloud(cloudData);
        }
        SearchBarTestResponseBean searchBarCloudTestResponseBean = null;
        if (!TextUtils.isEmpty(cloudData)) {
            searchBarCloudTestResponseBean = gson.fromJson(cloudData, SearchBarTestResponseBean.class);
        }
        return searchBarCloudTestResponseBean;
    }

    /**
     * Returns null when no provider JSON is stored; otherwise Gson maps it onto
     * SearchBarProviderResponseBean.
     */
    private SearchBarProviderResponseBean getProviderData() {
        Gson gson = new Gson();
        String data = PreferenceUtils.getInstance().getSearchBarData();
        Log.d("SearchBarStyleData", "check provider data: " + data);
        SearchBarProviderResponseBean searchBarProviderResponseBean = null;
        if (!TextUtils.isEmpty(data)) {
            searchBarProviderResponseBean = gson.fromJson(data, SearchBarProviderResponseBean.class);
        }
        return searchBarProviderResponseBean;
    }

    /**
     * Runs after the style step, so it still sees the chosen style's id before the user setting
     * may drop it; the published analytics code therefore keeps that id even when the default look
     * is shown.
     */
    private void handleExpInfo() {
        boolean isBasedOnCloud = MiuiSettingsUtils.getSearchBarShowInitiate(Application.getInstance());

        if (mStyle != null) {
            // With no style, mExpId keeps the "" that initData set, so the target id below is then
            // used alone.
            mExpId = mStyle.getExpId() + (isBasedOnCloud ? "-initiate" : "");
        }

        // 取消云端AB实验，用户手动设置
        if (isBasedOnCloud) {
            mStyle = null;
            Log.d("SearchBarStyleData", "user setting in lastest data");
        }

        if (mTarget != null) {
            // The dot separator is added only when a style part already exists.
            mExpId = mExpId + (TextUtils.isEmpty(mExpId) ? "" : ".") + mTarget.getExpId();
        }

        MiuiSettingsUtils.setSearchBarAnalyTestCode(Application.getInstance(), mExpId);
    }

    /**
     * Returns true when the device lacks either supported target; the config is then reset and the
     * caller skips the style and experiment steps. Entries with an empty URI are skipped. Buckets
     * are half-open with both bounds above zero, so start 100 and end 200 match hash 150 but not
     * 200, and a zero bound never matches.
     */
    private boolean handleJumpDataFromCloudData(SearchBarTestResponseBean testResponse, int hashCode) {
        List<SearchBarJumpBean> jumpList = testResponse.getJumpTestList();
        for (int i = 0; i < jumpList.size(); i++) {
            SearchBarJumpBean jumpBean = jumpList.get(i);
            if (TextUtils.isEmpty(jumpBean.getJumpUri())) {
                continue;
            }
            if (jumpBean.getTestHashStart() > 0 && jumpBean.getTestHashEnd() > 0 && hashCode >= jumpBean.getTestHashStart()
                    && hashCode < jumpBean.getTestHashEnd()) {
                // The first matching entry decides: with both targets supported the loop stops
                // even if its URI has neither known prefix, leaving mTarget unset.
                if (mIsSupportBrowser && mIsSupportQuickSearchBox) {
                    if (jumpBean.jumpUri.startsWith("mibrowser://")) {
                        MiuiSettingsUtils.setSearchBarClickTarget(Application.getInstance(), "mibrowser");
                        mTarget = jumpBean;
                    } else if (jumpBean.jumpUri.startsWith("qsb://")) {
                        MiuiSettingsUtils.setSearchBarClickTarget(Application.getInstance(), "qsb");
                        mTarget = jumpBean;
                    }
                    break;
                } else {
                    // 不支持，直接退出，恢复默认配置
                    resetConfig();
                    return true;
                }
            }
        }
        // No match, or an unknown prefix, leaves the click target empty so the default behaviour
        // applies.
        if (mTarget == null) {
            MiuiSettingsUtils.setSearchBarClickTarget(Application.getInstance(), "");
        }
        return false;
    }

    /**
     * Provider data carries a single jump entry with no hash bucket. An empty URI clears the click
     * target; a URI on a device lacking either target resets the config and returns true so the
     * caller stops.
     */
    private boolean handleJumpDataFromProvider(SearchBarProviderResponseBean searchBarProviderResponseBean) {
        SearchBarJumpBean jumpBean = searchBarProviderResponseBean.getJump();
        if (!TextUtils.isEmpty(jumpBean.getJumpUri())) {
            if (mIsSupportQuickSearchBox && mIsSupportBrowser) {
                if (jumpBean.jumpUri.startsWith("mibrowser://")) {
                    MiuiSettingsUtils.setSearchBarClickTarget(Application.getInstance(), "mibrowser");
                    mTarget = jumpBean;
                } else if (jumpBean.jumpUri.startsWith("qsb://")) {
                    MiuiSettingsUtils.setSearchBarClickTarget(Application.getInstance(), "qsb");
                    mTarget = jumpBean;
                }
            } else {
                // 不支持，直接退出，恢复默认配置
                resetConfig();

                return true;
            }
        } else {
            MiuiSettingsUtils.setSearchBarClickTarget(Application.getInstance(), "");
        }

        // Covers a non-empty URI whose prefix matched neither scheme.
        if (mTarget == null) {
            MiuiSettingsUtils.setSearchBarClickTarget(Application.getInstance(), "");
        }

        return false;
    }

    /**
     * The loop does not break, so when buckets overlap the last matching entry wins. Unlike the
     * provider path, icons here are not passed through formatSearchBarResource.
     */
    private void handleStyleDataFromCloudData(SearchBarTestResponseBean testResponse, int hashCode) {
        List<SearchBarStyleBean> calStyleList = testResponse.getUiTestList();
        for (int i = 0; i < calStyleList.size(); i++) {
            SearchBarStyleBean sourceStyle = calStyleList.get(i);
            if (sourceStyle.getTestHashStart() > 0 && sourceStyle.getTestHashEnd() > 0 && hashCode >= sourceStyle.getTestHashStart()
                    && hashCode < sourceStyle.getTestHashEnd()) {
                // mStyle is the parsed list element itself, so setLeftIcon below changes that
                // bean.
                mStyle = sourceStyle;
                String engineUri = MiuiSettingsUtils.getSearchBarEngineResource(Application.getInstance());
                if (sourceStyle.isEngineChainChange() && !TextUtils.isEmpty(engineUri)) {
                    mStyle.setLeftIcon(engineUri);
                }

                Log.d("SearchBarStyleData", "In test data: " + mStyle.toString());
            }
        }

        // The style's expId is published as test code only when its showSetting flag is true;
        // otherwise "".
        MiuiSettingsUtils.setSearchBarTestCode(Application.getInstance(), mStyle != null && mStyle.isShowSetting() ? mStyle.getExpId() : "");
    }

    /**
     * A null style leaves mStyle as cleared by initData, so only an empty test code is published.
     */
    private void handleStyleDataFromProvider(SearchBarProviderResponseBean searchBarProviderResponseBean) {
        SearchBarStyleBean styleBean = searchBarProviderResponseBean.getStyle();
        if (styleBean != null) {
            mStyle = styleBean;

            String engineUri = MiuiSettingsUtils.getSearchBarEngineResource(Application.getInstance());
            // The engine resource takes precedence over the provider's left icon, which is
            // resolved only when no engine icon replaces it.
            if (styleBean.isEngineChainChange() && !TextUtils.isEmpty(engineUri)) {
                mStyle.setLeftIcon(engineUri);
            } else {
                if (!TextUtils.isEmpty(mStyle.getLeftIcon())) {
                    mStyle.setLeftIcon(formatSearchBarResource(mStyle.getLeftIcon()));
                }
            }

            if (!TextUtils.isEmpty(mStyle.getRightIcon())) {
                mStyle.setRightIcon(formatSearchBarResource(mStyle.getRightIcon()));
            }

            Log.d("SearchBarStyleData", "In test data provider: " + mStyle.toString());
        }

        MiuiSettingsUtils.setSearchBarTestCode(Application.getInstance(), mStyle != null && mStyle.isShowSetting() ? mStyle.getExpId() : "");
    }

    /**
     * Loader shared by the sync and async paths; it assumes the support flags and fields are
     * rebuilt from scratch on every call.
     */
    private void initData() {
        // Cleared first so a source that yields nothing cannot leave the previous run's style,
        // target or id in place.
        mStyle = null;
        mTarget = null;
        mExpId = "";
        // Stamped before loading, so a run that ends in reset still counts toward the six-hour
        // window.
        updateDataTime();
        refreshTargetSupport();

        SearchBarProviderResponseBean searchBarProviderResponseBean = getProviderData();
        SearchBarTestResponseBean cloudTestResponse = getCloudData();

        if (searchBarProviderResponseBean != null && cloudTestResponse != null) {
            // Strictly greater, so equal update times go to the provider data.
            if (cloudTestResponse.getUpdateTime() > searchBarProviderResponseBean.getUpdateTime()) {
                initDataForCloudData(cloudTestResponse);
            } else {
                initDataForProvider(searchBarProviderResponseBean);
            }
        } else if (searchBarProviderResponseBean != null) {
            initDataForProvider(searchBarProviderResponseBean);
        } else if (cloudTestResponse != null) {
            initDataForCloudData(cloudTestResponse);
        } else {
            resetConfig();
            Log.d("SearchBarStyleData", "data both empty");
        }
    }

    /**
     * Order matters: jump handling may abort, the style step fills mStyle, and handleExpInfo reads
     * both.
     */
    private void initDataForCloudData(SearchBarTestResponseBean testResponse) {
        int hashCode = SearchBarStyleUtil.getClientIdHash(Application.getInstance());

        // On true the config is already reset and mStyle stays null, so no custom look is shown.
        if (handleJumpDataFromCloudData(testResponse, hashCode)) return;

        handleStyleDataFromCloudData(testResponse, hashCode);

        handleExpInfo();
    }

    private void initDataForProvider(SearchBarProviderResponseBean searchBarProviderResponseBean) {
        // The provider's validity window includes both ends; outside it the config is reset and
        // mStyle stays null.
        long now = System.currentTimeMillis();
        if (now < searchBarProviderResponseBean.getStartTime() || now > searchBarProviderResponseBean.getEndTime()) {
            Log.d("SearchBarStyleData", "provider data not match time:" + now);
            resetConfig();
            return;
        }

        if (handleJumpDataFromProvider(searchBarProviderResponseBean)) return;

        handleStyleDataFromProvider(searchBarProviderResponseBean);

        handleExpInfo();
    }

    /**
     * True before the first init, or once more than 6 * 3600 * 1000 = 21,600,000 ms has passed
     * since lastUpdateTime, so a load stamped at 08:00 is due again just after 14:00.
     */
    private boolean needUpdateData() {
        if (!mHasInit) {
            return true;
        }

        return System.currentTimeMillis() - lastUpdateTime > 6 * 3600 * 1000;
    }

    /**
     * Evaluated on each load because the supporting apps can change between loads.
     */
    private void refreshTargetSupport() {
        mIsSupportBrowser = SearchBarStyleUtil.isSupportBrowser(Application.getInstance());
        mIsSupportQuickSearchBox = SearchBarStyleUtil.isSupportQuickSearchBoxNew(Application.getInstance());
    }

    /**
     * Clears only the three published settings; mStyle and mTarget are left as they are.
     */
    private void resetConfig() {
        MiuiSettingsUtils.setSearchBarClickTarget(Application.getInstance(), "");
        MiuiSettingsUtils.setSearchBarTestCode(Application.getInstance(), "");
        MiuiSettingsUtils.setSearchBarAnalyTestCode(Application.getInstance(), "");
    }

    /**
     * Builds a rounded rectangle in the style's background colour, with a border only when a
     * border colour is set, wrapped in a ripple with no mask layer. Color.parseColor takes strings
     * such as "#FF3366"; a parse failure is caught and null is returned.
     */
    public Drawable getBackgroundDrawable() {
        if (mStyle == null) return null;

        Drawable background = null;
        try {
            Resources resources = Application.getInstance().getResources();
            float radius = resources.getDimension(R.dimen.style_search_bar_radius);

            int color = Color.parseColor(mStyle.backgroundColor);
            // Every state, including the empty default set last, maps to the same colour, so the
            // ripple colour equals the background colour.
            int[] enabledColor = new int[] {color, color, color, color};
            int[][] states = new int[][] {
                    new int[] {android.R.attr.state_pressed},
                    new int[] {android.R.attr.state_focused},
                    new int[] {android.R.attr.state_activated},
                    new int[] {},
            };
            ColorStateList colorStateList = new ColorStateList(states, enabledColor);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(color);
            gradientDrawable.setCornerRadius(radius);

            if (!TextUtils.isEmpty(mStyle.getBackgroundBorderColor())) {
                // The border width is used as-is in pixels.
                gradientDrawable.setStroke(mStyle.backgroundBorderWidth, Color.parseColor(mStyle.getBackgroundBorderColor()));
            }
            background = new RippleDrawable(colorStateList, gradientDrawable, null);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return background;
    }

    /**
     * Returns null below Android Q, where BlendMode is unavailable, or when the layer colour
     * cannot be parsed; isUserBlur tells callers whether blur values are present.
     */
    public BlurStyle getBlurStyle() {
        if (mStyle == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return null;

        BlurStyle.Builder builder = new BlurStyle.Builder().setBlurRadius(mStyle.getBlurRadius());

        try {
            builder.addBlendLayer(Color.parseColor(mStyle.getBlurLayerColor()), BlendMode.COLOR_DODGE);
            return builder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns null without a target; a parse failure is caught and also yields null.
     */
    public Uri getClickTargetUri() {
        Uri uri = null;
        try {
            if (mTarget != null) {
                uri = Uri.parse(mTarget.getJumpUri());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    public String getExpId() {
        return mExpId;
    }

    /**
     * Loads through Utilities.getDrawableFromUri with the application context; any failure is
     * caught and null is returned.
     */
    public Drawable getLeftIconDrawable(Context context) {
        Drawable drawable = null;
        try {
            drawable = Utilities.getDrawableFromUri(context.getApplicationContext(), Uri.parse(mStyle.getLeftIcon()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return drawable;
    }

    public Drawable getRightIconDrawable(Context context) {
        Drawable drawable = null;
        try {
            drawable = Utilities.getDrawableFromUri(context.getApplicationContext(), Uri.parse(mStyle.getRightIcon()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return drawable;
    }

    public boolean hasStyleData() {
        return mStyle != null;
    }

    /**
     * mHasInit is set before posting, so needUpdateData reports false right after an async
     * request, even before loading has run.
     */
    public void initData(boolean async) {
        mHasInit = true;
        if (async) {
            BackgroundThread.post(() -> initData());
        } else {
            initData();
        }

    }

    /**
     * Loads synchronously on the calling thread; the return value tells the caller whether a
     * reload happened.
     */
    public boolean initDataIfNeeded() {
        boolean isNeed = needUpdateData();
        if (isNeed) {
            initData(false);
        }
        return isNeed;
    }

    public boolean isSupportBrowser() {
        return mIsSupportBrowser;
    }

    /**
     * True only when a style exists with a positive blur radius and a non-empty layer colour.
     */
    public boolean isUserBlur() {
        if (mStyle == null || mStyle.getBlurRadius() <= 0 || TextUtils.isEmpty(mStyle.getBlurLayerColor())) {
            return false;
        }

        return true;
    }

    /**
     * Persists the time as well, so the six-hour check holds across process restarts.
     */
    public void updateDataTime() {
        lastUpdateTime = System.currentTimeMillis();
        PreferenceUtils.getInstance().setSearchBarDataUpdateTime(lastUpdateTime);
    }

    /**
     * Jump entry filled by Gson from JSON and also Parcelable; the constructor that reads a Parcel
     * must read fields in the same order that writeToParcel writes them.
     */
    static class SearchBarJumpBean implements Parcelable {
        public static final Creator<SearchBarJumpBean> CREATOR = new Creator<SearchBarJumpBean>() {
            @Override
            public SearchBarJumpBean createFromParcel(Parcel in) {
                return new SearchBarJumpBean(in);
            }

            @Override
            public SearchBarJumpBean[] newArray(int size) {
                return new SearchBarJumpBean[size];
            }
        };
        private String expId;
        /**
         * Inclusive start and exclusive end of the client hash bucket; a bound of zero or less
         * disables matching.
         */
        private int testHashStart;
        private int testHashEnd;
        private String jumpUri;

        public SearchBarJumpBean() {
        }

        /**
         * Order mirrors writeToParcel: expId, both bounds, then jumpUri.
         */
        protected SearchBarJumpBean(Parcel in) {
            expId = in.readString();
            testHashStart = in.readInt();
            testHashEnd = in.readInt();
            jumpUri = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getExpId() {
            return expId;
        }

        public String getJumpUri() {
            return jumpUri;
        }

        public int getTestHashEnd() {
            return testHashEnd;
        }

        public int getTestHashStart() {
            return testHashStart;
        }

        @Override
        public String toString() {
            return "SearchBarJumpBean{" + "expId='" + expId + '\'' + ", testHashStart=" + testHashStart + ", testHashEnd="
                    + testHashEnd + ", jumpUri='" + jumpUri + '\'' + '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(expId);
            dest.writeInt(testHashStart);
            dest.writeInt(testHashEnd);
            dest.writeString(jumpUri);
        }
    }

    /**
     * Style entry filled by Gson; the icons are URI strings, and the two setters let the loader
     * replace them after parsing.
     */
    static class SearchBarStyleBean implements Parcelable {
        public static final Creator<SearchBarStyleBean> CREATOR = new Creator<SearchBarStyleBean>() {
            @Override
            public SearchBarStyleBean createFromParcel(Parcel in) {
                return new SearchBarStyleBean(in);
            }

            @Override
            public SearchBarStyleBean[] newArray(int size) {
                return new SearchBarStyleBean[size];
            }
        };
        /**
         * Colour string handed to Color.parseColor in getBackgroundDrawable.
         */
        private String backgroundColor;
        private String blurLayerColor;
        private int blurRadius;
        private String backgroundBorderColor;
        /**
         * Border stroke width in pixels, passed straight to GradientDrawable.setStroke.
         */
        private int backgroundBorderWidth;
        private String leftIcon;
        private String rightIcon;
        private int testHashStart;
        private int testHashEnd;
        private String expId;
        /**
         * When true, the left icon is replaced by the settings engine resource if that is
         * non-empty.
         */
        private boolean engineChainChange;
        /**
         * Decides whether this style's expId is published as the test code.
         */
        private boolean showSetting;

        public SearchBarStyleBean() {
        }

        /**
         * The parcel order differs from the field declaration order, with border width after the
         * hash bounds; it must stay identical to writeToParcel.
         */
        protected SearchBarStyleBean(Parcel in) {
            backgroundColor = in.readString();
            blurLayerColor = in.readString();
            blurRadius = in.readInt();
            backgroundBorderColor = in.readString();
            leftIcon = in.readString();
            rightIcon = in.readString();
            expId = in.readString();
            testHashStart = in.readInt();
            testHashEnd = in.readInt();
            backgroundBorderWidth = in.readInt();
            // Booleans travel as single bytes, where any non-zero value reads as true.
            engineChainChange = in.readByte() != 0;
            showSetting = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getBackgroundBorderColor() {
            return backgroundBorderColor;
        }

        public String getBlurLayerColor() {
            return blurLayerColor;
        }

        public int getBlurRadius() {
            return blurRadius;
        }

        public String getExpId() {
            return expId;
        }

        public String getLeftIcon() {
            return leftIcon;
        }

        public String getRightIcon() {
            return rightIcon;
        }

        public int getTestHashEnd() {
            return testHashEnd;
        }

        public int getTestHashStart() {
            return testHashStart;
        }

        public boolean isEngineChainChange() {
            return engineChainChange;
        }

        public boolean isShowSetting() {
            return showSetting;
        }

        public void setLeftIcon(String leftIcon) {
            this.leftIcon = leftIcon;
        }

        public void setRightIcon(String rightIcon) {
            this.rightIcon = rightIcon;
        }

        @Override
        public String toString() {
            return "SearchBarStyleBean{" + "backgroundColor='" + backgroundColor + '\'' + ", blurLayerColor='" + blurLayerColor
                    + '\'' + ", blurRadius=" + blurRadius + ", backgroundBorderColor='" + backgroundBorderColor + '\''
                    + ", leftIcon='" + leftIcon + '\'' + ", rightIcon='" + rightIcon + '\'' + ", expId='" + expId + '\''
                    + ", testHashStart=" + testHashStart + ", testHashEnd=" + testHashEnd + ", backgroundBorderWidth="
                    + backgroundBorderWidth + ", engineChainChange=" + engineChainChange + ", showSetting=" + showSetting + '}';

        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(backgroundColor);
            dest.writeString(blurLayerColor);
            dest.writeInt(blurRadius);
            dest.writeString(backgroundBorderColor);
            dest.writeString(leftIcon);
            dest.writeString(rightIcon);
            dest.writeString(expId);
            dest.writeInt(testHashStart);
            dest.writeInt(testHashEnd);
            dest.writeInt(backgroundBorderWidth);
            // Written as 1 or 0 to match the byte reads in the Parcel constructor.
            dest.writeByte((byte) (engineChainChange ? 1 : 0));
            dest.writeByte((byte) (showSetting ? 1 : 0));
        }
    }

    /**
     * Cloud test payload: lists of style and jump buckets, plus an updateTime that initData
     * compares with the provider's to choose a source.
     */
    static class SearchBarTestResponseBean implements Parcelable {
        public static final Creator<SearchBarTestResponseBean> CREATOR = new Creator<SearchBarTestResponseBean>() {
            @Override
            public SearchBarTestResponseBean createFromParcel(Parcel in) {
                return new SearchBarTestResponseBean(in);
            }

            @Override
            public SearchBarTestResponseBean[] newArray(int size) {
                return new SearchBarTestResponseBean[size];
            }
        };
        private List<SearchBarStyleBean> uiTestList;
        private List<SearchBarJumpBean> jumpTestList;
        private long updateTime;

        public SearchBarTestResponseBean() {
        }

        /**
         * Lists are rebuilt through each bean's CREATOR in the same order that writeToParcel
         * writes them.
         */
        protected SearchBarTestResponseBean(Parcel in) {
            uiTestList = in.createTypedArrayList(SearchBarStyleBean.CREATOR);
            jumpTestList = in.createTypedArrayList(SearchBarJumpBean.CREATOR);
            updateTime = in.readLong();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public List<SearchBarJumpBean> getJumpTestList() {
            return jumpTestList;
        }

        public List<SearchBarStyleBean> getUiTestList() {
            return uiTestList;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(uiTestList);
            dest.writeTypedList(jumpTestList);
            dest.writeLong(updateTime);
        }
    }
}
