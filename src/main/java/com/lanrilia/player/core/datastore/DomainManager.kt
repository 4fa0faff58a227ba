/*
 * Keeps an ordered list of base URLs in memory, publishes the active one through a StateFlow, and
 * persists the list JSON, the current index and the last working URL in DataStore. initialize
 * restores all three from one DataStore snapshot at startup. Callers then report each outcome:
 * markCurrentWorking clears the failure counter and saves the position, while switchToNextDomain
 * advances the index and returns null once failures reach the list size. updateDomains replaces
 * the list and keeps the active URL if it is still present. failureCount is never persisted, so it
 * starts at zero in every process.
 */
package com.lanrilia.player.core.datastore

import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

/**
 * 多域名自动轮询管理器
 *
 * 功能说明：
 * - 维护一个域名数组
 * - 当前域名请求失败时自动轮询下一个可用域名
 * - 轮询全部耗尽后循环从头尝试
 * - 成功后记住该域名，下次优先使用
 *
 * 数据缓存：
 * - 域名列表 JSON 持久化到 DataStore（key: domain_list_json）
 * - 当前使用的域名索引持久化到 DataStore（key: domain_current_index）
 * - 上一个成功的域名持久化到 DataStore（key: domain_last_working）
 * - 启动时优先从缓存读取，updateDomains 后更新缓存
 *
 * 使用方式：
 * App 启动时调用 DomainManager.initialize() 从缓存恢复
 */
