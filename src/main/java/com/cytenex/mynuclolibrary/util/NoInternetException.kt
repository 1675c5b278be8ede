package com.cytenex.mynuclolibrary.util

import java.io.IOException

/**
 *  This class will be used when there is no internet available.
 */
class NoInternetException(message: String):
    IOException(message)
