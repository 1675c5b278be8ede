package app.log

import org.junit.Assert.assertEquals
import org.junit.Test

class PrefixLoggerTest {

    private class Recorder : Logger {
        val lines = mutableListOf<String>()
        override fun e(error: String) { lines += "e $error" }
        override fun e(error: String, exception: Exception) { lines += "e $error ${exception.message}" }
        override fun d(message: String) { lines += "d $message" }
        override fun v(message: String) { lines += "v $message" }
    }

    @Test
    fun `passes what its level lets through to the delegate, prefixed`() {
        val sink = Recorder()
        val logger = PrefixLogger(sink, Logger.LogLevel.DEBUG)
        logger.v("hidden")
        logger.d("loaded")
        logger.e("failed", IllegalStateException("boom"))
        assertEquals(listOf("d vimeo-networking: loaded", "e vimeo-networking: failed boom"), sink.lines)
    }

    @Test
    fun `level NONE and a missing delegate drop everything`() {
        val sink = Recorder()
        PrefixLogger(sink).e("dropped")
        PrefixLogger(null, Logger.LogLevel.VERBOSE).e("dropped too")
        assertEquals(emptyList<String>(), sink.lines)
    }
}
