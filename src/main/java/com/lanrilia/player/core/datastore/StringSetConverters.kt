package com.lanrilia.player.core.datastore

/**
 * Sets of ids are stored as one comma-separated string. A missing value and blank entries give
 * nothing, so "" reads back as an empty set.
 */
internal fun stringToSet(value: String?): Set<String> =
    value?.split(",")?.filter { it.isNotBlank() }?.toSet() ?: emptySet()

@JvmName("stringToSetOf")
internal fun String?.stringToSet(): Set<String> = stringToSet(this)

internal fun setToString(set: Set<String>): String = set.joinToString(",")
