/*
 * Wraps a single Audio value, which AudioModuleResponse carries as its details.
 */
package app.model

data class AudioDetail(
    val audio: Audio
)
