package com.lanrilia.player.core.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/**
 * Menyembunyikan atau menampilkan kategori berdasarkan ID-nya.
 *
 * Jika kategori sudah ada dalam set (tersembunyi), maka akan dihapus (ditampilkan kembali).
 * Jika belum ada (ditampilkan), maka akan ditambahkan (disembunyikan).
 *
 * Fungsi ini membaca nilai DataStore, memodifikasi [MutableSet]-nya,
 * lalu menyimpan kembali di bawah kunci yang diberikan.
 */
suspend fun MutablePreferences.toggleCategoryVisibility(key: Preferences.Key<String>, categoryId: String) {
    val currentSet = stringToSet(get(key))
    
    // toMutableSet returns a new set, so currentSet itself is never modified.
    val newSet = currentSet.toMutableSet()
    // Calling twice with the same ID restores the original membership.
    if (newSet.contains(categoryId)) {
        newSet.remove(categoryId)
    } else {
        newSet.add(categoryId)
    }
    
    set(key, setToString(newSet))
}