@Singleton
class DomainManager @Inject constructor(
    private val dataStore: DataStore<Preferences>
) {
    companion object {
        private const val TAG = "DomainManager"

        // 默认域名（仅作为 fallback）
        const val DEFAULT_DOMAIN = "http://tv.player.example:80"

        // DataStore key
        private val DOMAINS_KEY = stringPreferencesKey("domain_list_json")
        private val CURRENT_INDEX_KEY = intPreferencesKey("domain_current_index")
        private val LAST_WORKING_DOMAIN_KEY = stringPreferencesKey("domain_last_working")
    }

    /** 当前域名数组（内存缓存） */
    @Volatile
    private var domainList: List<String> = listOf(DEFAULT_DOMAIN)

    /** 当前使用的域名索引（内存缓存） */
    @Volatile
    internal var currentIndex: Int = 0

    /** 连续失败次数（用于判断是否轮询一轮） */
    @Volatile
    private var failureCount: Int = 0

    /** 当前活动域名 */
    private val _activeDomain = MutableStateFlow(DEFAULT_DOMAIN)
    val activeDomain: StateFlow<String> = _activeDomain.asStateFlow()

    /** 域名总数 */
    private val _domainCount = MutableStateFlow(1)
    val domainCount: StateFlow<Int> = _domainCount.asStateFlow()

    /**
     * App 启动时初始化：从 DataStore 恢复域名列表和当前索引。
     * 如果缓存为空，使用默认域名。
     */
    suspend fun initialize() {
        try {
            val prefs = dataStore.data.first()
            val jsonString = prefs[DOMAINS_KEY]
            val savedIndex = prefs[CURRENT_INDEX_KEY] ?: 0

            if (!jsonString.isNullOrBlank()) {
                val loaded = parseDomainList(jsonString)
                if (loaded.isNotEmpty()) {
                    domainList = loaded
                    // A stale saved index is clamped into range; for example, a saved 5 with three
                    // loaded domains gives index 2.
                    currentIndex = savedIndex.coerceIn(0, loaded.size - 1)
                    _domainCount.value = loaded.size
                    _activeDomain.value = domainList[currentIndex]
                }
            }

            // 恢复上一个成功的域名
            val lastWorking = prefs[LAST_WORKING_DOMAIN_KEY]
            // The last working URL overrides the saved index only if it is still in the list. If
            // the cached JSON was unusable, the list is still just DEFAULT_DOMAIN, so only that
            // value can match.
            if (!lastWorking.isNullOrBlank() && domainList.contains(lastWorking)) {
                currentIndex = domainList.indexOf(lastWorking)
                _activeDomain.value = lastWorking
            }
        } catch (e: Exception) {
            // Fields assigned before the failure keep their new values, and the exception is not
            // rethrown.
            Log.e(TAG, "Init from cache failed, using default", e)
        }
    }

    /**
     * 标记当前域名请求成功，保存为上一个成功域名。
     * 重置失败计数器。
     */
    suspend fun markCurrentWorking() {
        val domain = _activeDomain.value
        // The counter is cleared in memory before the write, so it stays cleared even if the edit
        // throws.
        failureCount = 0
        dataStore.edit { prefs ->
            prefs[LAST_WORKING_DOMAIN_KEY] = domain
            // The domain and index are written in one edit, so they are stored together.
            prefs[CURRENT_INDEX_KEY] = currentIndex
        }
    }

    /**
     * 切换到下一个域名。
     * 如果已经尝试了所有域名且都失败，重置失败计数并继续轮询下一个域名。
     *
     * @return 下一个域名，如果已全部尝试过则返回 null（表示轮询结束一轮）
     */
    suspend fun switchToNextDomain(): String? {
        // Trace with three domains: the first and second failures advance and return the new URL.
        // The third failure reaches 3, resets the counter, still advances, and returns null. The
        // index therefore moves on every call.
        failureCount++

        if (failureCount >= domainList.size) {
            // 已尝试所有域名，重置失败计数，重新开始一轮
            failureCount = 0
            rotateToNext()
            return null
        }

        rotateToNext()
        return _activeDomain.value
    }

    /**
     * 轮询到下一个域名并持久化。
     */
    private suspend fun rotateToNext() {
        // The modulo wraps the index, so index 2 of 3 becomes 0. domainList is never empty,
        // because initialize and updateDomains assign only non-empty lists.
        currentIndex = (currentIndex + 1) % domainList.size
        _activeDomain.value = domainList[currentIndex]
        dataStore.edit { prefs ->
            prefs[CURRENT_INDEX_KEY] = currentIndex
        }
    }

    /**
     * 更新域名列表。
     * 如果当前域名仍在新列表中则保持该域名，否则重置到第一个。
     */
    suspend fun updateDomains(jsonString: String) {
        // If the input is blank or yields no usable entries, the old list stays and nothing is
        // written.
        val newDomains = parseDomainList(jsonString)
        if (newDomains.isEmpty()) {
            return
        }

        domainList = newDomains
        _domainCount.value = newDomains.size
        failureCount = 0
        val oldActive = _activeDomain.value

        // 尝试保持当前活动域名
        if (newDomains.contains(oldActive)) {
            // When the old active URL survives, _activeDomain is left unchanged and only the index
            // is recomputed. For example, active b in a new list [c, b] gives index 1.
            currentIndex = newDomains.indexOf(oldActive)
        } else {
            currentIndex = 0
            _activeDomain.value = newDomains[0]
        }

        // 持久化到 DataStore
        dataStore.edit { prefs ->
            prefs[DOMAINS_KEY] = jsonString
            // The raw input string is stored rather than the parsed list, so initialize parses it
            // again on the next start.
            prefs[CURRENT_INDEX_KEY] = currentIndex
        }
    }

    /**
     * 获取所有域名列表（只读）。
     */
    fun getAllDomains(): List<String> = domainList.toList()

    /**
     * 获取当前域名（同步方式）。
     */
    fun getCurrentDomain(): String = _activeDomain.value

    /**
     * 解析域名 JSON 字符串为 List<String>。
     *
     * 支持两种格式：
     * 1. JSON 数组: ["http://a.example:80","http://b.example:80"]
     * 2. 单个字符串: "http://a.example:80"
     */
    private fun parseDomainList(jsonString: String): List<String> {
        return try {
            val trimmed = jsonString.trim()
            if (trimmed.startsWith("[")) {
                // JSON 数组格式
                trimmed.removeSurrounding("[", "]")
                    .split(",")
                    .map { it.trim().removeSurrounding("\"", "\"") }
                    .filter { it.isNotBlank() && (it.startsWith("http://") || it.startsWith("https://")) }
            } else if (trimmed.startsWith("http")) {
                // 单个字符串
                listOf(trimmed)
            } else {
                // Any other input yields an empty list, which updateDomains ignores.
                emptyList()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to parse domain list: $jsonString", e)
            emptyList()
        }
    }

    /**
     * 检查是否已尝试过所有域名（一轮轮询完成）。
     */
    fun isFullCycleComplete(): Boolean = failureCount >= domainList.size
}
