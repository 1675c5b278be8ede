/*
 * Pairs a status string with a TestDriveDetail in one immutable value.
 */
package app.model

data class TestDriveDetailResponse(
    val details: TestDriveDetail,
    val status: String
)
