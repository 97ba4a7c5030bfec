/*
 * Builds the title, preview drawable, badge and detail flags that describe one launcher item in a
 * widget or shortcut picker. queryPreview picks a branch by the item's concrete type and writes a
 * fresh QueryResult. Every drawable passes through compressDrawableToQueryResult, which scales it
 * down to the caller's bounds. For app widgets on newer platforms, assignmentHostViewPreview also
 * adds a live layout preview and a description.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.miui.home.launcher.common.DeviceLevelUtils;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.compat.ShortcutConfigActivityInfo;
import com.miui.home.launcher.gadget.GadgetInfo;
import com.miui.launcher.views.LauncherWidgetHostView;

public class WidgetPreviewLoader {
    private static final int DEFAULT_DENSITY;

    static {
        // Low-level or lite devices ask for 160 dpi images to keep bitmaps small. Other devices
        // pass 0, which AppWidgetProviderInfo treats as the display's own density.
        int density = 0;
        if (DeviceLevelUtils.isLowLevelOrLiteDevice()) {
            density = 160;
        }
        DEFAULT_DENSITY = density;
    }

    private final Context mContext;
    private final PackageManager mPackageManager;

    public WidgetPreviewLoader(Context context) {
        mContext = context;
        mPackageManager = mContext.getPackageManager();
    }

    /**
     * Does anything only when Utilities.ATLEAST_S is true, since previewLayout and descriptionRes
     * exist only on newer platforms. A missing provider package throws NameNotFoundException, and
     * that exception leaves queryPreview too.
     */
    private void assignmentHostViewPreview(LauncherAppWidgetProviderInfo item, QueryResult result) throws PackageManager.NameNotFoundException {
        if (Utilities.ATLEAST_S) {
            if (item.providerInfo.previewLayout != 0) {
                LauncherWidgetHostView hostView = new LauncherWidgetHostView(mContext);
                item.setAppWidgetHostViewPreview(hostView, item, null);
                result.mDetailsPreview = hostView;
            }
            if (item.providerInfo.descriptionRes != 0) {
                String packageName = item.providerInfo.getActivityInfo().packageName;
                // The description resource id belongs to the provider's package, so it must be
                // resolved through that package's context rather than the launcher's own.
                result.mDescription =
                        mContext.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY)
                                .getString(item.providerInfo.descriptionRes);
            }
        }

    }

    private void compressDrawableToQueryResult(QueryResult queryResult, Drawable drawable,
                                               int maxWidth, int maxHeight) {
        if (drawable != null) {
            // Only oversized drawables are thumbnailed. With bounds of 300x300, a 400x200 image is
            // scaled down, while a 200x200 image is stored as it is.
            if (drawable.getIntrinsicWidth() > maxWidth ||
                    drawable.getIntrinsicHeight() > maxHeight) {
                queryResult.mPreview = Utilities.getThumbnail(drawable,
                        Application.getInstance(), maxWidth, maxHeight);
            } else {
                queryResult.mPreview = drawable;
            }
        } else {
            // A null drawable leaves mPreview null, and callers test for this to try a fallback
            // image.
            queryResult.mPreview = drawable;
        }

    }

    /**
     * Any item type that is not handled below throws a RuntimeException. Each shortcut branch
     * turns details off, while the widget branch always turns them on.
     */
    public QueryResult queryPreview(ItemInfo item, int maxWidth, int maxHeight) throws PackageManager.NameNotFoundException {
        if (item instanceof ShortcutConfigActivityInfo) {
            QueryResult result = new QueryResult();
            ShortcutConfigActivityInfo config = (ShortcutConfigActivityInfo) item;
            result.mTitle = config.getLabel().toString();
            compressDrawableToQueryResult(result, config.getFullResIcon(), maxWidth, maxHeight);
            result.mIsPreview = true;
            result.mIsShowDetails = false;
            return result;
        }else if (item instanceof ShortcutProviderInfo) {
            QueryResult result = new QueryResult();
            Resources resources = mPackageManager.getResourcesForActivity(((ShortcutProviderInfo) item).getComponentName());
            ActivityInfo activityInfo = mPackageManager.getActivityInfo(((ShortcutProviderInfo) item).getComponentName(), 0);
            result.mTitle = String.valueOf(resources.getText(activityInfo.labelRes));
            compressDrawableToQueryResult(result, activityInfo.loadIcon(mPackageManager), maxWidth, maxHeight);
            result.mIsPreview = true;
            result.mIsShowDetails = false;
            return result;
        }else if(item instanceof GadgetInfo) {
            QueryResult result = new QueryResult();
            GadgetInfo gadgetInfo = (GadgetInfo) item;
            result.mTitle = gadgetInfo.getTitle(mContext);
            compressDrawableToQueryResult(result, gadgetInfo.getPreviewImage(mContext), maxWidth, maxHeight);
            result.mIsPreview = true;
            if (result.mPreview == null) {
                // Falls back to the gadget icon and clears mIsPreview, so the result shows that it
                // holds an icon and not a real preview.
                compressDrawableToQueryResult(result, gadgetInfo.getIcon(mContext), maxWidth, maxHeight);
                result.mIsPreview = false;
            }
            // For gadget id 12, mIsShowDetails keeps whatever value QueryResult starts with.
            if (gadgetInfo.getGadgetId() != 12) {
                result.mIsShowDetails = true;
            }
            return result;
        }else if(item instanceof ShortcutPlaceholderProviderInfo) {
            QueryResult result = new QueryResult();
            ShortcutPlaceholderProviderInfo info = (ShortcutPlaceholderProviderInfo) item;
            result.mIsPreview = true;
            result.mTitle = String.valueOf(info.getTitle(mContext));
            compressDrawableToQueryResult(result, info.getIconDrawable(mContext, Application.getLauncherApplication().getIconCache(), null), maxWidth, maxHeight);
            if (result.mPreview != null) { // Mutate so changes don't affect other users of this drawable
                result.mPreview.mutate();
            }
            result.mIsShowDetails = false;
            return result;
        }else if (item instanceof LauncherAppWidgetProviderInfo) {
            QueryResult result = new QueryResult();
            LauncherAppWidgetProviderInfo info = (LauncherAppWidgetProviderInfo) item;
            result.mTitle = info.providerInfo.label;
            // Runs before the image lookup, so a NameNotFoundException here ends the query before
            // any preview is set.
            assignmentHostViewPreview(info, result);
            if (info.providerInfo.previewImage != 0) {
                result.mIsPreview = true;
                // A preview image resource may still fail to load; in that case the provider icon
                // at the same density is used instead.
                Drawable previewImage = info.providerInfo.loadPreviewImage(mContext, DEFAULT_DENSITY);
                if (previewImage == null) {
                    previewImage = info.providerInfo.loadIcon(mContext, DEFAULT_DENSITY);
                }
                compressDrawableToQueryResult(result, previewImage, maxWidth, maxHeight);
            } else {
                result.mIsPreview = false;
                try {
                    ActivityInfo activityInfo = mPackageManager.getReceiverInfo(info.providerInfo.provider, 0);
                    // Uses the receiver's icon only when the widget declares the same icon id as
                    // its application. Otherwise mPreview stays null and the direct lookup below
                    // runs.
                    if (activityInfo.applicationInfo.icon == info.providerInfo.icon) {
                        compressDrawableToQueryResult(result, activityInfo.loadIcon(mPackageManager), maxWidth, maxHeight);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                if (result.mPreview == null) {
                    compressDrawableToQueryResult(result, mPackageManager.getDrawable(info.providerInfo.provider.getPackageName(), info.providerInfo.icon, null), maxWidth, maxHeight);
                }
            }
            // Adds the badge for the profile that owns the provider, for example to mark
            // work-profile widgets.
            result.mBadge = Utilities.getBadgeForUser(info.providerInfo.getProfile(), mContext);

            result.mIsShowDetails = true;
            return result;
        }else {
            throw new RuntimeException("not support");
        }

    }


}
