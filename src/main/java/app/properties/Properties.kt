/*
 * Holds arbitrary values by string key, in a concurrent map by default.
 */
package app.properties

import java.util.concurrent.ConcurrentHashMap

data class Properties(val data: MutableMap<String, Any> = ConcurrentHashMap()) {

    fun <T> set(key: String, o: T) {
        // A null value fails this cast and throws.
        data[key] = o as Any
    }

}
