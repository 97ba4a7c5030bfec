package io.branch.search;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Fetches the device's advertising id (Play services) in the background; the configuration
 * takes it as its user id (the all-zero id counts as none) together with whether ad tracking is
 * limited. Then the configuration's "SyncLockGAID" lock is released, so its listeners hear that
 * it is configured, also when the fetch failed.
 */
public class GaidFetchTask extends AsyncTask<Void, Void, AdvertisingIdClient.Info> {
    public final BranchConfiguration owner;
    public final Context context;
    public final BranchConfiguration configuration;
    public final BranchConfiguration.Releasable lock;

    public GaidFetchTask(BranchConfiguration owner, Context context, BranchConfiguration configuration,
            BranchConfiguration.Releasable lock) {
        this.owner = owner;
        this.context = context.getApplicationContext();
        this.configuration = configuration;
        this.lock = lock;
    }

    @Override
    protected AdvertisingIdClient.Info doInBackground(Void... voids) {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Exception e) {
            BranchLogger.logException("GaidFetchTask", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(AdvertisingIdClient.Info info) {
        if (info != null) {
            configuration.setAdTrackingLimited(info.isLimitAdTrackingEnabled());
            configuration.setUserId(info.getId());
        }
        lock.release();
    }
}
