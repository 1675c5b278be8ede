/*
 * Converts TeamPermission objects to and from JSON objects with four snake_case keys, passing each
 * value to a nullable adapter obtained from the shared Moshi instance. fromJson matches keys by
 * their position in options and records the keys it has seen in a bitmask. It then calls the
 * primary constructor, or, when a key was absent, the reflective defaults constructor kept in
 * constructorRef. toJson writes the same four keys in a fixed order.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [TeamPermission].
 */
internal class TeamPermissionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TeamPermission>() {

    /**
     * Positions here are the indices that selectName returns, so this order must match the
     * branches in fromJson and the bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "team_entity",
        "applicable_permission_policies",
        "current_permissions",
        "metadata"
    )

    private val nullableTeamEntityAdapter: JsonAdapter<TeamEntity?> = moshi.adapter(
        TeamEntity::class.java,
        emptySet(),
        "teamEntity"
    )

    private val nullableListOfPermissionPolicyAdapter: JsonAdapter<List<PermissionPolicy>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, PermissionPolicy::class.java),
        emptySet(),
        "applicablePermissionPolicies"
    )

    private val nullableTeamPermissionCurrentPermissionsAdapter: JsonAdapter<TeamPermissionCurrentPermissions?> =
        moshi.adapter(
            TeamPermissionCurrentPermissions::class.java,
            emptySet(),
            "currentPermissions"
        )

    /**
     * Built from a parameterized type so that the type argument reaches Moshi and the interactions
     * are adapted as TeamPermissionInteraction.
     */
    private val nullableMetadataInteractionsOfTeamPermissionInteractionAdapter:
        JsonAdapter<MetadataInteractions<TeamPermissionInteraction>?> = moshi.adapter(
        Types.newParameterizedType(
            MetadataInteractions::class.java, TeamPermissionInteraction::class.java
        ),
        emptySet(),
        "metadata"
    )

    @Volatile
    private var constructorRef: Constructor<TeamPermission>? = null

    override fun fromJson(reader: JsonReader): TeamPermission {
        reader.beginObject()
        // Starts with all 32 bits set. Bit i is cleared when key i is read, even if its value is
        // JSON null, so a bit that stays set means that parameter takes its declared default.
        var maskBits = -1
        var localTeamEntity: TeamEntity? = null
        var localApplicablePermissionPolicies: List<PermissionPolicy>? = null
        var localCurrentPermissions: TeamPermissionCurrentPermissions? = null
        var localMetadata: MetadataInteractions<TeamPermissionInteraction>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> reader.skipName().also { reader.skipValue() }
                0 -> {
                    localTeamEntity = nullableTeamEntityAdapter.fromJson(reader)
                    // A repeated key overwrites the earlier value, and clearing the same bit again
                    // changes nothing.
                    maskBits = maskBits and 0xfffffffe.toInt()
                }
                1 -> {
                    localApplicablePermissionPolicies =
                        nullableListOfPermissionPolicyAdapter.fromJson(
                            reader
                        )
                    maskBits = maskBits and 0xfffffffd.toInt()
                }
                2 -> {
                    localCurrentPermissions = nullableTeamPermissionCurrentPermissionsAdapter.fromJson(reader)
                    maskBits = maskBits and 0xfffffffb.toInt()
                }
                3 -> {
                    localMetadata = nullableMetadataInteractionsOfTeamPermissionInteractionAdapter.fromJson(
                        reader
                    )
                    maskBits = maskBits and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // This holds only when the low four bits are all clear, which means every key was present,
        // so the plain constructor is enough. Example: if only team_entity and metadata are read,
        // maskBits is 0xfffffff6, bits 1 and 2 stay set, and the reflective path below runs.
        if (maskBits == 0xfffffff0.toInt()) {
            return TeamPermission(
                teamEntity = localTeamEntity,
                applicablePermissionPolicies = localApplicablePermissionPolicies,
                currentPermissions = localCurrentPermissions,
                metadata = localMetadata
            )
        }
        // Kotlin's defaults constructor takes the four values, the mask as a primitive int and a
        // DefaultConstructorMarker; each parameter whose bit is set gets its declared default
        // instead of the null passed in.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<TeamPermission> = constructorRef ?: TeamPermission::class.java.getDeclaredConstructor(
            TeamEntity::class.java, List::class.java, TeamPermissionCurrentPermissions::class.java, MetadataInteractions::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // The trailing null fills the marker parameter.
        return localConstructor.newInstance(
            localTeamEntity,
            localApplicablePermissionPolicies,
            localCurrentPermissions,
            localMetadata,
            maskBits,
            null
        )
    }

    /**
     * Null values are refused here; the nullSafe wrapper deals with them before this method is
     * reached.
     */
    override fun toJson(writer: JsonWriter, value: TeamPermission?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, null or not; whether the null entries actually appear depends on
        // the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("team_entity")
        nullableTeamEntityAdapter.toJson(writer, value.teamEntity)
        writer.name("applicable_permission_policies")
        nullableListOfPermissionPolicyAdapter.toJson(writer, value.applicablePermissionPolicies)
        writer.name("current_permissions")
        nullableTeamPermissionCurrentPermissionsAdapter.toJson(writer, value.currentPermissions)
        writer.name("metadata")
        nullableMetadataInteractionsOfTeamPermissionInteractionAdapter.toJson(writer, value.metadata)
        writer.endObject()
    }

    /**
     * A capacity of 36 is the exact length: 21 characters for the prefix, 14 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("TeamPermission").append(')')
    }
}
