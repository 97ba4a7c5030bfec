/*
 * Defers the static Workspace.onScreenChangedOf for one workspace captured at construction.
 */
package com.miui.home.launcher;

final public class WorkspaceStaticRunnable implements Runnable{
	private final Workspace workspace;

	public WorkspaceStaticRunnable(Workspace workspace) {
		this.workspace = workspace;
	}

	public final void run() {
		Workspace.onScreenChangedOf(this.workspace);
	}
}
