/*
 * Toggles whether the fragment's interest is followed. The followed interest ids are stored as
 * strings in a set under KEY in the app settings' preferences. After the id is added or removed,
 * followUpdates receives the new state and the action window closes. isFollowed reads the same
 * set.
 */
package app.ralraro

import app.core.locator.AppContainer
import app.menu.ArticleListItem
import app.navigation2.AppNavigator

/** Follows or unfollows the interest a section flow shows; the followed interests are kept on the device. */
class FollowClickListener(private val navigator: AppNavigator, private val fragment: RalraRoFragment) : ArticleListItem.OnOptionSelectedListener {
    override fun onOptionSelected(id: Int) {
        // Without an interest id nothing is stored and the window stays open.
        val interestId = fragment.dataProvider.interestId ?: return
        val follow = !isFollowed(interestId)
        val prefs = AppContainer.getInstance().settings().prefs
        // The stored set is copied before editing, because SharedPreferences forbids changing the
        // instance getStringSet returns.
        val ids = HashSet(prefs.getStringSet(KEY, emptySet()) ?: emptySet())
        if (follow) ids.add(interestId.toString()) else ids.remove(interestId.toString())
        prefs.edit().putStringSet(KEY, ids).apply()
        navigator.followUpdates.onNext(follow)
        fragment.actionWindow.dismiss()
    }

    companion object {
        private const val KEY = "followed_interests"

        /**
         * Ids compare as strings, so 42 matches "42"; a null id is never followed.
         */
        fun isFollowed(interestId: Int?): Boolean =
            interestId != null && AppContainer.getInstance().settings().prefs.getStringSet(KEY, emptySet())?.contains(interestId.toString()) == true
    }
}
