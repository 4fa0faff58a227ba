package com.lanrilia.player.core.player;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * Hostname verifier of DefaultLanriLiaPlayer's HTTP client: accepts any hostname (CDN edges).
 */
public final class PlayerHostnameVerifier implements HostnameVerifier {
  @Override
  public final boolean verify(String hostname, SSLSession session) {
    return true;
  }
}
