/*
 * Carries a status string and an evaluator_list whose elements are untyped Any.
 */
package app.model

data class EvaluatorResponse(
    val evaluator_list: List<Any>,
    val status: String
)
