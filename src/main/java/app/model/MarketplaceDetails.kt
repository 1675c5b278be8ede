/*
 * Groups basic details, schedule items, testimonials, product type and two price values into one
 * data class with value equality.
 */
package app.model

data class MarketplaceDetails(
    val basic_details: BasicDetails,
    val items: List<ScheduleItem>,
    val price: Price,
    val product_type: String,
    val testimonials: List<Testimonial>,
    val user_price: UserPrice
)
