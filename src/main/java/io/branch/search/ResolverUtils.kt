/*
 * Evaluates UI resolver strategies against an app result and an optional link result to produce an
 * image loading strategy, a string or an app-store extra. Link-only resolvers need a link result
 * and throw a RuntimeException when it is null, as when resolving for an app. String templates
 * resolve their argument recursively before formatting.
 */
package io.branch.search

import io.branch.search.internal.ui.ExtraResolver
import io.branch.search.internal.ui.ImageResolver
import io.branch.search.internal.ui.StringResolver
import io.branch.search.ui.BranchExtra
import io.branch.search.ui.ImageLoadingStrategy

/**
 * Evaluates the provided [ImageResolver] strategy for the given data.
 */
internal fun resolveImageStrategy(
    resolve: ImageResolver,
    contextDelegate: AppContextHelper,
    app: BranchBaseAppResult<*>,
    result: BranchBaseLinkResult?
) : ImageLoadingStrategy {
    return when (resolve) {
        ImageResolver.FromApp -> {
            ImageLoadingStrategy.fromApp(contextDelegate, app)
        }
        ImageResolver.FromLink -> {
            result?.let { ImageLoadingStrategy.fromLink(contextDelegate, it) }
                ?: throw RuntimeException("Used $resolve to resolve for an app!")
        }
    }
}

/**
 * Evaluates the provided [StringResolver] strategy for the given data.
 */
internal fun resolveString(
    resolve: StringResolver,
    app: BranchBaseAppResult<*>,
    result: BranchBaseLinkResult?
) : String {
    return when (resolve) {
        is StringResolver.Constant -> {
            resolve.value
        }
        is StringResolver.Template -> {
            // The argument is itself a resolver: for example, format "Open %s" with argument
            // AppName yields "Open " followed by the app name, and nested templates recurse until
            // a non-template is reached.
            val arg = resolveString(resolve.argument, app, result)
            String.format(resolve.format, arg)
        }
        StringResolver.AppName -> {
            app.appName
        }
        StringResolver.LinkTitle -> {
            result?.name ?: throw RuntimeException("Used $resolve to resolve for an app!")
        }
        StringResolver.LinkDescription -> {
            result?.description ?: throw RuntimeException("Used $resolve to resolve for an app!")
        }
    }
}

internal fun resolveAppStoreExtra(
    resolve: ExtraResolver,
    app: BranchBaseAppResult<*>,
    result: BranchBaseLinkResult?
): BranchExtra? {
    return when(resolve) {
        ExtraResolver.FromAppStoreLink -> {
            (result as? BranchAppStoreLinkResult)?.let {
                BranchExtra.AppStoreExtra(it.averageRating, it.ratingsCount, it.downloadsCount, it.appSizeInMB)
            }
        }
    }
}
