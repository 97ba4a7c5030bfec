/*
 * Parses remote configuration JSON, installs it on the BranchSearch2 instance and saves it in
 * shared preferences so it can be reapplied later. applyRemoteConfigDelta is the central path:
 * parse, notify the local interface when the version differs from the current config, assign, then
 * save. restoreOverrides feeds the saved JSON, or "{}" when nothing was saved, back through that
 * same path. Any failure in that path falls back to destructiveRestore.
 */
package io.branch.search

import android.content.Context
import io.branch.search.internal.interfaces.LocalInterface
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

internal class RemoteConfigInterface {

    companion object {

        internal fun parseConfiguration(
            remoteConfigJson: String
        ): KBranchRemoteConfiguration {
            // Unknown keys are ignored, so extra fields don't fail parsing; malformed JSON still
            // throws, and applyRemoteConfigDelta catches that.
            return Json { ignoreUnknownKeys = true }.decodeFromString<KBranchRemoteConfiguration>(remoteConfigJson)
        }

        private fun saveOverrides(context: Context, configuration: KBranchRemoteConfiguration) {
            // The whole parsed configuration is stored under one key, overwriting the previous
            // save.
            BranchSharedPrefs
                .get(context, BranchSharedPrefs.Files.remote_config)
                .edit()
                .putString("key_historical_overrides", configuration.toJson(pretty = false))
                .apply()
        }

        internal fun restoreOverrides(context: Context, branchSearch: BranchSearch2) {
            val
                    prefs = BranchSharedPrefs.get(context, BranchSharedPrefs.Files.remote_config)
            // Because the default is non-null, getString returns a string here; "{}" parses to a
            // configuration built entirely from defaults.
            val savedOverrides = prefs.getString("key_historical_overrides", "{}")!!

            // Put it in the remote config interface to override defaults
            applyRemoteConfigDelta(savedOverrides, branchSearch)
        }

        /**
         * If two consecutive remote configs have different settings versions, notify the local
         * interface of the new version.
         */
        private fun notifyChangedSetting(
            remoteConfig: KBranchRemoteConfiguration,
            fallbackRemoteConfig: KBranchRemoteConfiguration?,
            li: LocalInterface?
        ) {
            val changedVersion = remoteConfig.version
            val fallbackVersion = fallbackRemoteConfig?.version
            // There is no notification for the first config, with no fallback, or when there is no
            // local interface; for example, a fallback version of 3 and a new version of 4 trigger
            // onVersionChanged(4).
            if (fallbackRemoteConfig != null && li != null && changedVersion != fallbackVersion) {
                li.settings().versionListener.onVersionChanged(changedVersion)
            }
        }

        /**
         * Used when applying a remote config fails: if no configuration is set yet, a default one
         * is installed and persisted.
         */
        private fun destructiveRestore(branchSearch: BranchSearch2) {
            try {
                // An existing configuration is left in place; errors here are logged, not
                // rethrown.
                if (branchSearch.remoteConfiguration == null) {
                    val defaultObj = KBranchRemoteConfiguration()
                    branchSearch.remoteConfiguration = defaultObj
                    saveOverrides(branchSearch.applicationContext, defaultObj)
                }
            } catch (e: Exception) {
                BranchLogger.e("RemoteConfigInterface.Companion", "DestructiveRestore failed", e)
            }
        }

        internal fun applyRemoteConfigDelta(
            remoteConfigDelta: String,
            branchSearch: BranchSearch2
        ) {
            try {
                val remoteConfigObject = parseConfiguration(remoteConfigJson = remoteConfigDelta)
                notifyChangedSetting(
                    remoteConfig = remoteConfigObject,
                    fallbackRemoteConfig = branchSearch.remoteConfiguration,
                    li = branchSearch.localInterface
                )
                // Notification runs before assignment so it compares against the previous config;
                // if saving then throws, the new config stays applied and destructiveRestore does
                // nothing because a config is set.
                branchSearch.remoteConfiguration = remoteConfigObject
                saveOverrides(branchSearch.applicationContext, remoteConfigObject)
            } catch (e: Exception) {
                destructiveRestore(branchSearch)
                BranchLogger.e("RemoteConfigInterface.Companion", "Invalid remote configuration: $remoteConfigDelta", e)
            }
        }
    }

}
