/*
 * Exposes connectivity as a Flow of Booleans. Each collection first emits whether the active
 * network has internet capability, then registers a callback for internet-capable networks and
 * emits as they appear, change capabilities or drop. A set of networks that are up decides when a
 * loss means offline. Equal consecutive values are dropped, and the callback is unregistered once
 * the collector stops.
 */
package com.lanrilia.player.core.common

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

@Singleton
class NetworkMonitor @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    val isOnline: Flow<Boolean> = callbackFlow {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Emit current state immediately
        val activeNetwork = cm.activeNetwork
        val caps = cm.getNetworkCapabilities(activeNetwork)
        // With no active network, caps is null, so the first value is false.
        trySend(caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true)

        // The networks with internet that are up; offline only once the last of them is lost.
        val networks = mutableSetOf<Network>()
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) { networks += network; trySend(true) }
            // With two networks up, losing one leaves the set non-empty and emits true; losing the
            // second emits false.
            override fun onLost(network: Network) { networks -= network; trySend(networks.isNotEmpty()) }
            override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) {
                trySend(caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))
            }
        }

        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()

        cm.registerNetworkCallback(request, callback)
        // Keeps the flow open until collection is cancelled, then removes this collection's own
        // callback.
        awaitClose { cm.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()
}
