/*
 * Mutable pair of an id string and a value string, both starting empty.
 */
package app.model

class KeyValue {

    var id: String = ""
    var value: String = ""
}
