/*
 * Routes MaMl external commands to ProgressShortcutIcon.onMamlCommand. The command name, the boxed
 * Double value and the argument string are passed unchanged, so a null value passes through too.
 */
package com.miui.home.launcher;

import com.miui.maml.component.MamlView;

final public class ProgressShortcutIconCommandListener implements MamlView.OnExternCommandListener {
	private final ProgressShortcutIcon progressShortcutIcon;

	public ProgressShortcutIconCommandListener(ProgressShortcutIcon progressShortcutIcon) {
		this.progressShortcutIcon = progressShortcutIcon;
	}

	public final void onCommand(String command, Double value, String argument) {
		this.progressShortcutIcon.onMamlCommand(command, value, argument);
	}
}
