package io.branch.search;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a action taken when a {@link LinkResult} has been selected.
 */
public abstract class LinkAction implements Parcelable {
    /**
     * Parcelable
     */
    public static final Parcelable.Creator<LinkAction> CREATOR
            = new Parcelable.Creator<LinkAction>() {
        @Override
        public LinkAction createFromParcel(Parcel source) {
            try {
                // The parcel holds only the JSON string, so every subclass must be rebuildable
                // from its json alone. A parse error yields null.
                return fromJson(new JSONObject(source.readString()));
            } catch (JSONException e) {
                BranchLogger.logMessage("BranchLinkHandler.createFromParcel", "should never happen, error: " + e);
            }
            return null;
        }

        @Override
        public LinkAction[] newArray(int size) {
            return new LinkAction[size];
        }
    };
    /**
     * The original {@link JSONObject}
     */
    public final JSONObject json;
    /**
     * The original json string
     */
    public final String jsonString;

    /**
     * Constructor
     *
     * @param json json data for the action
     */
    public LinkAction(JSONObject json) {
        this.json = json;
        // A snapshot taken at construction. writeToParcel writes it, so later edits to json are
        // not parceled.
        this.jsonString = json.toString();
    }

    /**
     * Parses LinkAction from a json object.
     *
     * @param json representation of the action
     * @return LinkAction
     * @throws JSONException
     */
    public static LinkAction fromJson(JSONObject json) throws JSONException {
        // A missing "@type" throws, as does an unknown type. Inside a group, one bad child fails
        // the whole group.
        String type = json.getString("@type");

        switch (type) {
            case "shortcut":
                return new ShortcutAction(json);
            case "intent":
                return new IntentAction(json);
            case "view_intent":
                return new ViewIntentAction(json);
            case "deep_view":
                return new DeepViewAction(json);

            case "test_installed":
                return new InstalledAppAction(json);
            case "test_not_installed":
                return new NotInstalledAppAction(json);
            case "app_info":
                return new AppInfoAction(json);
            case "launch_intent":
                return new LaunchIntentAction(json);

            default:
                throw new JSONException("Unknown type!");
        }
    }

    /**
     * Returns the action type string based on a given {@link LinkAction}.
     *
     * @param action to get type string for
     * @return type string
     */
    public static String typeName(LinkAction action) {
        // The first matching instanceof wins, so a subclass must be tested before its parent.
        // Several names differ from the fromJson keys ("custom_intent", "deepview",
        // "app_info_open"), so they cannot be fed back to fromJson.
        if (action instanceof ShortcutAction) {
            return "shortcut";
        } else if (action instanceof ViewIntentAction) {
            return "view_intent";
        } else if (action instanceof IntentAction) {
            return "custom_intent";
        } else if (action instanceof DeepViewAction) {
            return "deepview";
        } else if (action instanceof LaunchIntentAction) {
            return "launch_intent";
        } else if (action instanceof AppInfoAction) {
            return "app_info_open";
        } else if (action instanceof InstalledAppAction) {
            return "test_installed";
        } else if (action instanceof NotInstalledAppAction) {
            return "test_not_installed";
        } else {
            return "unknown";
        }
    }

    /**
     * Retrieves the current {@link IBranchIntentHandler} from the application configuration.
     * @return the intent handler
     */
    public IBranchIntentHandler getIntentHandler() {
        // Read from the singleton on every call, not cached.
        return BranchSearch2.getInstance().getConfiguration().getIntentHandler();
    }

    /**
     * Given information about a {@link LinkResult}, either performs the appropriate action and
     * returns a handled result or returns an unhandled result.
     *
     * The caller should keep trying to process actions on the result until one of the actions
     * returns a handled result.
     * @param context calling context
     * @param result link results
     * @return handle result
     */
    public HandleResult handle(Context context, LinkResult result) {
        return tryHandle(context, result, getIntentHandler());
    }

    /**
     * Performs this link action with the given handler for intents.
     *
     * @param context calling context
     * @param result link results
     * @param intentHandler handler to use for handling Intents
     * @return handle result
     */
    public abstract HandleResult handleWith(
            Context context, LinkResult result, IBranchIntentHandler intentHandler);

    /**
     * Determine whether a link action is deferred
     * @return false for standard link action
     */
    public boolean shouldDefer() {
        return false;
    }

    /**
     * Determines if this link action can be used to handle a given link result with the given
     * link handler.
     *
     * @param context calling solution
     * @param result link results
     * @param intentHandler branch handler
     * @return true if can be handled; false otherwise
     */
    public abstract boolean canHandle(Context context, LinkResult result, IBranchIntentHandler intentHandler);

