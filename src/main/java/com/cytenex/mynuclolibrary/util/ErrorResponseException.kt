/*
 * An IOException with a message; errorCode is a constructor parameter only, not a property.
 */
package com.cytenex.mynuclolibrary.util

import java.io.IOException

class ErrorResponseException(errorCode: Int,message:String):
    IOException(message)
