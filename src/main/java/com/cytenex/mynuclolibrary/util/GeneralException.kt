/*
 * A plain Exception carrying only a message, unlike the IOException subclasses beside it.
 */
package com.cytenex.mynuclolibrary.util

class GeneralException(message: String): Exception(message)
