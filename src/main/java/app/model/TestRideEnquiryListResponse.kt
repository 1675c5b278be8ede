/*
 * Test-ride enquiry list response whose entries are untyped (Any) and whose total_count is a
 * String.
 */
package app.model

data class TestRideEnquiryListResponse(val test_ride_list: List<Any>, val status: String, val total_count: String) {
}
