package com.lanrilia.player.core.player

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor of the player's OkHttp client. Requests go out as the data source builds them
 * (its User-Agent included).
 */
class LanriLiaInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
