package retry

import org.junit.Assert.assertEquals
import org.junit.Test

class RetryUtilTest {

    /** A call that fails [failures] times, then succeeds; the policy asks for another try while it fails. */
    private class FlakyCall(private val failures: Int) : ThrowingFunction<String, String?, RuntimeException> {
        var attempts = 0
        override fun apply(input: String): String? = if (++attempts > failures) "ok:$input" else null
    }

    private val retryWhileFailing = RetryPolicy<String, String?> { input, result -> if (result == null) input else null }

    @Test
    fun `retries the call while its policy asks for another try`() {
        val call = FlakyCall(failures = 2)
        assertEquals("ok:x", RetryUtil.retry(5, "x", call, retryWhileFailing))
        assertEquals(3, call.attempts)
    }

    @Test
    fun `stops at the attempt limit and runs once when the limit is below one`() {
        val limited = FlakyCall(failures = 5)
        assertEquals(null, RetryUtil.retry(2, "x", limited, retryWhileFailing))
        assertEquals(2, limited.attempts)

        val once = FlakyCall(failures = 5)
        var asked = false
        RetryUtil.retry(0, "x", once) { input, _ -> asked = true; input }
        assertEquals(1, once.attempts)
        assertEquals(false, asked)
    }
}
