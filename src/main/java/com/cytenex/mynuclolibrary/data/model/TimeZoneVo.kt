package com.cytenex.mynuclolibrary.data.model

class TimeZoneVo {
    var id = 0
    var timeZoneKey: String = ""
    var timeZoneValue: String = ""

    /**
     * Equality depends on timeZoneKey alone, and the exact class check keeps subclasses unequal.
     */
    override fun equals(o: Any?): Boolean {
        if (o == null || o.javaClass != TimeZoneVo::class.java) {
            return false
        }
        val candi = o as TimeZoneVo
        return timeZoneKey == candi.timeZoneKey
    }

    override fun hashCode(): Int {
        return 21 + timeZoneKey.hashCode()
    }

    /**
     * Renders as timeZoneValue, not the key.
     */
    override fun toString(): String {
        return timeZoneValue
    }
}
