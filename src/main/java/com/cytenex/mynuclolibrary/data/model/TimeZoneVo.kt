/*
 * Mutable time-zone entry whose identity is its key alone: equals and hashCode ignore id and
 * value, and toString returns the value.
 */
package com.cytenex.mynuclolibrary.data.model

class TimeZoneVo {
    var id = 0
    var timeZoneKey: String = ""
    var timeZoneValue: String = ""

    override fun equals(other: Any?): Boolean {
        // The exact class check means no subclass instance ever equals a TimeZoneVo.
        if (other == null || other.javaClass != TimeZoneVo::class.java) {
            return false
        }
        val timeZone = other as TimeZoneVo
        return timeZoneKey == timeZone.timeZoneKey
    }

    override fun hashCode(): Int {
        // Uses the key only, matching equals; changing timeZoneKey while the entry sits in a hash
        // set breaks lookup.
        return 21 + timeZoneKey.hashCode()
    }

    override fun toString(): String {
        return timeZoneValue
    }
}
