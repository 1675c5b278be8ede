package api.models

/**
 * Base shape for a list of option strings with a URI; AddedChoice extends it.
 */
interface ChoiceSource {

    val options: List<String>?

    val uri: String?
}
