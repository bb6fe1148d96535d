package parsing

/** The configuration value as a number, or the current value when it is not one. */
fun parseInt(value: String?, current: Int): Int = value?.trim()?.toIntOrNull() ?: current

/** "1"/"true" and "0"/"false" (any case) as a flag, or the current value otherwise. */
fun parseBoolean(value: String?, current: Boolean): Boolean = when (value?.trim()?.lowercase()) {
    "1", "true" -> true
    "0", "false" -> false
    else -> current
}
