/*
 * Captures a processor and its update parameters so that updateProgressParams can run later, on
 * whatever thread or handler the Runnable is posted to.
 */
package com.miui.home.launcher.progress;

public final class ApplicationProgressProcessorParamsRunnable implements Runnable {
    private final ApplicationProgressProcessor processor;
    private final ProgressUpdateParams params;

    public ApplicationProgressProcessorParamsRunnable(ApplicationProgressProcessor applicationProgressProcessor, ProgressUpdateParams progressUpdateParams) {
        this.processor = applicationProgressProcessor;
        this.params = progressUpdateParams;
    }

    @Override
    public final void run() {
        this.processor.updateProgressParams(this.params);
    }
}
