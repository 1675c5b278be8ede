/*
 * Holds one field as an id paired with its display label.
 */
package com.cytenex.mynuclolibrary.data.responses

data class PudfField(
    val id: String,
    val label: String
)
