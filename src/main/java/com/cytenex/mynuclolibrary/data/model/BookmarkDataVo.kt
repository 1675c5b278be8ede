/*
 * Immutable bookmark record holding an integer image and three strings; as a plain class,
 * instances compare by reference.
 */
package com.cytenex.mynuclolibrary.data.model

class BookmarkDataVo(val image : Int,val bookmarkTitle : String,val bookmarkBy : String, val bookmarkAt: String)
