package miui.app;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the platform's miui.app.MiuiFreeFormManager: its record of one small (freeform)
 * window, the app it shows and the user it runs for, and the guide-tip service it is bound to
 * (MiuiFreeFormConnection sets it on connect and clears it on disconnect).
 */
public class MiuiFreeFormManager {
    private static IMiuiFreeFormGuideTipServices sService;

    static void setService(IMiuiFreeFormGuideTipServices service) {
        sService = service;
    }

    public static class MiuiFreeFormStackInfo implements Parcelable {
        public static final Parcelable.Creator<MiuiFreeFormStackInfo> CREATOR = new MiuiFreeFormStackInfoCreator();

        public String packageName;
        public int userId;

        public MiuiFreeFormStackInfo() {
        }

        /** Reads the fields in the order writeToParcel writes them. */
        public MiuiFreeFormStackInfo(Parcel in) {
            packageName = in.readString();
            userId = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(packageName);
            dest.writeInt(userId);
        }
    }
}
