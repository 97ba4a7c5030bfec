/*
 * Captures a processor and a progress list so that updateProgressList can run later on whatever
 * thread or handler the Runnable is posted to.
 */
package com.miui.home.launcher.progress;

import java.util.List;

public final class ApplicationProgressProcessorListRunnable implements Runnable {
    private final ApplicationProgressProcessor processor;
    /**
     * Raw List; the element type is whatever updateProgressList accepts.
     */
    private final List list;

    public ApplicationProgressProcessorListRunnable(ApplicationProgressProcessor applicationProgressProcessor, List list) {
        this.processor = applicationProgressProcessor;
        this.list = list;
    }

    @Override
    public final void run() {
        this.processor.updateProgressList(this.list);
    }
}
