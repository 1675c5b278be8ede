package app.log

/**
 * A log sink with an error, a debug and a verbose channel. PrefixLogger forwards to one what its
 * level lets through: a message passes when the logger's level is at or below the message's.
 */
interface Logger {

    fun e(error: String)

    fun e(error: String, exception: Exception)

    fun d(message: String)

    fun v(message: String)

    /** Ordered from the most to the least verbose; NONE lets nothing through. */
    enum class LogLevel(val level: Int) {
        VERBOSE(0),
        DEBUG(1),
        ERROR(2),
        NONE(3)
    }
}
