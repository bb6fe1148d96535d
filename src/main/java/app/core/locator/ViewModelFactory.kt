/*
 * Builds view models from a map of classes to providers. An exact key match is tried first. If
 * none exists, the first registered subclass in the map's iteration order is used. Provider
 * failures are logged and rethrown wrapped in RuntimeException, and an unmatched class throws
 * IllegalArgumentException.
 */
package app.core.locator

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider
import logging.Logger

class ViewModelFactory(
    private val viewModels: Map<Class<out ViewModel?>, Provider<ViewModel?>?>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var provider = viewModels[modelClass]
        // A null provider under the exact key is treated like a missing key and falls through to
        // the subtype search.
        if (provider == null) {
            // Fall back to the first registered class that is a subtype of the requested one
            for (entry in viewModels.entries) {
                if (modelClass.isAssignableFrom(entry.key)) {
                    provider = entry.value
                    break
                }
            }
        }
        if (provider != null) {
            try {
                // The cast is unchecked, so a provider of the wrong type only fails where the
                // caller uses the result.
                return provider.get() as T
            } catch (e: Exception) {
                Logger.tree.log(e)
                throw RuntimeException(e)
            }
        }
        throw IllegalArgumentException("unknown model class $modelClass")
    }
}
