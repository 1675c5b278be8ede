/*
 * Adds a list-to-JSONArray conversion for ProgramCourseVo values.
 */
package app.model

import org.json.JSONArray

/**
 * Puts each item's toJson() result into the array in list order; an empty list gives an empty
 * array.
 */
fun List<ProgramCourseVo>.toJsonArray(): JSONArray {
    val array = JSONArray()
    for (programCourseVo in this) array.put(programCourseVo.toJson())
    return array
}
