/*
 * Bundles a ClassRoomModule with a status string in one immutable response.
 */
package app.model

data class ClassroomModuleResponse(
    val details: ClassRoomModule,
    val status: String
)
