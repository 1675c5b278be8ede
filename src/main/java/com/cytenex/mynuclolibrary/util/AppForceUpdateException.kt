/*
 * Exception that signals a required app update and carries only a message.
 */
package com.cytenex.mynuclolibrary.util

class AppForceUpdateException(message: String) : Exception(
    message
)
