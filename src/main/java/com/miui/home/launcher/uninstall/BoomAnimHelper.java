package com.miui.home.launcher.uninstall;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import com.miui.home.launcher.DragController;
import com.miui.home.launcher.DragLayer;
import com.miui.home.launcher.ItemIcon;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.ShortcutInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The burst that items go with when they are uninstalled or hidden: each icon the home screen
 * shows shrinks away and bursts into sparks of its colours. Items not shown just go.
 */
public class BoomAnimHelper {
    /** Bursts the shown icons of the items; end runs once all have burst (at once if none shows). */
    public static void iconBoomAnim(Launcher launcher, List<ShortcutInfo> infos, Runnable end) {
        ArrayList<View> views = new ArrayList<>();
        for (View view : launcher.getShownItemViews()) {
            if (infos.contains(view.getTag()) && view.isShown()) {
                views.add(view);
            }
        }
        if (views.isEmpty()) {
            end.run();
            return;
        }
        int[] remaining = {views.size()};
        Runnable oneDone = () -> {
            remaining[0]--;
            if (remaining[0] == 0) {
                end.run();
            }
        };
        DragLayer dragLayer = launcher.getDragLayer();
        Rect rect = new Rect();
        for (View view : views) {
            View icon = view instanceof ItemIcon ? ((ItemIcon) view).getIconImageView() : view;
            dragLayer.getDescendantRectRelativeToSelf(icon, rect);
            BoomByFolmeAnimator boom = new BoomByFolmeAnimator(dragLayer, rect.exactCenterX(), rect.exactCenterY(),
                    rect.width(), colorsOf(icon), oneDone);
            new BoomAnimHelper$DisappearValueAnim(view, boom).start();
        }
    }

    /**
     * Colours of the icon, read around a ring inside it: one per twelfth of the circle. Clear
     * pixels read as white, so every spark shows.
     */
    static int[] colorsOf(View icon) {
        Bitmap bitmap = DragController.createViewBitmap(icon, 0.25f);
        int[] colors = new int[12];
        float cx = bitmap.getWidth() / 2.0f;
        float cy = bitmap.getHeight() / 2.0f;
        float r = Math.min(cx, cy) * 0.6f;
        for (int i = 0; i < colors.length; i++) {
            double angle = 2 * Math.PI * i / colors.length;
            int x = Math.min(bitmap.getWidth() - 1, Math.max(0, Math.round(cx + (float) Math.cos(angle) * r)));
            int y = Math.min(bitmap.getHeight() - 1, Math.max(0, Math.round(cy + (float) Math.sin(angle) * r)));
            int pixel = bitmap.getPixel(x, y);
            colors[i] = Color.alpha(pixel) < 0x40 ? Color.WHITE : pixel | 0xFF000000;
        }
        bitmap.recycle();
        return colors;
    }
}
