package app.model

/**
 * status is a free String here; no fixed set of values is enforced by this type.
 */
data class TodoListResponse(
    val status: String,
    val todo_list: TodoList
)
