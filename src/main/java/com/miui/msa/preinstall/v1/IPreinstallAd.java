/*
 * Binder interface for a preinstall ad service, which returns ad infos by count or by count and
 * tag ID and takes reports of views, clicks and dislikes. Stub is the service-side base.
 * asInterface hands back the local object when the binder lives in this process, and otherwise
 * wraps the binder in IPreinstallAd$Stub$Proxy. onTransact reads each call's arguments from the
 * parcel, calls the matching abstract method and writes the reply. The order of reads and writes
 * here is the wire format, so it must match what the calling side writes.
 */
package com.miui.msa.preinstall.v1;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface IPreinstallAd extends IInterface {
   List<PreinstallAdInfo> getPreinstallAdInfos(int count) throws RemoteException;

   void handleView(List<PreinstallAdInfo> infos) throws RemoteException;

   boolean handleClick(PreinstallAdInfo info) throws RemoteException;

   void handleDislike(PreinstallAdInfo info) throws RemoteException;

   List<PreinstallAdInfo> getPreinstallAdInfosByTagId(int count, String tagId) throws RemoteException;

   void handleDislikeByTagId(PreinstallAdInfo info, String tagId) throws RemoteException;

   public abstract static class Stub extends Binder implements IPreinstallAd {
      private static final String DESCRIPTOR = "com.miui.msa.preinstall.v1.IPreinstallAd";
      /**
       * Each number selects a case in onTransact, and callers send these same numbers, so changing
       * one breaks existing clients.
       */
      static final int TRANSACTION_getPreinstallAdInfos = 1;
      static final int TRANSACTION_handleView = 2;
      static final int TRANSACTION_handleClick = 3;
      static final int TRANSACTION_handleDislike = 4;
      static final int TRANSACTION_getPreinstallAdInfosByTagId = 5;
      static final int TRANSACTION_handleDislikeByTagId = 6;

      public Stub() {
         // Registering under the descriptor lets queryLocalInterface find this object, so calls
         // from the same process skip parceling.
         this.attachInterface(this, "com.miui.msa.preinstall.v1.IPreinstallAd");
      }

      public static IPreinstallAd asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         } else {
            IInterface localInterface = binder.queryLocalInterface("com.miui.msa.preinstall.v1.IPreinstallAd");
            return (localInterface != null && localInterface instanceof IPreinstallAd?(IPreinstallAd)localInterface:new IPreinstallAd$Stub$Proxy(binder));
         }
      }

      public IBinder asBinder() {
         return this;
      }

      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         switch(code) {
         case 1:
            // Fails with a SecurityException unless the caller first wrote the same interface
            // token.
            data.enforceInterface("com.miui.msa.preinstall.v1.IPreinstallAd");
            List adInfos = this.getPreinstallAdInfos(data.readInt());
            reply.writeNoException();
            // The list goes back as a typed list of PreinstallAdInfo; the caller must read it with
            // the same creator.
            reply.writeTypedList(adInfos);
            return true;
         case 2:
            data.enforceInterface("com.miui.msa.preinstall.v1.IPreinstallAd");
            this.handleView(data.createTypedArrayList(PreinstallAdInfo.CREATOR));
            reply.writeNoException();
            return true;
         case 3:
            data.enforceInterface("com.miui.msa.preinstall.v1.IPreinstallAd");
            PreinstallAdInfo clickInfo = null;
            // A nullable object is sent as an int flag followed by the object: 0 means null, and
            // any other value means a PreinstallAdInfo follows.
            if(0 != data.readInt()) {
               clickInfo = PreinstallAdInfo.CREATOR.createFromParcel(data);
            }

            boolean handled = this.handleClick(clickInfo);
            reply.writeNoException();
            // The boolean goes back as an int, 1 for true and 0 for false.
            reply.writeInt(handled?1:0);
            return true;
         case 4:
            data.enforceInterface("com.miui.msa.preinstall.v1.IPreinstallAd");
            PreinstallAdInfo dislikeInfo = null;
            if(0 != data.readInt()) {
               dislikeInfo = PreinstallAdInfo.CREATOR.createFromParcel(data);
            }

            this.handleDislike(dislikeInfo);
            reply.writeNoException();
            return true;
         case 5:
            data.enforceInterface("com.miui.msa.preinstall.v1.IPreinstallAd");
            // The count is read before the tag ID, so the caller must write them in that order.
            List tagAdInfos = this.getPreinstallAdInfosByTagId(data.readInt(), data.readString());
            reply.writeNoException();
            reply.writeTypedList(tagAdInfos);
            return true;
         case 6:
            data.enforceInterface("com.miui.msa.preinstall.v1.IPreinstallAd");
            PreinstallAdInfo tagDislikeInfo = null;
            if(0 != data.readInt()) {
               tagDislikeInfo = PreinstallAdInfo.CREATOR.createFromParcel(data);
            }

            // The info, with its null flag, is read before the tag ID; swapping the order would
            // misread both.
            this.handleDislikeByTagId(tagDislikeInfo, data.readString());
            reply.writeNoException();
            return true;
         // IBinder.INTERFACE_TRANSACTION: replies with the descriptor so a client can check which
         // interface it reached.
         case 1598968902:
            reply.writeString("com.miui.msa.preinstall.v1.IPreinstallAd");
            return true;
         default:
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
         }
      }

   }
}
