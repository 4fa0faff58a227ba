/*
 * One movie entry of a listing; rating and the added time stay strings.
 */
package com.lanrilia.player.core.model

data class VodStream(
    val id: Int,
    val name: String,
    val streamIcon: String,
    val categoryId: String,
    val rating: String,
    val added: String,
    val containerExtension: String
)
