/*
 * Runs the light animation on a shortcut icon as soon as its image is available. start uses the
 * current drawable if there is one. Otherwise it registers itself as the icon's image callback,
 * runs on the first non-null drawable and then unregisters. After animating it clears a bit in the
 * item's flags and writes the item back to the database.
 */
package com.miui.home.launcher.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.LauncherModel;
import com.miui.home.launcher.ShortcutIcon;
import com.miui.home.launcher.ShortcutInfo;

public class NewInstallAnimStarter implements ShortcutIcon.ImageSetCallback {
    private ShortcutIcon mIcon;

    public NewInstallAnimStarter(ShortcutIcon icon) {
        mIcon = icon;
    }

    private Bitmap createBitmapFromDrawable(Drawable drawable) {
        // A drawable with zero-width bounds would draw nothing, so it is sized to its intrinsic
        // dimensions, which must be positive for createBitmap.
        if (drawable.getBounds().width() == 0) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    private void startInternal(Drawable drawable) {
        mIcon.getIconImageView().startLightAnim(createBitmapFromDrawable(drawable));
        ShortcutInfo shortcutInfo = (ShortcutInfo) mIcon.getTag();
        // A null tag skips the flag change and the database update.
        if (shortcutInfo != null) {
            shortcutInfo.itemFlags &= ~0x100;
            shortcutInfo.setTrackMessage("dynamic_icon");
            LauncherModel.updateItemInDatabase(Application.getLauncher(), shortcutInfo);
        }
    }

    @Override
    public void onImageDrawableSet(Drawable drawable) {
        if (drawable != null) {
            startInternal(drawable);
            mIcon.setImageSetCallback(null);
        }
    }

    public void start() {
        Drawable drawable = mIcon.getIconImageView().getDrawable();
        if (drawable != null) {
            startInternal(drawable);
        } else {
            mIcon.setImageSetCallback(this);
        }
    }
}
