package bundles

/** The component of the bundle payment screen, kept while its view lives. */
object BundleComponents {
    @JvmStatic
    var component: Any? = null

    @JvmStatic
    fun clear() {
        component = null
    }
}
