package zn

/**
 * The page the reader web view loads its modules into. Each module script registers a factory in
 * window.JalbeTixModules under its key; loadModules puts what the factories make on window.
 */
object ScriptTemplates {
    const val header = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><script>" +
        "window.JalbeTixModules = window.JalbeTixModules || {};" +
        "window.loadModules = function(keys) { keys.forEach(function(key) {" +
        " var module = window.JalbeTixModules[key];" +
        " if (module) window[key] = typeof module === 'function' ? module() : module; }); };" +
        "</script></head><body>"
    const val footer = "</body></html>"
}
