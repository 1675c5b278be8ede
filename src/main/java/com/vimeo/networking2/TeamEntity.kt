/*
 * Models a team entity read from JSON, with every property optional and defaulting to null.
 * identifier is taken from uri whenever an instance is built, so a copy with another uri gets that
 * uri as its identifier.
 */
package com.vimeo.networking2

import api.models.Identifiable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class TeamEntity public constructor(
    @Json(name = "type") public val rawType: String? = null,
    @Json(name = "uri") public val uri: String? = null,
    @Json(name = "team_user") public val teamUser: TeamMembership? = null,
    @Json(name = "team_group") public val teamGroup: TeamGroup? = null,
    @Json(name = "owner") public val owner: User? = null,
    @Json(name = "display_options") public val displayOptions: TeamEntityDisplayOptions? = null
) : Identifiable {

    /**
     * Identifier for [TeamEntity].
     */
    override val identifier: String? = uri
}
