package miui.process;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the platform's miui.process.ForegroundInfo: which app's window came to the
 * foreground (package, uid), as IForegroundWindowListener hears it.
 */
public class ForegroundInfo implements Parcelable {
    public static final Parcelable.Creator<ForegroundInfo> CREATOR = new Parcelable.Creator<ForegroundInfo>() {
        @Override
        public ForegroundInfo createFromParcel(Parcel source) {
            return new ForegroundInfo(source);
        }

        @Override
        public ForegroundInfo[] newArray(int size) {
            return new ForegroundInfo[size];
        }
    };

    public String mForegroundPackageName;
    public int mForegroundUid;

    public ForegroundInfo() {
    }

    /** Reads the fields in the order writeToParcel writes them. */
    private ForegroundInfo(Parcel in) {
        mForegroundPackageName = in.readString();
        mForegroundUid = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mForegroundPackageName);
        dest.writeInt(mForegroundUid);
    }
}
