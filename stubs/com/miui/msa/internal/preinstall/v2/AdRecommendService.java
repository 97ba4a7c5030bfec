package com.miui.msa.internal.preinstall.v2;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ad service process's folder-ad binder (IInternalPreInstallAdV2), on the SDK's
 * own Stub. It makes up no ads: a folder gets the ads published for it (by folder id), else an
 * empty list; an image is answered with none (the service holds no images here). It keeps the
 * packages reported as shown, clicked and disliked. The cloud control is the one AdCloudControlService holds.
 * While a failure is set every call fails as a lost remote call does.
 */
public final class AdRecommendService extends IInternalPreInstallAdV2.Stub {
    public static final String DESCRIPTOR = "com.miui.msa.internal.preinstall.v2.IInternalPreInstallAdV2";
    private static final AdRecommendService sInstance = new AdRecommendService();
    private static final Map<Long, List<FolderRecommendAdInfo>> sFolderAds = new HashMap<>();
    private static final List<String> sReports = new ArrayList<>();
    private static volatile boolean sFailing;

    private AdRecommendService() {
    }

    public static AdRecommendService getInstance() {
        return sInstance;
    }

    public static synchronized void publishFolderAds(long folderId, List<FolderRecommendAdInfo> ads) {
        sFolderAds.put(folderId, new ArrayList<>(ads));
    }

    public static void setFailing(boolean failing) {
        sFailing = failing;
    }

    /** What the launcher reported, in order: "view:pkg", "click:pkg", "dislike:pkg". */
    public static synchronized List<String> getReports() {
        return new ArrayList<>(sReports);
    }

    private static synchronized void report(String what, FolderRecommendAdInfo info) {
        if (info != null) {
            sReports.add(what + ":" + info.getPackageName());
        }
    }

    private static void checkReachable() throws RemoteException {
        if (sFailing) {
            throw new RemoteException("ad service failed");
        }
    }

    @Override
    public List<FolderRecommendAdInfo> loadDesktopRecommendAdInfo(FolderInfo folderInfo) throws RemoteException {
        checkReachable();
        synchronized (AdRecommendService.class) {
            List<FolderRecommendAdInfo> ads = sFolderAds.get(folderInfo.getFolderId());
            return ads == null ? new ArrayList<>() : new ArrayList<>(ads);
        }
    }

    @Override
    public void loadImage(String url, IImageCallback callback) throws RemoteException {
        checkReachable();
        if (callback != null) {
            callback.onImageLoaded(null);
        }
    }

    @Override
    public void handleView(FolderRecommendAdInfo adInfo, int position) throws RemoteException {
        checkReachable();
        report("view", adInfo);
    }

    @Override
    public void handleClick(List<FolderRecommendAdInfo> adInfos, int position, long value) throws RemoteException {
        checkReachable();
        report("click", adInfos.get(position));
    }

    @Override
    public void handleDislike(FolderRecommendAdInfo adInfo, int position) throws RemoteException {
        checkReachable();
        report("dislike", adInfo);
    }

    @Override
    public CNColudControlInfo getCNColudControl() throws RemoteException {
        checkReachable();
        return AdCloudControlService.getCNColudControl();
    }
}
