/*
 * Launcher item record for widgets that adds widget-specific fields. On load it decodes three bits
 * of a stored flags column plus an intent URI, and on save it encodes two of those bits back with
 * the intent. Subclasses plug in through parsePendingWidgetParams and getExtraIntentParams, which
 * receive and supply the intent that round-trips through the "intent" column. Upgrade
 * notifications go to an optional UpgradeListener.
 */
package com.miui.home.launcher;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.net.URISyntaxException;

public class MIUIWidgetBasicInfo extends ItemInfo {

    public String editUri;
    public boolean isMIUIWidget;
    public boolean isEditable;

    public String previewUrlLight;
    public String previewUrlDark;
    public String appIconPreUrl;
    public String appName;
    public String appVersionName;
    public int appVersion;
    public String downloadUri;
    public String downloadAppInfo;
    public String resultToastForWidgetAdd;
    public boolean showWidgetAddedToast;
    public String warningToastForWidgetNumber;
    public boolean showWidgetNumberWarningToast;
    public String pickerID;
    public String pickerTrackId;
    public int pickerTipSource;
    public int addSource;
    public int defaultSource;
    public String extension;
    public boolean canDragFromHomeToPA;

    public WidgetMovement movement;
    private UpgradeListener mUpgradeListener;

    /**
     * Stays -1 until load reads it or a caller assigns it; saved to the "originWidgetId" column.
     */
    public int originWidgetId = -1;

    public int status;
    public int deleteWidgetWay;
    public Bitmap transitionBitmap;

    public MIUIWidgetBasicInfo() {
        // Defaults for items not yet loaded; load replaces canDragFromHomeToPA with the stored
        // bit.
        canDragFromHomeToPA = true;
        deleteWidgetWay = -1;
    }

    private boolean isNeedLoadTitle(String title) {
        return title.startsWith("com.miui.home:string/");
    }

    protected void parsePendingWidgetParams(Intent intent) {
    }

    protected Intent getExtraIntentParams() {
        return null;
    }

    @Override
    public CharSequence getTitle() {
        // Titles stored as a resource name with this prefix are resolved through LauncherModel
        // each time they are read, while null or other titles fall back to ItemInfo.
        if (title != null && isNeedLoadTitle(title.toString())) {
            return LauncherModel.loadTitle(Application.getInstance(), title);
        }
        return super.getTitle();
    }

    public String getUniqueTag() {
        return "";
    }

    @Override
    public void load(Context context, Cursor cursor) {
        super.load(context, cursor);

        // Columns are read by fixed index (24 origin id, 19 flags, 1 intent), so this depends on
        // the cursor's column order.
        originWidgetId = cursor.getInt(24);
        int flags = cursor.getInt(19);
        // 0x20: MIUI widget, 0x40: default source, 0x80: can drag from home to PA
        isMIUIWidget = (flags & 0x20) == 0x20;
        String intentStr = cursor.getString(1);
        // With an empty or unparseable intent the subclass hook is not called, and a
        // URISyntaxException is dropped silently.
        if (!TextUtils.isEmpty(intentStr)) {
            try {
                Intent intent = Intent.parseUri(intentStr, Intent.URI_INTENT_SCHEME);
                parsePendingWidgetParams(intent);
            } catch (URISyntaxException ignored) {
            }
        }
        // defaultSource becomes 1 only when the bit is set; otherwise it keeps its current value.
        if ((flags & 0x40) == 0x40) {
            defaultSource = 1;
        }
        canDragFromHomeToPA = (flags & 0x80) == 0x80;
    }

    public void onAddToDatabase(Context context, ContentValues values) {
        values.put("originWidgetId", originWidgetId);
        super.onAddToDatabase(context, values);
        Intent intent = getExtraIntentParams();
        // The intent column is written as null when the subclass supplies no intent.
        String intentStr = intent == null ? null : intent.toUri(Intent.URI_INTENT_SCHEME);

        values.put("intent", intentStr);
        // Bits are only ORed in, so a bit already present in itemFlags stays set even when the
        // field is false; 0x40 is not written here.
        if (isMIUIWidget) {
            itemFlags |= 0x20;
        }

        if (canDragFromHomeToPA) {
            itemFlags |= 0x80;
        }

        values.put("itemFlags", itemFlags);
    }

    public void onUpgrade(int oldVersion, int version) {
        // Without a listener the notification is dropped.
        if (mUpgradeListener != null) {
            mUpgradeListener.onUpgrade(oldVersion, version);
        }
    }

    public void setDefaultSource(int defaultSource) {
        this.defaultSource = defaultSource;
    }

    public void setUpgradeListener(UpgradeListener listener) {
        this.mUpgradeListener = listener;
    }

    public static final class WidgetMovement {
        public int direction = -1;
        public int paWidgetId;
        public int homeWidgetId;

        public String toString() {
            return "WidgetMovement{direction=" + direction + ", paWidgetId=" + paWidgetId + ", homeWidgetId=" + homeWidgetId + '}';
        }
    }

    public interface UpgradeListener {
        void onUpgrade(int oldVersion, int version);
    }

}
