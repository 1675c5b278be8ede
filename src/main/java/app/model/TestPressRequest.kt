package app.model

/**
 * Holds one TestPressDetails and adds no fields of its own.
 */
data class TestPressRequest(
    val details: TestPressDetails
)
