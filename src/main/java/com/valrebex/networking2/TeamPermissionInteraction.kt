package com.valrebex.networking2

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TeamPermissionInteraction
