package app.publications.hub2

/** The list toolbar's back arrow leaves the publications list. */
class RouterFragmentAction(private val fragment: PublicationsListFragment) : () -> Unit {
    override fun invoke() {
        fragment.onNavigateUp()
    }
}
