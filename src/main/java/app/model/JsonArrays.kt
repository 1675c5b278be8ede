/*
 * Converts courseware components to a JSONArray in list order; empty lists give empty arrays.
 */
package app.model

import org.json.JSONArray

fun List<CoursewareComponent>.toJsonArray(): JSONArray {
    val arr = JSONArray()
    forEach { arr.put(it.toJson()) }
    return arr
}

object JsonArrays {
    fun toJsonArray(list: List<CoursewareComponent>) = list.toJsonArray()
}
