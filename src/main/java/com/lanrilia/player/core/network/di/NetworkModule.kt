/*
 * Wires the network layer for Hilt as process-wide singletons. Panel requests made through
 * XtreamApiService pass through AuthInterceptor and then DomainFailoverInterceptor on one OkHttp
 * client, while TmdbApiService gets a bare Retrofit without them. The app name, the load-balancing
 * key and the TMDB base URL are each read from the active Remote Config once, when first provided.
 * After that they stay fixed for the process, even if a later fetch changes them.
 */
package com.lanrilia.player.core.network.di

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lanrilia.player.core.datastore.DomainManager
import com.lanrilia.player.core.datastore.SessionManager
import com.lanrilia.player.core.datastore.UserPreferences
import com.lanrilia.player.core.network.AuthUrlBuilder
import com.lanrilia.player.core.network.FirebaseConfigManager
import com.lanrilia.player.core.network.TmdbApiService
import com.lanrilia.player.core.network.XtreamApiService
import com.lanrilia.player.core.network.interceptor.AuthInterceptor
import com.lanrilia.player.core.network.interceptor.DomainFailoverInterceptor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * Fallback TMDB root, used when tmdb_base_url is blank; Retrofit rejects a base URL without a
     * trailing slash, so a remote value needs one too.
     */
    private const val TMDB_BASE_URL = "https://api.themoviedb.org/3/"

    /** Set in Remote Config (its values file on this machine). */
    @Provides
    @Singleton
    @AppName
    fun provideAppName(): String =
        FirebaseRemoteConfig.getInstance().getString(FirebaseConfigManager.KEY_APP_NAME)

    /** The key of the activation-code passwords, set in Remote Config. */
    @Provides
    @Singleton
    @LoadBalancingKey
    fun provideLoadBalancingKey(): String =
        FirebaseRemoteConfig.getInstance().getString(FirebaseConfigManager.KEY_LOAD_BALANCING_KEY)

    /**
     * Always the fixed default domain, not whichever domain DomainManager currently holds.
     */
    @Provides
    @Singleton
    @ServerUrl
    fun provideServerUrl(): String = DomainManager.DEFAULT_DOMAIN

    @Provides
    @Singleton
    fun provideFirebaseConfigManager(
        domainManager: DomainManager,
        userPreferences: UserPreferences
    ): FirebaseConfigManager = FirebaseConfigManager(domainManager, userPreferences)

    /**
     * The app name given here is the same singleton string read once from Remote Config.
     */
    @Provides
    @Singleton
    fun provideAuthInterceptor(
        sessionManager: SessionManager,
        @AppName appName: String
    ): AuthInterceptor = AuthInterceptor(sessionManager, appName)

    @Provides
    @Singleton
    fun provideAuthUrlBuilder(
        sessionManager: SessionManager,
        domainManager: DomainManager,
        @AppName appName: String
    ): AuthUrlBuilder = AuthUrlBuilder(sessionManager, domainManager, appName)

    /**
     * dagger.Lazy postpones building FirebaseConfigManager until the interceptor first calls get()
     * on it.
     */
    @Provides
    @Singleton
    fun provideDomainFailoverInterceptor(
        domainManager: DomainManager,
        firebaseConfigManager: dagger.Lazy<FirebaseConfigManager>
    ): DomainFailoverInterceptor = DomainFailoverInterceptor(domainManager, firebaseConfigManager)

    /**
     * Interceptors run in the order added, so AuthInterceptor sees each request before
     * DomainFailoverInterceptor; the connect timeout is 15 s and the read timeout 60 s.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(
        authInterceptor: AuthInterceptor,
        domainFailoverInterceptor: DomainFailoverInterceptor
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(authInterceptor)
        .addInterceptor(domainFailoverInterceptor)
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()

    /** The failover interceptor puts the current domain in place of this base URL's host. */
    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(DomainManager.DEFAULT_DOMAIN + "/")
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    /**
     * Built from the shared Retrofit, so every panel call uses the intercepted client and the
     * default-domain base URL.
     */
    @Provides
    @Singleton
    fun provideXtreamApiService(retrofit: Retrofit): XtreamApiService =
        retrofit.create(XtreamApiService::class.java)

    /** Its own client, without the panel's interceptors; Remote Config may point it elsewhere. */
    @Provides
    @Singleton
    fun provideTmdbApiService(): TmdbApiService = Retrofit.Builder()
        .baseUrl(FirebaseRemoteConfig.getInstance().getString(FirebaseConfigManager.KEY_TMDB_BASE_URL).ifBlank { TMDB_BASE_URL })
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(TmdbApiService::class.java)
}
