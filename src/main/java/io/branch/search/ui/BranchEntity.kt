package io.branch.search.ui

import android.content.Context
import io.branch.search.BranchError
import io.branch.search.BranchSearch2
import io.branch.search.IBranchIntentHandler

/**
 * An entity that can be opened.
 */
public interface BranchEntity {

    /**
     * This function should open the entity.
     * If an [intentHandler] is null, it's expected to open it directly.
     * If an [intentHandler] exists, it might override this behaviour.
     * Returns the error that kept it from opening, or null when it opened.
     */
    public fun open(context: Context, intentHandler: IBranchIntentHandler?): BranchError?

    /**
     * Just like [open], but will try to use [BranchSearch2.getInstance]'s
     * [IBranchIntentHandler] if it's non null.
     */
    public fun open(context: Context): BranchError? {
        // If there is no instance or no configuration, the handler is null, so the entity opens
        // itself directly.
        val intentHandler = BranchSearch2.getInstance()?.getConfiguration()?.intentHandler
        return open(context, intentHandler)
    }
}
