package com.miui.home.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.miui.home.R;
import com.miui.home.launcher.allapps.AlphabeticalAppsList;
import com.miui.home.launcher.allapps.settings.AllAppsSettingHelper;

import java.util.Set;

/**
 * The drawer's filter by icon colour, under its search box while the user has it switched on:
 * one round chip for each colour some app's icon has; tapping one shows only the apps of that
 * colour, tapping it again shows all. An icon's colour (its type, 1 to 7; 0 for not worked out)
 * is the group of its average opaque colour: red, orange, yellow, green, blue, purple, or grey
 * for the colourless.
 */
public class ColorFilterContainerView extends LinearLayout {
    /** The colour of each type, by type - 1. */
    private static final int[] COLORS = {0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF43A047, 0xFF1E88E5, 0xFF8E24AA, 0xFF9E9E9E};
    private static final int GREY = 7;

    private AlphabeticalAppsList mApps;
    private int mSelectedColor;
    /** The search box is at rest (no query typed), so the chips may show. */
    private boolean mSearchBarIdle = true;

    public ColorFilterContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The list the filter narrows. */
    public void setApps(AlphabeticalAppsList apps) {
        mApps = apps;
    }

    public boolean isColorFilterEnabled() {
        return AllAppsSettingHelper.getInstance().isColorSearchEnabled();
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    /**
     * The search box is at rest (true) or being typed in (false): the chips show only at rest,
     * and only while the filter is switched on.
     */
    public void changeSearchBarState(boolean idle) {
        mSearchBarIdle = idle;
        setVisibility(idle && isColorFilterEnabled() && getChildCount() > 0 ? VISIBLE : GONE);
    }

    /** The colours the apps' icons have now: one chip each, the picked one marked. */
    public void setColorTypes(Set<Integer> types) {
        removeAllViews();
        int size = getResources().getDimensionPixelSize(R.dimen.all_apps_color_chip_size);
        for (int type : types) {
            if (type < 1 || type > COLORS.length) {
                continue;
            }
            View chip = new View(getContext());
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(COLORS[type - 1]);
            dot.setStroke(size / 8, type == mSelectedColor ? Color.BLACK : Color.TRANSPARENT);
            chip.setBackground(dot);
            chip.setTag(type);
            chip.setContentDescription(getResources().getStringArray(R.array.all_apps_color_names)[type - 1]);
            chip.setOnClickListener(v -> selectColor((Integer) v.getTag()));
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMarginEnd(size / 2);
            addView(chip, lp);
        }
        changeSearchBarState(mSearchBarIdle);
    }

    /** Picks the colour, or lets go of it when it was picked; the list follows once laid out. */
    public void selectColor(int colorType) {
        mSelectedColor = colorType == mSelectedColor ? 0 : colorType;
        for (int i = 0; i < getChildCount(); i++) {
            View chip = getChildAt(i);
            ((GradientDrawable) chip.getBackground()).setStroke(chip.getWidth() / 8,
                    chip.getTag().equals(mSelectedColor) ? Color.BLACK : Color.TRANSPARENT);
        }
        if (mApps != null) {
            post(new ColorFilterSelectColorRunnable(mApps, mSelectedColor));
        }
    }

    static void filterAppsWithColorOf(AlphabeticalAppsList apps, int color) {
        apps.filterAppsWithColor(color);
    }

    /** The colour type of an icon: the group of its average opaque colour; 0 for an empty one. */
    public static int computeColorType(Drawable icon) {
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, 16, 16);
        icon.draw(new Canvas(bitmap));
        long r = 0;
        long g = 0;
        long b = 0;
        int count = 0;
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                int pixel = bitmap.getPixel(x, y);
                if (Color.alpha(pixel) > 0x80) {
                    r += Color.red(pixel);
                    g += Color.green(pixel);
                    b += Color.blue(pixel);
                    count++;
                }
            }
        }
        bitmap.recycle();
        if (count == 0) {
            return 0;
        }
        float[] hsv = new float[3];
        Color.RGBToHSV((int) (r / count), (int) (g / count), (int) (b / count), hsv);
        return colorTypeOf(hsv);
    }

    /** The group of a colour given as hue (degrees), saturation and value. */
    static int colorTypeOf(float[] hsv) {
        if (hsv[1] < 0.2f || hsv[2] < 0.15f) {
            return GREY;
        }
        float hue = hsv[0];
        if (hue < 15 || hue >= 330) {
            return 1;
        } else if (hue < 45) {
            return 2;
        } else if (hue < 70) {
            return 3;
        } else if (hue < 170) {
            return 4;
        } else if (hue < 260) {
            return 5;
        }
        return 6;
    }
}
