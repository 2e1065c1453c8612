/*
 * List helpers: a null ArrayList becomes a new empty one, and any Collection is copied into a new
 * ArrayList.
 */
package extensions

fun <T> ArrayList<T>?.orEmpty(): ArrayList<T> = this ?: arrayListOf()

fun <T> Collection<T>.toArrayList(): ArrayList<T> = ArrayList(this)
