/*
 * Job service that does no work, and a listener for raw SQL bundle updates whose two callbacks do
 * nothing.
 */
package io.branch.search.internal.rawsqlite;

import android.app.job.JobParameters;
import android.app.job.JobService;

import io.branch.search.internal.shared.IBranchOnRawSQLEvents;

import java.util.concurrent.atomic.AtomicBoolean;

public class SQLUpdaterService extends JobService implements IBranchOnRawSQLEvents {

    static {
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        // Returning false tells the scheduler that no work continues on another thread, so the job
        // counts as finished at once.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning false asks the scheduler not to reschedule a stopped job.
        return false;
    }

    @Override
    public void onBundleUpdateInit() {

    }

    @Override
    public void onBundleUpdateComplete(boolean isUpdatedSuccessfully) {

    }
}
