package com.miui.msa.internal.preinstall.v2;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.miui.msa.internal.preinstall.v1.ImageCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * The launcher's entry to the folder ads of the ad service (IInternalPreInstallAdV2). Every call
 * runs on the SDK's own threads; answers are handed back on the main thread.
 */
public class InternalPreInstallAdHelperV2 {
    private static volatile InternalPreInstallAdHelperV2 sInstance;
    private final Context mContext;
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Callbacks waiting per image url. Only the first request of a url goes to the service; its
     * answer is given to all of them.
     */
    private final HashMap<String, List<ImageCallback>> mImageCallbacks = new HashMap<>();

    private InternalPreInstallAdHelperV2(Context context) {
        this.mContext = context.getApplicationContext();
    }

    public static InternalPreInstallAdHelperV2 getInstance(Context context) {
        if (sInstance == null) {
            synchronized (InternalPreInstallAdHelperV2.class) {
                if (sInstance == null) {
                    sInstance = new InternalPreInstallAdHelperV2(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Asks the service for the apps to recommend in the folder. The consumer gets null when the
     * service could not be reached, and the service's list (possibly empty) otherwise.
     */
    public void loadDesktopRecommendAdInfo(FolderInfo folderInfo, Consumer<List<FolderRecommendAdInfo>> consumer) {
        mExecutor.execute(() -> {
            List<FolderRecommendAdInfo> infos = new RemoteMethodInvoker<List<FolderRecommendAdInfo>, IInternalPreInstallAdV2>(mContext, IInternalPreInstallAdV2.class) {
                @Override
                public List<FolderRecommendAdInfo> innerInvoke(IInternalPreInstallAdV2 service) throws RemoteException {
                    return service.loadDesktopRecommendAdInfo(folderInfo);
                }
            }.invoke();
            mMainHandler.post(() -> consumer.accept(infos));
        });
    }

    public void loadImage(String url, ImageCallback callback) {
        synchronized (mImageCallbacks) {
            List<ImageCallback> waiting = mImageCallbacks.get(url);
            if (waiting != null) {
                waiting.add(callback);
                return;
            }
            waiting = new ArrayList<>();
            waiting.add(callback);
            mImageCallbacks.put(url, waiting);
        }
        mExecutor.execute(() -> new InternalPreInstallAdHelperV2LoadImageInvoker(this, mContext, IInternalPreInstallAdV2.class, url) {
            @Override
            protected void onServiceUnavailable() {
                // No service will call back: the waiting callbacks get no image.
                onImageLoaded(url, null);
            }
        }.invoke());
    }

    /**
     * Reports that the item at position was shown.
     */
    public void handleView(FolderRecommendAdInfo adInfo, int position) {
        mExecutor.execute(() -> new RemoteMethodInvoker<Void, IInternalPreInstallAdV2>(mContext, IInternalPreInstallAdV2.class) {
            @Override
            public Void innerInvoke(IInternalPreInstallAdV2 service) throws RemoteException {
                service.handleView(adInfo, position);
                return null;
            }
        }.invoke());
    }

    /** Reports that the user turned away the item at position. */
    public void handleDislike(FolderRecommendAdInfo adInfo, int position) {
        mExecutor.execute(() -> new RemoteMethodInvoker<Void, IInternalPreInstallAdV2>(mContext, IInternalPreInstallAdV2.class) {
            @Override
            public Void innerInvoke(IInternalPreInstallAdV2 service) throws RemoteException {
                service.handleDislike(adInfo, position);
                return null;
            }
        }.invoke());
    }

    /**
     * Reports a click on the item at position of adInfos, in the folder folderId; the service
     * opens the app or its download.
     */
    public void handleClick(List<FolderRecommendAdInfo> adInfos, int position, long folderId) {
        mExecutor.execute(() -> new RemoteMethodInvoker<Void, IInternalPreInstallAdV2>(mContext, IInternalPreInstallAdV2.class) {
            @Override
            public Void innerInvoke(IInternalPreInstallAdV2 service) throws RemoteException {
                service.handleClick(adInfos, position, folderId);
                return null;
            }
        }.invoke());
    }

    private void onImageLoaded(String url, String uri) {
        List<ImageCallback> waiting;
        synchronized (mImageCallbacks) {
            waiting = mImageCallbacks.remove(url);
        }
        if (waiting == null) {
            return;
        }
        Uri imageUri = uri != null ? Uri.parse(uri) : null;
        mMainHandler.post(() -> {
            for (ImageCallback callback : waiting) {
                callback.onImageLoaded(imageUri);
            }
        });
    }

    /**
     * The service's answer to one loadImage, for the url it was asked with.
     */
    static class LoadImageCallback extends IImageCallback$Stub {
        private final InternalPreInstallAdHelperV2 mHelper;
        private final String mUrl;

        LoadImageCallback(InternalPreInstallAdHelperV2 helper, String url) {
            this.mHelper = helper;
            this.mUrl = url;
        }

        @Override
        public void onImageLoaded(String uri) {
            mHelper.onImageLoaded(mUrl, uri);
        }
    }
}
