/*
 * Shows a link result's actions in a dialog fragment that keeps its inputs across recreation. The
 * constructor stores them in the fragment's arguments, onCreate reads them back into the fields,
 * and onCreateDialog builds the alert from those fields. The positive button hands the link and
 * the configured intent handler to each action in turn.
 */
package io.branch.search;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A deep view: a result's actions shown in a dialog, launched through the configuration's
 * {@link IBranchDeepViewHandler}. The dialog shows the title and description; its button runs
 * the first of the actions that handles the link.
 */
public class BranchDeepViewFragment extends DialogFragment {
    private BranchBaseLinkResult link;
    private List<LinkAction> actions = new ArrayList<>();
    private String title;
    private String description;
    private String imageUrl;
    private String queryId;

    /** For the fragment manager when it recreates the fragment; the fields come back from its arguments. */
    public BranchDeepViewFragment() {
    }

    /**
     * Sets the fields for immediate use and also copies them into the arguments, so a fragment
     * recreated through the empty constructor gets the same values back; the actions are copied
     * into an ArrayList because the bundle stores only that list type.
     */
    public BranchDeepViewFragment(BranchBaseLinkResult link, List<LinkAction> actions, String title,
                                  String description, String imageUrl, String queryId) {
        this.link = link;
        this.actions = actions;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.queryId = queryId;
        Bundle args = new Bundle();
        args.putParcelable("link", link);
        args.putParcelableArrayList("actions", new ArrayList<>(actions));
        args.putString("title", title);
        args.putString("description", description);
        args.putString("imageUrl", imageUrl);
        args.putString("queryId", queryId);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments replace whatever the constructor set; when there are none, the fields keep
        // their defaults (no link, empty actions).
        Bundle args = getArguments();
        if (args != null) {
            link = args.getParcelable("link");
            actions = args.getParcelableArrayList("actions");
            title = args.getString("title");
            description = args.getString("description");
            imageUrl = args.getString("imageUrl");
            queryId = args.getString("queryId");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(description);
        // With no link there is nothing for an action to open, so the dialog gets no button and
        // only shows the title and description.
        if (link != null) {
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                IBranchIntentHandler handler = BranchSearch2.getInstance().getConfiguration().getIntentHandler();
                // Actions are tried in list order, and the loop stops at the first one that
                // reports handled; if none does, the click does nothing more.
                for (LinkAction action : actions) {
                    if (action.tryHandle(requireContext(), link, handler).isHandled) {
                        break;
                    }
                }
            });
        }
        return builder.create();
    }
}
