/*
 * Supplies integer dimensions for launcher icons, paired icons and folder previews, plus the
 * padding between folder preview items.
 */
package com.miui.home.launcher.common;

public interface IconSizeProvider {
    int getLauncherIconWidth();

    int getLauncherIconHeight();

    int getLauncherPairIconWidth();

    int getLauncherPairIconHeight();

    int getFolderPreviewWidth();

    int getFolderPreviewHeight();

    int getFolderPreviewItemPadding();
}
