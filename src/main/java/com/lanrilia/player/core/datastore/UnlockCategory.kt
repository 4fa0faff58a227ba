package com.lanrilia.player.core.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/**
 * Membuka (menghapus) kategori dari set berdasarkan ID-nya.
 *
 * Fungsi ini membaca nilai DataStore, memodifikasi [MutableSet]-nya
 * dengan menghapus [categoryId], lalu menyimpan kembali
 * di bawah kunci yang diberikan.
 */
suspend fun MutablePreferences.unlockCategory(key: Preferences.Key<String>, categoryId: String) {
    val currentSet = stringToSet(get(key))
    
    val newSet = currentSet.toMutableSet()
    // Removing an absent ID leaves the set unchanged, but the key is still written back.
    newSet.remove(categoryId)
    
    set(key, setToString(newSet))
}
