/*
 * Holds a mutable copy of the given map that keeps its insertion order.
 */
package app.util

class CopiedMap<K, V>(map: Map<K, V>) {
    val map = map.toMutableMap() as java.util.LinkedHashMap<K, V>
}
