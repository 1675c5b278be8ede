/*
 * An IOException carrying a message; its code argument is accepted but not stored.
 */
package com.cytenex.mynuclolibrary.util

import java.io.IOException

class InvalidCredentialsException(code: Int, message: String) : IOException(message)
