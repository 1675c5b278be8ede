package io.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import java.nio.ByteBuffer

class ByteBufferRewinderTest {

    @Test
    fun `the rewinder hands back the same buffer from its start`() {
        val buffer = ByteBuffer.wrap(byteArrayOf(1, 2, 3))
        val rewinder = ByteBufferRewinder.Factory().build(buffer)
        buffer.get()
        buffer.get()
        val rewound = rewinder.rewindAndGet()
        assertSame(buffer, rewound)
        assertEquals(0, rewound.position())
        assertEquals(3, rewound.limit())
        assertEquals(1.toByte(), rewound.get())
    }
}
