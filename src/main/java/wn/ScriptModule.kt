package wn

/** A script module of the reader web view, loaded by its key from the loader's modules folder. */
enum class ScriptModule(val key: String) {
    Publication("publication");

    companion object {
        fun scriptUrl(module: ScriptModule) = "modules/${module.key}.js"
    }
}
