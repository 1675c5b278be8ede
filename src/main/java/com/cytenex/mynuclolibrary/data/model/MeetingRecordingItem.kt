/*
 * Recording entry where only type is non-null; as a data class, equality compares all four fields.
 */
package com.cytenex.mynuclolibrary.data.model

data class MeetingRecordingItem(
    val title: String?,
    val type: String,
    val url: String?,
    val id: String?,

)
