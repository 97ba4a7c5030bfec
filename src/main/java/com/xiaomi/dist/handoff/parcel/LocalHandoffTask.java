/*
 * Parcelable record of one local handoff task: an id, a state int, an app id, a target
 * DeviceSummary, a description, an app-link flag, a last-active time and an attached AppMeta. Only
 * the id, state, app id, target device, flag and time are written to a parcel; description and
 * appMeta stay local. A task read from a parcel therefore has both null until setAppMeta is
 * called. Equality and hashing cover every field except appMeta.
 */
package com.xiaomi.dist.handoff.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.dist.handoff.AppMeta;

import java.util.Objects;

public final class LocalHandoffTask implements Parcelable {
    /**
     * Rebuilds tasks through the protected parcel constructor, which delegates to readFromParcel.
     */
    public static final Creator<LocalHandoffTask> CREATOR = new Creator<LocalHandoffTask>() {
        @Override
        public LocalHandoffTask createFromParcel(Parcel source) {
            return new LocalHandoffTask(source);
        }

        @Override
        public LocalHandoffTask[] newArray(int size) {
            return new LocalHandoffTask[size];
        }
    };
    private int handoffTaskId;
    private int state;
    private int appId;
    private DeviceSummary toDevice;
    private String description;
    private boolean supportAppLink;
    private long lastActiveTime;
    private AppMeta appMeta;

    /**
     * Takes description before toDevice, the reverse of the field order. appMeta is left null
     * until setAppMeta attaches one.
     */
    public LocalHandoffTask(int handoffTaskId, int state, int appId, String description, DeviceSummary toDevice, boolean supportAppLink, long lastActiveTime) {
        this.handoffTaskId = handoffTaskId;
        this.state = state;
        this.appId = appId;
        this.toDevice = toDevice;
        this.description = description;
        this.supportAppLink = supportAppLink;
        this.lastActiveTime = lastActiveTime;
    }

    protected LocalHandoffTask(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares the scalar fields, then the description with Objects.equals, then calls
     * toDevice.equals, so this task's toDevice must be non-null. appMeta plays no part in the
     * comparison.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LocalHandoffTask that = (LocalHandoffTask) o;
        return (handoffTaskId == that.handoffTaskId)
                && (state == that.state)
                && (appId == that.appId)
                && (supportAppLink == that.supportAppLink)
                && (lastActiveTime == that.lastActiveTime)
                && (Objects.equals(description, that.description))
                && (toDevice.equals(that.toDevice));
    }

    public int getAppId() {
        return appId;
    }

    public AppMeta getAppMeta() {
        return appMeta;
    }

    public String getDescription() {
        return description;
    }

    public int getHandoffTaskId() {
        return handoffTaskId;
    }

    public long getLastActiveTime() {
        return lastActiveTime;
    }

    public DeviceSummary getToDevice() {
        return toDevice;
    }

    @Override
    public int hashCode() {
        return Objects.hash(handoffTaskId, state, appId, description, toDevice, supportAppLink, lastActiveTime);
    }

    public boolean isSupportAppLink() {
        return supportAppLink;
    }

    /**
     * Reads in exactly the order writeToParcel writes: three ints, the nested device, a byte for
     * the flag and a long. description is not read, so it keeps its earlier value, which is null
     * for a task built from a parcel.
     */
    public void readFromParcel(Parcel in) {
        handoffTaskId = in.readInt();
        state = in.readInt();
        appId = in.readInt();
        // readParcelable uses DeviceSummary's class loader to resolve the class name that
        // writeParcelable wrote. A device written as null reads back as null.
        toDevice = in.readParcelable(DeviceSummary.class.getClassLoader());
        // The boolean is sent as a byte; any nonzero value reads back as true.
        supportAppLink = in.readByte() != 0;
        lastActiveTime = in.readLong();
    }

    public void setAppMeta(AppMeta appMeta) {
        this.appMeta = appMeta;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // The output is labelled HandoffSession and leaves out description and appMeta.
        stringBuilder.append("HandoffSession{");
        stringBuilder.append("handoffTaskId=").append('\'').append(handoffTaskId).append('\'');
        stringBuilder.append(", state=").append('\'').append(state).append('\'');
        stringBuilder.append(", appId=").append('\'').append(appId).append('\'');
        stringBuilder.append(", toDevice=").append('\'').append(toDevice).append('\'');
        stringBuilder.append(", supportAppLink=").append('\'').append(supportAppLink).append('\'');
        stringBuilder.append(", lastActiveTime=").append('\'').append(lastActiveTime).append('\'');
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(handoffTaskId);
        dest.writeInt(state);
        dest.writeInt(appId);
        dest.writeParcelable(toDevice, flags);
        dest.writeByte((byte) (supportAppLink ? 1 : 0));
        dest.writeLong(lastActiveTime);
    }
}
