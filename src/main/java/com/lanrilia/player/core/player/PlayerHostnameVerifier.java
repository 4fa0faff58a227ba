package com.lanrilia.player.core.player;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * Hostname verifier that delegates the check to DefaultLanriLiaPlayer.
 */
public final class PlayerHostnameVerifier implements HostnameVerifier {
  @Override
  public final boolean verify(String hostname, SSLSession session) {
    // Accepts exactly when DefaultLanriLiaPlayer.ulov returns true; no check is added here.
    return DefaultLanriLiaPlayer.ulov(hostname, session);
  }
}
