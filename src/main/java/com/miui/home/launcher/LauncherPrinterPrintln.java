/*
 * Adapts a PrintWriter to android.util.Printer. Every println line goes to Launcher.printLine
 * together with the writer fixed at construction.
 */
package com.miui.home.launcher;

import android.util.Printer;

import java.io.PrintWriter;

final public class LauncherPrinterPrintln implements Printer{
	private final PrintWriter writer;

	public LauncherPrinterPrintln(PrintWriter printWriter) {
		this.writer = printWriter;
	}

	public final void println(String line) {
		Launcher.printLine(this.writer, line);
	}
}
