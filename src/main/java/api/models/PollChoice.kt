package api.models

/**
 * Same two getters as ChoiceSource, but the types are unrelated and not interchangeable.
 */
interface PollChoice {

    val options: List<String>?

    val uri: String?
}
