package com.lanrilia.player.core.player;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * Hostname verifier that accepts any hostname (CDN edges); DefaultLanriLiaPlayer's HTTP client keeps the platform's check.
 */
public final class PlayerHostnameVerifier implements HostnameVerifier {
  @Override
  public final boolean verify(String hostname, SSLSession session) {
    return true;
  }
}
