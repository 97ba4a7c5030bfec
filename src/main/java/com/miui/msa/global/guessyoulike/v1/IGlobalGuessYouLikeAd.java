package com.miui.msa.global.guessyoulike.v1;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

/**
 * Binder interface of the global "guess you like" ad service.
 */
public interface IGlobalGuessYouLikeAd extends IInterface {
    /**
     * The names of the folders that hold games, picked by the service from folderInfoMap;
     * isNotFirst is false on the first ask.
     */
    List<String> getGameFolders(Map folderInfoMap, boolean isNotFirst) throws RemoteException;
}
