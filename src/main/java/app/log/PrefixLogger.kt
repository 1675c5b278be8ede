/*
 * Filters log calls against a configured level and forwards the ones that pass to an optional
 * delegate logger, with each message prefixed by a fixed library tag. With no delegate, every call
 * does nothing, whatever the level.
 */
package app.log

/** Wraps any existing logger instance such that vimeo log statements can be differentiated */
class PrefixLogger(
    private val logDelegate: Logger? = null,
    private val logLevel: Logger.LogLevel = Logger.LogLevel.NONE
) :
    Logger {

    override fun e(error: String) {
        // A call passes only when the configured level's number is at or below this method's level
        // number, so the same comparison gates all four methods.
        if (logLevel.level <= Logger.LogLevel.ERROR.level) {
            logDelegate?.e(prependIdentifier(error))
        }
    }

    override fun e(error: String, exception: Exception) {
        if (logLevel.level <= Logger.LogLevel.ERROR.level) {
            logDelegate?.e(prependIdentifier(error), exception)
        }
    }

    override fun d(message: String) {
        if (logLevel.level <= Logger.LogLevel.DEBUG.level) {
            logDelegate?.d(prependIdentifier(message))
        }
    }

    override fun v(message: String) {
        if (logLevel.level <= Logger.LogLevel.VERBOSE.level) {
            logDelegate?.v(prependIdentifier(message))
        }
    }

    /**
     * For example, "timeout" becomes "vimeo-networking: timeout" before it reaches the delegate.
     */
    private fun prependIdentifier(message: String): String {
        return "$LIBRARY_IDENTIFIER: $message"
    }

    private companion object {
        @Deprecated("")
        private const val LIBRARY_IDENTIFIER = "vimeo-networking"
    }
}
