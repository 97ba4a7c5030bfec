/*
 * Calls handleDislikeByTagId on an IPreinstallAd service to report a dislike of one ad under the
 * given tag ID; it returns no result.
 */
package com.miui.msa.preinstall.v1;

import android.content.Context;
import android.util.Log;

import com.miui.msa.internal.common.aidl.RemoteMethodInvoker;

class PreinstallAdHelper$DislikeByTagIdInvoker extends RemoteMethodInvoker<Void, IPreinstallAd> {
   final PreinstallAdHelper helper;
   final PreinstallAdInfo info;
   final String tagId;

   PreinstallAdHelper$DislikeByTagIdInvoker(PreinstallAdHelper helper, Context context, Class serviceClass, PreinstallAdInfo info, String tagId) {
      super(context, serviceClass);
      this.helper = helper;
      this.info = info;
      this.tagId = tagId;
   }

   /**
    * Any exception from the remote call is logged and swallowed, and innerInvoke returns null in
    * every case.
    */
   public Void innerInvoke(IPreinstallAd ad) {
      try {
         ad.handleDislikeByTagId(this.info, this.tagId);
      } catch (Exception e) {
         Log.e("PreinstallAdHelper", "handleDislikeByTagId: ", e);
      }

      return null;
   }
}
