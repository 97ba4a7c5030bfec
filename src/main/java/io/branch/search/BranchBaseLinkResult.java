package io.branch.search;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A link result (one deep link into an app) with the actions that open it. {@link #open} tries
 * the actions in order until one handles the result, as {@link LinkAction#handle} asks.
 */
public abstract class BranchBaseLinkResult implements LinkResult, Parcelable {
    public final String name;
    public final String description;
    public final String imageUrl;
    public final String destinationPackageName;
    public final List<LinkAction> actions;
    /** The url fired once the result is shown, when the server gave one. */
    public String impressionUrl;

    protected BranchBaseLinkResult(String name, String description, String imageUrl,
                                   String destinationPackageName, List<LinkAction> actions) {
        this.name = name;
        this.description = description;
        this.imageUrl = imageUrl;
        this.destinationPackageName = destinationPackageName;
        this.actions = actions;
    }

    /** Reads the fields in the order {@link #writeToParcel} writes them. */
    protected BranchBaseLinkResult(Parcel in) {
        name = in.readString();
        description = in.readString();
        imageUrl = in.readString();
        destinationPackageName = in.readString();
        actions = new ArrayList<>();
        in.readTypedList(actions, LinkAction.CREATOR);
        impressionUrl = in.readString();
    }

    /**
     * Opens this result with the first action that handles it.
     *
     * @return the result of that action, or unhandled when none could.
     */
    public HandleResult open(Context context) {
        for (LinkAction action : actions) {
            HandleResult r = action.handle(context, this);
            if (r.isHandled) {
                return r;
            }
        }
        return HandleResult.unhandled();
    }

    /**
     * Whether the result can be shown for the request: it has a name and at least one action
     * that opens it.
     */
    public boolean validate(RequestContext request) {
        return name != null && !name.isEmpty() && !actions.isEmpty();
    }

    @Nullable @Override public String getDestinationPackageName() {
        return destinationPackageName;
    }

    @Nullable @Override public String getName() {
        return name;
    }

    @Nullable @Override public String getImageUrl() {
        return imageUrl;
    }

    @Nullable @Override public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(imageUrl);
        dest.writeString(destinationPackageName);
        dest.writeTypedList(actions);
        dest.writeString(impressionUrl);
    }
}
