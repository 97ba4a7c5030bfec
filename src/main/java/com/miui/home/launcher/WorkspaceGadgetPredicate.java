/*
 * Tests each Gadget with workspace.isOnCurrentScreen, so filtering a gadget collection keeps the
 * ones that call accepts.
 */
package com.miui.home.launcher;

import com.miui.home.launcher.gadget.Gadget;

import java.util.function.Predicate;

final public class WorkspaceGadgetPredicate implements Predicate{
	private final Workspace workspace;

	public WorkspaceGadgetPredicate(Workspace workspace) {
		this.workspace = workspace;
	}

	public final boolean test(Object obj) {
		return this.workspace.isOnCurrentScreen((Gadget) obj);
	}
}
