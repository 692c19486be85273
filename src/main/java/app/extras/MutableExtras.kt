/*
 * Typed key-value extras over DragSource's map: entries are copied from an initial source, then
 * get and set cast values by key type.
 */
package app.extras

import drag.DragSource

class MutableExtras(initialExtras: DragSource) : DragSource(6) {
    /**
     * flags is ignored; this constructor starts from the empty extras.
     */
    constructor(flags: Int) : this(EmptyExtras.INSTANCE)

    operator fun <T : Any> get(key: ExtrasKey<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return (map as LinkedHashMap<ExtrasKey<*>, Any?>)[key] as T?
    }

    operator fun <T : Any> set(key: ExtrasKey<T>, value: T?) {
        @Suppress("UNCHECKED_CAST")
        (map as LinkedHashMap<ExtrasKey<*>, Any?>)[key] = value
    }

    /**
     * Runs after the superclass constructor, copying the initial entries in their iteration order.
     */
    init {
        @Suppress("UNCHECKED_CAST")
        (map as LinkedHashMap<ExtrasKey<*>, Any?>).putAll(initialExtras.map as LinkedHashMap<ExtrasKey<*>, Any?>)
    }
}
