package reflect.types

import org.junit.Assert.assertEquals
import org.junit.Test

class EnumEntriesTest {

    @Test
    fun `the entries list the constants of variance and visibility in order`() {
        assertEquals(listOf(Variance.INVARIANT, Variance.IN, Variance.OUT), Variance.getEntries())
        assertEquals(
            listOf(Visibility.PUBLIC, Visibility.PROTECTED, Visibility.INTERNAL, Visibility.PRIVATE),
            Visibility.getEntries()
        )
    }
}
