/*
 * Invokes getGameFolders on an IGlobalGuessYouLikeAd service, passing the folder info map and the
 * flag given to the constructor, and returns the folder names it gets back.
 */
package com.miui.msa.preinstall.v1;

import android.content.Context;
import android.os.RemoteException;

import com.miui.msa.global.guessyoulike.v1.IGlobalGuessYouLikeAd;
import com.miui.msa.internal.common.aidl.RemoteMethodInvoker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class GlobalGuessYouLikeAdHelper$GameFoldersInvoker extends RemoteMethodInvoker<List<String>, IGlobalGuessYouLikeAd> {
   final GlobalGuessYouLikeAdHelper helper;
   final Map folderInfoMap;
   final boolean isNotFirst;

   GlobalGuessYouLikeAdHelper$GameFoldersInvoker(GlobalGuessYouLikeAdHelper helper, Context context, Class serviceClass, Map folderInfoMap, boolean isNotFirst) {
      super(context, serviceClass);
      this.helper = helper;
      this.folderInfoMap = folderInfoMap;
      this.isNotFirst = isNotFirst;
   }

   /**
    * With a null folderInfoMap the service is not called and an empty list is returned; otherwise
    * the service's result is passed through unchanged.
    */
   public List<String> innerInvoke(IGlobalGuessYouLikeAd ad) throws RemoteException {
      List folders = new ArrayList();
      if (this.folderInfoMap != null) {
         folders = ad.getGameFolders(this.folderInfoMap, this.isNotFirst);
      }

      return folders;
   }
}