    /**
     * Attempts to handle a given link result with the given Context and IBranchIntentHandler.
     *
     * @param context calling context
     * @param result link results
     * @param intentHandler branch handler
     *
     * @return handle result
     */
    public HandleResult tryHandle(
            Context context, LinkResult result, IBranchIntentHandler intentHandler) {
        // handleWith runs only after canHandle agrees. Otherwise the result is unhandled without
        // side effects.
        if (canHandle(context, result, intentHandler)) {
            return handleWith(context, result, intentHandler);
        } else {
            return HandleResult.unhandled();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Writes only the JSON string; CREATOR reparses it.
        dest.writeString(jsonString);
    }

    /**
     * Abstract the array of actions that DeepView and the installed-app checks have in common
     */
    public abstract static class LinkGroupAction extends LinkAction {
        /**
         * List of child actions.
         */
        public final List<LinkAction> actions = new ArrayList<>();

        /**
         * Generates a {@link LinkGroupAction} based on a given serialized JSON object.
         * @param json representation of the action
         * @throws JSONException if anything goes wrong
         */
        public LinkGroupAction(JSONObject json) throws JSONException {
            super(json);
            // "links" is required. Children are parsed in array order, and nested groups recurse
            // through fromJson.
            JSONArray actionsJson = json.getJSONArray("links");
            for (int i = 0; i < actionsJson.length(); i++) {
                JSONObject actionJson = actionsJson.getJSONObject(i);
                actions.add(LinkAction.fromJson(actionJson));
            }
        }

        @Override
        public HandleResult handleWith(
                Context context, LinkResult result, IBranchIntentHandler intentHandler) {
            // Children are tried in order through tryHandle, so each child's canHandle is
            // checked first. The first handled result wins.
            for (LinkAction a: actions) {
                HandleResult r = a.tryHandle(context, result, intentHandler);
                if (r.isHandled) {
                    return r;
                }
            }
            return HandleResult.unhandled();
        }

        @Override
        public boolean canHandle(
                Context context, LinkResult result, IBranchIntentHandler intentHandler) {
            // True if any child can handle. An empty "links" array means the group never can.
            for (LinkAction a: actions) {
                if (a.canHandle(context, result, intentHandler)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Represents an action that shows a deep view for a link result.
     */
    public static class DeepViewAction extends LinkGroupAction {
        /**
         * Title to be displayed.  May be empty.
         */
        public final String title;
        /**
         * Description to be displayed.  May be empty.
         */
        public final String description;
        /**
         * Image URL to be displayed.  May be empty.
         */
        public final String imageUrl;

        public DeepViewAction(JSONObject json) throws JSONException {
            super(json);
            // optString returns "" for a missing key, which triggers the fallbacks to the result's
            // own values in handleWith.
            imageUrl = json.optString("image_url");
            title = json.optString("title");
            description = json.optString("description");
        }

        @Override
        public HandleResult handleWith(
                Context context, LinkResult result, IBranchIntentHandler intentHandler) {
            // Only results of this type are handled. canHandle applies the same check.
            if (!(result instanceof BranchBaseLinkResult)) {
                return HandleResult.unhandled();
            }
            IBranchDeepViewHandler deepViewHandler =
                    BranchSearch2.getInstance().getConfiguration().getDeepViewHandler();

            // fill in defaults from the parent link
            BranchBaseLinkResult base = (BranchBaseLinkResult) result;
            List<LinkAction> newList = actions;
            String newTitle = TextUtils.isEmpty(title) ? result.getName() : title;
            String newDescription =
                    TextUtils.isEmpty(description) ? result.getDescription() : description;
            String newImageUrl =
                    TextUtils.isEmpty(imageUrl) ? result.getImageUrl() : imageUrl;
            // Empty when the result is not a BranchLinkResult.
            String queryId = result instanceof BranchLinkResult?
                    ((BranchLinkResult) result).queryId : "";

            BranchDeepViewFragment fragment =
                    new BranchDeepViewFragment(
                            base, newList, newTitle, newDescription, newImageUrl, queryId);
            // Counts as handled only when the deep view handler reports the view was launched.
            return deepViewHandler.launchDeepView(context, fragment) ?
                    HandleResult.handled(this) :
                    HandleResult.unhandled();
        }

        @Override
        public boolean canHandle(
                Context context, LinkResult result, IBranchIntentHandler intentHandler) {
            // Also requires at least one child that can handle.
            return super.canHandle(context, result, intentHandler)
                    && (result instanceof BranchBaseLinkResult);
        }
    }

    /**
     * Represents a link action applied when a specified application is installed on this device.
     */
    public static class InstalledAppAction extends LinkGroupAction {
        /**
         * Android application package name
         */
        public final String packageName;

        public InstalledAppAction(JSONObject json) throws JSONException {
            super(json);
            // "package" is required; a missing key throws.
            packageName = json.getString("package");
        }

        @Override
        public boolean canHandle(
                Context context, LinkResult result, IBranchIntentHandler intentHandler) {
            // The install check runs before scanning the children, which are skipped if the
            // package is absent.
            if (!Util.isAppInstalled(context, packageName)) {
                return false;
            }
            return super.canHandle(context, result, intentHandler);
        }
    }

    /**
     * Represents a link action applied when a specified application is not installed on this device.
     */
    public static class NotInstalledAppAction extends LinkGroupAction {
        /**
         * Android package name
         */
        public final String packageName;

        public NotInstalledAppAction(JSONObject json) throws JSONException {
            super(json);
            packageName = json.getString("package");
        }

        @Override
        public boolean canHandle(
                Context context, LinkResult result, IBranchIntentHandler intentHandler) {
            // The inverse of InstalledAppAction: children are considered only while the package is
            // absent.
            if (Util.isAppInstalled(context, packageName)) {
                return false;
            }
            return super.canHandle(context, result, intentHandler);
        }
    }
}
