package com.miui.home.launcher;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miui.home.R;

import java.util.ArrayList;

/**
 * A folder's view on the home screen; its tag is the folder's FolderInfo. Over the folder's
 * background it previews the icons of its first nine items, three to a row, and over its top end
 * corner it can show a message, such as the number of unread items of the apps inside. An app
 * dropped on it goes into the folder.
 */
public class FolderIcon extends ItemIcon implements DropTarget {
    private static final int PREVIEW_COUNT = 9;
    protected FolderInfo mInfo;
    private TextView mMessage;
    private GridLayout mPreviewContainer;

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mPreviewContainer = findViewById(R.id.preview_icons_container);
    }

    /** A new folder view of the layout, not yet showing a folder nor added to the parent. */
    public static FolderIcon create(int layoutId, Launcher launcher, ViewGroup parent) {
        return (FolderIcon) LayoutInflater.from(launcher).inflate(layoutId, parent, false);
    }

    /** A new folder view of the layout that shows the folder and takes the launcher's taps. */
    public static FolderIcon fromXml(int layoutId, Launcher launcher, ViewGroup parent, FolderInfo info) {
        FolderIcon icon = create(layoutId, launcher, parent);
        icon.setOnClickListener(launcher);
        icon.setOnLongClickListener(launcher);
        icon.bind(info);
        return icon;
    }

    /** Shows the folder: its title and the preview of its items. */
    public void bind(FolderInfo info) {
        mInfo = info;
        setTag(info);
        setTitle(info.getTitle(getContext()));
        loadPreviews();
    }

    public FolderInfo getFolderInfo() {
        return mInfo;
    }

    /** The icons of the folder's first items, one preview cell each, in folder order. */
    public void loadPreviews() {
        mPreviewContainer.removeAllViews();
        ArrayList<ShortcutInfo> contents = new ArrayList<>(mInfo.getContents());
        IconCache iconCache = Application.getLauncherApplication().getIconCache();
        int size = getResources().getDimensionPixelSize(R.dimen.folder_preview_item_size);
        for (int i = 0; i < Math.min(PREVIEW_COUNT, contents.size()); i++) {
            ImageView preview = new ImageView(getContext());
            preview.setImageDrawable(iconCache.getIcon(contents.get(i)));
            mPreviewContainer.addView(preview, new GridLayout.LayoutParams(new ViewGroup.LayoutParams(size, size)));
        }
    }

    /** Shows the message; null or an empty one hides it. */
    public void setMessage(String message) {
        if (mMessage == null) {
            mMessage = new TextView(getContext());
            ((ViewGroup) mIconContainer).addView(mMessage, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.END));
        }
        mMessage.setText(message);
        mMessage.setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);
    }

    @Override
    public boolean isDropEnabled() {
        return mInfo != null;
    }

    /** Apps and shortcuts go into folders; folders and widgets don't. */
    @Override
    public boolean acceptDrop(DragObject dragObject) {
        return dragObject.getDragInfo() instanceof ShortcutInfo && dragObject.getDragInfo() != mInfo;
    }

    @Override
    public boolean onDrop(DragObject dragObject) {
        dropIconIntoFolderIcon(dragObject);
        return true;
    }

    /** The dragged item becomes the folder's last item, in memory and in its favorites row. */
    public void dropIconIntoFolderIcon(DragObject dragObject) {
        ShortcutInfo info = (ShortcutInfo) dragObject.getDragInfo();
        info.container = mInfo.id;
        info.screenId = -1;
        info.cellX = mInfo.getContents().size();
        info.cellY = 0;
        mInfo.contents.add(info);
        LauncherModel.updateItemInDatabase(getContext(), info);
        loadPreviews();
    }
}
