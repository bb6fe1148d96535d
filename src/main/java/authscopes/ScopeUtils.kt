package authscopes

/** Sign-in scopes: lower case, each once, and always with "openid". */
object ScopeUtils {
    fun normalizeScope(scope: String): String {
        val scopes = scope.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }.map { it.lowercase() }.distinct()
        return (if ("openid" in scopes) scopes else listOf("openid") + scopes).joinToString(" ")
    }
}
