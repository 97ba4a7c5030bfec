/*
 * Applies one edit-mode flag, fixed at construction, to each accepted IEditable through
 * CellLayout.setEditModeOf. Any other argument type throws ClassCastException.
 */
package com.miui.home.launcher;

import com.miui.home.launcher.interfaces.IEditable;

import java.util.function.Consumer;

final public class CellLayoutEditModeConsumer implements Consumer{
	private final boolean editMode;

	public CellLayoutEditModeConsumer(boolean editMode) {
		this.editMode = editMode;
	}

	public final void accept(Object obj) {
		CellLayout.setEditModeOf(this.editMode, (IEditable) obj);
	}
}
