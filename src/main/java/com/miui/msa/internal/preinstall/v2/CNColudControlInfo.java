/*
 * Carries a set of cloud-control values across a Binder boundary as a Parcelable: a query type
 * string, two flags, a millisecond duration and two integer counts. The service side fills the
 * values through the setters and writes them with writeToParcel. The receiving side rebuilds them
 * through CREATOR and the Parcel constructor. Both ends must keep the same field order: the
 * string, one byte per boolean, the long, then the two ints.
 */
package com.miui.msa.internal.preinstall.v2;

import android.os.Parcel;
import android.os.Parcelable;

public class CNColudControlInfo implements Parcelable {

    /**
     * Android uses CREATOR to unmarshal these objects. createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array of the requested size with every slot null.
     */
    public static final Parcelable.Creator<CNColudControlInfo> CREATOR = new Creator<CNColudControlInfo>() {
        public CNColudControlInfo createFromParcel(Parcel source) {
            return new CNColudControlInfo(source);
        }

        public CNColudControlInfo[] newArray(int size) {
            return new CNColudControlInfo[size];
        }
    };
    private String queryType;
    private boolean isCloseAd;
    private boolean isOpenXout;
    //X出保护时间
    private long xOutProtectionInMillis;
    //推荐App位预载池维持的数量
    private int preloadRecValue;
    private int preloadHotValue;

    public CNColudControlInfo() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Reordering either side
     * shifts every later read, so the long would be read partly from the flag bytes. Any nonzero
     * byte is taken as true.
     */
    public CNColudControlInfo(Parcel in) {
        this.queryType = in.readString();
        this.isCloseAd = in.readByte() != 0;
        this.isOpenXout = in.readByte() != 0;
        this.xOutProtectionInMillis = in.readLong();
        this.preloadRecValue = in.readInt();
        this.preloadHotValue = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.queryType);
        // Each boolean is written as a single byte, 1 for true and 0 for false, which the
        // constructor turns back into a boolean.
        dest.writeByte((byte) (isCloseAd ? 1 : 0));
        dest.writeByte((byte) (isOpenXout ? 1 : 0));
        dest.writeLong(this.xOutProtectionInMillis);
        dest.writeInt(this.preloadRecValue);
        dest.writeInt(this.preloadHotValue);
    }

    public int getPreloadHotValue() {
        return preloadHotValue;
    }

    public void setPreloadHotValue(int preloadHotValue) {
        this.preloadHotValue = preloadHotValue;
    }

    public int getPreloadRecValue() {
        return preloadRecValue;
    }

    public void setPreloadRecValue(int preloadRecValue) {
        this.preloadRecValue = preloadRecValue;
    }

    public String getQueryType() {
        return queryType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public boolean isCloseAd() {
        return isCloseAd;
    }

    public void setCloseAd(boolean closeAd) {
        isCloseAd = closeAd;
    }

    public boolean isOpenXout() {
        return isOpenXout;
    }

    public void setOpenXout(boolean openXout) {
        isOpenXout = openXout;
    }

    public long getxOutProtectionInMillis() {
        return xOutProtectionInMillis;
    }

    public void setxOutProtectionInMillis(long xOutProtectionInMillis) {
        this.xOutProtectionInMillis = xOutProtectionInMillis;
    }

    @Override
    public String toString() {
        return "CNColudControlInfo{" +
                "queryType='" + queryType + '\'' +
                ", isCloseAd=" + isCloseAd +
                ", isOpenXout=" + isOpenXout +
                ", xOutProtectionInMillis=" + xOutProtectionInMillis +
                ", preloadRecValue=" + preloadRecValue +
                ", preloadHotValue=" + preloadHotValue +
                '}';
    }
}
