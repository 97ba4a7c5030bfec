package com.miui.msa.preinstall.v1;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad service process's preinstall-ad binder (IPreinstallAd), on the SDK's own
 * Stub. It makes up no ads: it answers with the ads last published to it (at most the count
 * asked for), else an empty list. It keeps the packages reported as shown, clicked and disliked;
 * a click is not handled (the launcher opens the store itself). While a failure is set every call
 * fails as a lost remote call does.
 */
public final class PreinstallAdService extends IPreinstallAd.Stub {
    public static final String DESCRIPTOR = "com.miui.msa.preinstall.v1.IPreinstallAd";
    private static final PreinstallAdService sInstance = new PreinstallAdService();
    private static final List<PreinstallAdInfo> sAds = new ArrayList<>();
    private static final List<String> sReports = new ArrayList<>();
    private static volatile boolean sFailing;

    private PreinstallAdService() {
    }

    public static PreinstallAdService getInstance() {
        return sInstance;
    }

    public static synchronized void publishAds(List<PreinstallAdInfo> ads) {
        sAds.clear();
        sAds.addAll(ads);
    }

    public static void setFailing(boolean failing) {
        sFailing = failing;
    }

    /** What the launcher reported, in order: "view:pkg", "click:pkg", "dislike:pkg". */
    public static synchronized List<String> getReports() {
        return new ArrayList<>(sReports);
    }

    private static void checkReachable() throws RemoteException {
        if (sFailing) {
            throw new RemoteException("ad service failed");
        }
    }

    private static synchronized void report(String what, PreinstallAdInfo info) {
        if (info != null) {
            sReports.add(what + ":" + info.getPackageName());
        }
    }

    @Override
    public List<PreinstallAdInfo> getPreinstallAdInfos(int count) throws RemoteException {
        checkReachable();
        synchronized (PreinstallAdService.class) {
            return new ArrayList<>(sAds.subList(0, Math.min(Math.max(count, 0), sAds.size())));
        }
    }

    @Override
    public void handleView(List<PreinstallAdInfo> infos) throws RemoteException {
        checkReachable();
        for (PreinstallAdInfo info : infos) {
            report("view", info);
        }
    }

    @Override
    public boolean handleClick(PreinstallAdInfo info) throws RemoteException {
        checkReachable();
        report("click", info);
        return false;
    }

    @Override
    public void handleDislike(PreinstallAdInfo info) throws RemoteException {
        checkReachable();
        report("dislike", info);
    }

    @Override
    public List<PreinstallAdInfo> getPreinstallAdInfosByTagId(int count, String tagId) throws RemoteException {
        return getPreinstallAdInfos(count);
    }

    @Override
    public void handleDislikeByTagId(PreinstallAdInfo info, String tagId) throws RemoteException {
        handleDislike(info);
    }
}
