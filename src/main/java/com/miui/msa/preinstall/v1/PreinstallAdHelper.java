package com.miui.msa.preinstall.v1;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.miui.msa.internal.common.aidl.RemoteMethodInvoker;

import java.util.List;

/**
 * The preinstall-ad SDK's entry: the launcher asks the ad service (IPreinstallAd) for the apps to
 * offer in a folder and reports what was shown, clicked and disliked. Each call binds and waits,
 * so callers run it off the main thread; a failed call is logged and answers null (false for a
 * click).
 */
public class PreinstallAdHelper {
    private static final String TAG = "PreinstallAdHelper";
    private static volatile PreinstallAdHelper sInstance;
    private final Context mContext;

    private PreinstallAdHelper(Context context) {
        this.mContext = context.getApplicationContext();
    }

    public static PreinstallAdHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PreinstallAdHelper.class) {
                if (sInstance == null) {
                    sInstance = new PreinstallAdHelper(context);
                }
            }
        }
        return sInstance;
    }

    /** One call to IPreinstallAd; failures of the call itself are logged here. */
    private abstract class Call<T> extends RemoteMethodInvoker<T, IPreinstallAd> {
        private final String mName;

        Call(String name) {
            super(PreinstallAdHelper.this.mContext, IPreinstallAd.class);
            mName = name;
        }

        abstract T call(IPreinstallAd ad) throws RemoteException;

        @Override
        public T innerInvoke(IPreinstallAd ad) {
            try {
                return call(ad);
            } catch (Exception e) {
                Log.e(TAG, mName + ": ", e);
                return null;
            }
        }
    }

    /** Up to count apps to offer; null when the service could not answer. */
    public List<PreinstallAdInfo> getPreinstallAdInfos(int count) {
        return new Call<List<PreinstallAdInfo>>("getPreinstallAdInfos") {
            @Override
            List<PreinstallAdInfo> call(IPreinstallAd ad) throws RemoteException {
                return ad.getPreinstallAdInfos(count);
            }
        }.invoke();
    }

    public void handleView(List<PreinstallAdInfo> infos) {
        new Call<Void>("handleView") {
            @Override
            Void call(IPreinstallAd ad) throws RemoteException {
                ad.handleView(infos);
                return null;
            }
        }.invoke();
    }

    /** Whether the service took the click on itself (opened the app's download). */
    public boolean handleClick(PreinstallAdInfo info) {
        Boolean handled = new Call<Boolean>("handleClick") {
            @Override
            Boolean call(IPreinstallAd ad) throws RemoteException {
                return ad.handleClick(info);
            }
        }.invoke();
        return Boolean.TRUE.equals(handled);
    }

    public void handleDislike(PreinstallAdInfo info) {
        new Call<Void>("handleDislike") {
            @Override
            Void call(IPreinstallAd ad) throws RemoteException {
                ad.handleDislike(info);
                return null;
            }
        }.invoke();
    }

    public void handleDislikeByTagId(PreinstallAdInfo info, String tagId) {
        new PreinstallAdHelper$DislikeByTagIdInvoker(this, mContext, IPreinstallAd.class, info, tagId).invoke();
    }
}
