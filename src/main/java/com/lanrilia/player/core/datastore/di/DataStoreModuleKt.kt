/*
 * Defines the app's single preferences DataStore and the file name it is stored under.
 */
@file:JvmName("DataStoreModuleKt")

package com.lanrilia.player.core.datastore.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * SupervisorJob stops one failed DataStore operation from cancelling the scope, and internal
 * visibility leaves injection as the only route from outside the module.
 */
internal val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = DataStoreConst.PREFERENCES_NAME,
    scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
)

object DataStoreConst {
    const val PREFERENCES_NAME = "lanrilia_preferences"
}
