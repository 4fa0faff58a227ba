/*
 * Converts a string list to JSON text for a Room column and back; Room needs an instance of this
 * converter supplied to it.
 */
package com.lanrilia.player.core.database.converter

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

@ProvidedTypeConverter
class Converters {
    private val gson = Gson()

    /**
     * A null list is saved as an empty JSON array, never as null.
     */
    @TypeConverter
    fun fromStringList(list: List<String>?): String = gson.toJson(list ?: emptyList<String>())

    @TypeConverter
    fun toStringList(value: String): List<String> {
        val listType = object : TypeToken<List<String>>() {}.type
        return gson.fromJson(value, listType) ?: emptyList()
    }
}
