/*
 * Implements BitmapRenderer.Renderer. draw passes the list, workspace, launcher and two flags
 * captured at construction, plus the given Canvas as the last argument, to
 * WallpaperUtils.drawDefaultScreenPreview.
 */
package com.miui.home.launcher;

import android.graphics.Canvas;

import com.miui.launcher.utils.BitmapRenderer;

import java.util.List;

final public class WallpaperUtilsPreviewRenderer implements BitmapRenderer.Renderer {
	private final List list;
	private final Workspace workspace;
	private final Launcher launcher;
	/**
	 * The two flags are passed by position, so their order must match drawDefaultScreenPreview's
	 * parameters. Swapping them would compile silently.
	 */
	private final boolean firstFlag;
	private final boolean secondFlag;

	public WallpaperUtilsPreviewRenderer(List list, Workspace workspace, Launcher launcher, boolean firstFlag, boolean secondFlag) {
		this.list = list;
		this.workspace = workspace;
		this.launcher = launcher;
		this.firstFlag = firstFlag;
		this.secondFlag = secondFlag;
	}

	public final void draw(Canvas canvas) {
		WallpaperUtils.drawDefaultScreenPreview(this.list, this.workspace, this.launcher, this.firstFlag, this.secondFlag, canvas);
	}
}
