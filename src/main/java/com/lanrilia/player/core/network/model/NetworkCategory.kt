package com.lanrilia.player.core.network.model

import com.google.gson.annotations.SerializedName

/**
 * Shared by live, VOD and series categories; panels name the image and the count in several ways.
 */
data class NetworkCategory(
    @SerializedName("category_id") val categoryId: String?,
    @SerializedName("category_name") val categoryName: String?,
    @SerializedName("parent_id") val parentId: Int?,
    @SerializedName("category_image") val categoryImage: String?,
    @SerializedName("category_icon") val categoryIcon: String?,
    @SerializedName("icon") val icon: String?,
    @SerializedName("stream_count") val streamCount: Int?,
    @SerializedName("num") val num: String?
)
