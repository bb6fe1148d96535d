/*
 * Sealed search states built on OneShotGuard; EmptyState is the only subtype.
 */
package app.publications.hub

import app.core.OneShotGuard

sealed class SearchState : OneShotGuard() {
    class EmptyState : SearchState()
}
