/*
 * Starts a panel server on a free port and builds the app's storage, domain, session,
 * remote-config, network, repository and use-case objects around it, the same way the DI modules
 * provide them. Kotlin runs property initializers and the init block in source order. So the
 * values file is written, the shared store is cleared and the config is refreshed before the
 * OkHttp client, repositories and use cases are created. The constructor's lambda turns the
 * server's base URL into the domain list written to the file; by default that list holds only the
 * server. Every user calls close when done, which shuts the database and stops the server.
 */
package com.lanrilia.player.core.data

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.lanrilia.player.core.crypto.AesCbcDecryptor
import com.lanrilia.player.core.data.repository.OfflineFirstAuthRepository
import com.lanrilia.player.core.data.repository.OfflineFirstLiveRepository
import com.lanrilia.player.core.data.repository.OfflineFirstSeriesRepository
import com.lanrilia.player.core.data.repository.OfflineFirstVodRepository
import com.lanrilia.player.core.database.di.DatabaseModule
import com.lanrilia.player.core.datastore.DeviceIdManager
import com.lanrilia.player.core.datastore.DomainManager
import com.lanrilia.player.core.datastore.SessionManager
import com.lanrilia.player.core.datastore.UserPreferences
import com.lanrilia.player.core.datastore.di.DataStoreModule
import com.lanrilia.player.core.domain.usecase.AuthenticateUseCase
import com.lanrilia.player.core.domain.usecase.SyncDataUseCase
import com.lanrilia.player.core.network.di.NetworkModule
import java.io.File
import kotlinx.coroutines.runBlocking
import stubs.panel.PanelServer

/**
 * The local panel server, a Remote Config values file pointing at it, and the app's network, data
 * and domain parts joined as the Hilt modules join them.
 */
class LocalPanel(domains: (String) -> List<String> = { listOf(it) }) {
    // Port 0 lets the system pick a free port, and baseUrl() reports the one chosen.
    val server: PanelServer = PanelServer.start(0)
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val store = DataStoreModule.provideDataStore(context)
    val database = DatabaseModule.provideDatabase(context)
    val session = SessionManager(store)
    val domainManager = DomainManager(store)
    val preferences = UserPreferences(store)
    val firebaseConfig = NetworkModule.provideFirebaseConfigManager(domainManager, preferences)

    init {
        val base = server.baseUrl()
        val values = File.createTempFile("remote-config", ".json").apply { deleteOnExit() }
        // Each domain is quoted and joined with commas, so listOf(down, base) writes a two-entry
        // array; tmdb_base_url also points at the panel server, under /3/.
        values.writeText(
            """{"domains": [${domains(base).joinToString { "\"$it\"" }}], "app_name": "test-app",
               "load_balancing_key": "local-panel-key", "tmdb_api_key": "local-tmdb-key", "tmdb_base_url": "$base/3/"}"""
        )
        // The property names the values file and is set before forceRefresh, so the refresh below
        // can find it.
        System.setProperty("lanrilia.remoteconfig", values.path)
        runBlocking {
            // The DataStore is shared within the process, so domains and sessions left by earlier
            // tests are wiped before the refresh loads this file's values.
            store.edit { it.clear() }
            firebaseConfig.forceRefresh()
        }
    }

    val api = NetworkModule.provideXtreamApiService(
        NetworkModule.provideRetrofit(
            NetworkModule.provideOkHttpClient(
                NetworkModule.provideAuthInterceptor(session, NetworkModule.provideAppName()),
                NetworkModule.provideDomainFailoverInterceptor(domainManager) { firebaseConfig }
            )
        )
    )
    val authRepository = OfflineFirstAuthRepository(api, session, NetworkModule.provideAppName())
    val authenticate = AuthenticateUseCase(authRepository, AesCbcDecryptor(), DeviceIdManager(store))
    val liveRepository = OfflineFirstLiveRepository(api, database.categoryDao(), database.liveStreamDao(), database.epgDao())
    val vodRepository = OfflineFirstVodRepository(api, database.categoryDao(), database.vodStreamDao())
    val seriesRepository = OfflineFirstSeriesRepository(api, database.categoryDao(), database.seriesDao())
    val sync = SyncDataUseCase(liveRepository, vodRepository, seriesRepository, preferences)

    fun close() {
        // The temp values file is not removed here; deleteOnExit removes it when the JVM ends.
        database.close()
        server.stop()
    }
}
