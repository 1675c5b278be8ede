/*
 * Writes every log message, whatever its level, to standard output; the exception variant also
 * prints the stack trace.
 */
package app.log

class ConsoleLogger : Logger {

    override fun e(error: String) {
        println(error)
    }

    override fun e(error: String, exception: Exception) {
        println(error)
        exception.printStackTrace()
    }

    override fun d(message: String) {
        println(message)
    }

    override fun v(message: String) {
        println(message)
    }
}
