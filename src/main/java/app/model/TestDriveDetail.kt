/*
 * Holds one test drive record as twenty-two non-nullable strings, covering the enquiry, timing,
 * route, odometer readings and feedback; data class equality compares every field.
 */
package app.model

data class TestDriveDetail(
   val customer_feedback: String,
   val customer_remarks: String,
   val date: String,
   val end_time: String,
   val enquiry_number: String,
   val enquiry_test_drive_duration: String,
   val enquiry_test_drive_duration_remarks: String,
   val from_odometer_reading: String,
   val overall_feedback: String,
   val salesman_satisfaction: String,
   val start_time: String,
   val test_drive_dse: String,
   val test_drive_duration: String,
   val test_drive_duration_sufficient: String,
   val test_drive_given_customer: String,
   val test_drive_given_place: String,
   val test_drive_model: String,
   val test_drive_place_time: String,
   val test_drive_route: String,
   val to_odometer_reading: String,
   val varient: String,
   val vechicle_condition: String
)
