/*
 * Defines the Gson shape of one TMDB person: id, name and an optional profile image path.
 */
package com.lanrilia.player.core.network

import com.google.gson.annotations.SerializedName

data class TmdbPerson(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("profile_path") val profilePath: String? = null
)
