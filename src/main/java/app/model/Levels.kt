/*
 * Wraps exactly one Level under the property name all, with no other data.
 */
package app.model

data class Levels(
    val all: Level
)
