/*
 * Reads and writes a TeamEntity as a JSON object with six optional keys, each decoded by an
 * adapter for its type taken from the Moshi instance at construction. fromJson records in a bit
 * mask which keys appeared. When all six did, it builds the entity with the regular constructor.
 * Otherwise it uses a reflectively found constructor that applies defaults for the missing keys,
 * cached in constructorRef after the first lookup. toJson writes all six keys in the same order as
 * the options list.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TeamEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TeamEntity>() {
    /**
     * Indices in this list are what selectName returns, so they must match the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "uri", "team_user",
            "team_group", "owner", "display_options")

    /**
     * Both type and uri are decoded and written through this one adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "rawType")

    private val nullableTeamMembershipAdapter: JsonAdapter<TeamMembership?> =
            moshi.adapter(TeamMembership::class.java, emptySet(), "teamUser")

    private val nullableTeamGroupAdapter: JsonAdapter<TeamGroup?> = moshi.adapter(TeamGroup::class.java,
            emptySet(), "teamGroup")

    private val nullableUserAdapter: JsonAdapter<User?> = moshi.adapter(User::class.java, emptySet(), "owner")

    private val nullableTeamEntityDisplayOptionsAdapter: JsonAdapter<TeamEntityDisplayOptions?> =
            moshi.adapter(TeamEntityDisplayOptions::class.java, emptySet(), "displayOptions")

    @Volatile
    private var constructorRef: Constructor<TeamEntity>? = null

    /**
     * Capacity 32 equals the length of the result: 21 for the prefix, 10 for the type name and 1
     * for the parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("TeamEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): TeamEntity {
        var rawType: String? = null
        var uri: String? = null
        var teamUser: TeamMembership? = null
        var teamGroup: TeamGroup? = null
        var owner: User? = null
        var displayOptions: TeamEntityDisplayOptions? = null
        // Bit n is cleared when the key at index n in options is read, bits 0 to 5 here. A key
        // with a JSON null still clears its bit, so null replaces the default, and a repeated key
        // keeps the last value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    rawType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    uri = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    teamUser = nullableTeamMembershipAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    teamGroup = nullableTeamGroupAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    owner = nullableUserAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    displayOptions = nullableTeamEntityDisplayOptionsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name is skipped before its value so the reader ends up at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is -1 with bits 0 to 5 cleared. Example: reading only uri and owner clears
        // bits 1 and 4, leaving 0xffffffed, so the reflective path runs.
        if (mask0 == 0xffffffc0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return TeamEntity(
                rawType = rawType,
                uri = uri,
                teamUser = teamUser,
                teamGroup = teamGroup,
                owner = owner,
                displayOptions = displayOptions
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<TeamEntity> = this.constructorRef ?: TeamEntity::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, TeamMembership::class.java, TeamGroup::class.java,
                    User::class.java, TeamEntityDisplayOptions::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask follows the six values. For each bit still set, the constructor uses that
            // parameter's default instead of the null passed here.
            return localConstructor.newInstance(
                rawType,
                uri,
                teamUser,
                teamGroup,
                owner,
                displayOptions,
                mask0,
                /*DefaultConstructorMarker*/null
            )
        }
    }

    /**
     * Keys are written even for null properties; whether they appear in the output depends on the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: TeamEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.rawType)
        writer.name("uri")
        nullableStringAdapter.toJson(writer, value_.uri)
        writer.name("team_user")
        nullableTeamMembershipAdapter.toJson(writer, value_.teamUser)
        writer.name("team_group")
        nullableTeamGroupAdapter.toJson(writer, value_.teamGroup)
        writer.name("owner")
        nullableUserAdapter.toJson(writer, value_.owner)
        writer.name("display_options")
        nullableTeamEntityDisplayOptionsAdapter.toJson(writer, value_.displayOptions)
        writer.endObject()
    }
}
