/*
 * Copies a collection into an array, treating size only as a first guess since the iterator sets
 * the final length. Arrays are preallocated from size, trimmed if iteration ends early, and grown
 * by about half while elements remain, capped at Int.MAX_VALUE - 2.
 */
@file:JvmName("CollectionToArray")

package f.a0.d

fun toArray(collection: Collection<*>): Array<out Any?> {
    val size = collection.size
    // Zero size, or no elements despite a positive size, returns the shared empty array.
    if (size == 0) return EMPTY
    val iterator = collection.iterator()
    if (!iterator.hasNext()) return EMPTY
    val result = arrayOfNulls<Any?>(size)
    var idx = 0
    while (true) {
        result[idx++] = iterator.next()
        if (idx >= result.size) break
        // Fewer elements than size trims the copy: size 5 yielding 3 elements returns length 3.
        if (!iterator.hasNext()) return result.copyOf(idx)
    }
    if (!iterator.hasNext()) return result
    // Growth is by half, rounded up: 4 gives (12+1) ushr 1 = 6; a result not above idx jumps to
    // the cap.
    var newSize = (result.size * 3 + 1) ushr 1
    if (newSize <= idx) {
        if (idx >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
        newSize = Int.MAX_VALUE - 2
    }
    var result2 = result.copyOf(newSize)
    while (true) {
        result2[idx++] = iterator.next()
        if (idx >= result2.size) {
            if (!iterator.hasNext()) return result2
            var newSize2 = (result2.size * 3 + 1) ushr 1
            if (newSize2 <= idx) {
                if (idx >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize2 = Int.MAX_VALUE - 2
            }
            result2 = result2.copyOf(newSize2)
        } else if (!iterator.hasNext()) {
            return result2.copyOf(idx)
        }
    }
}

private val EMPTY = arrayOfNulls<Any?>(0)

fun toArray(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    if (array == null) throw NullPointerException()
    val size = collection.size
    if (size == 0) {
        // A non-empty array gets null at index 0 to mark where its contents end.
        if (array.isNotEmpty()) array[0] = null // null-terminate
        return array
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (array.isNotEmpty()) array[0] = null // null-terminate
        return array
    }
    @Suppress("UNCHECKED_CAST")
    var destination: Array<Any?> =
            if (size <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>

    var idx = 0
    while (true) {
        destination[idx++] = iterator.next()
        if (idx >= destination.size) break
        if (!iterator.hasNext()) {
            // In the caller's array, a null after the last element marks the end; a new array is
            // trimmed instead.
            if (destination === array) {
                array[idx] = null // null-terminate
                return array
            } else {
                return destination.copyOf(idx)
            }
        }
    }
    if (!iterator.hasNext()) return destination

    var newSize = (destination.size * 3 + 1) ushr 1
    if (newSize <= idx) {
        if (idx >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
        newSize = Int.MAX_VALUE - 2
    }
    var result2 = destination.copyOf(newSize)
    while (true) {
        result2[idx++] = iterator.next()
        if (idx >= result2.size) {
            if (!iterator.hasNext()) return result2
            var newSize2 = (result2.size * 3 + 1) ushr 1
            if (newSize2 <= idx) {
                if (idx >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize2 = Int.MAX_VALUE - 2
            }
            result2 = result2.copyOf(newSize2)
        } else if (!iterator.hasNext()) {
            return result2.copyOf(idx)
        }
    }
}
