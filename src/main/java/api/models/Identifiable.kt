/*
 * Read-only nullable string identifier, which Java callers read through getIdentifier().
 */
package api.models

interface Identifiable {
    val identifier: String?
}
