/*
 * Defines one message-only exception, with three aliases that all name the same AppException type.
 */
package com.cytenex.mynuclolibrary.util

class AppException(message: String) : Exception(message)

typealias AuthException = AppException
typealias SessionExpiredException = AppException
typealias UnauthorizedException = AppException
