/*
 * Builds ServerUrlInterceptor for Dagger from a single SessionManager provider. The constructor or
 * create() stores the provider, and each get() resolves it and hands the result to newInstance,
 * which calls the constructor.
 */
package com.lanrilia.player.core.network.interceptor;

import com.lanrilia.player.core.datastore.SessionManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ServerUrlInterceptor_Factory implements Factory<ServerUrlInterceptor> {
  private final Provider<SessionManager> sessionManagerProvider;

  public ServerUrlInterceptor_Factory(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public ServerUrlInterceptor get() {
    return newInstance(sessionManagerProvider.get());
  }

  public static ServerUrlInterceptor_Factory create(Provider<SessionManager> sessionManagerProvider) {
    return new ServerUrlInterceptor_Factory(sessionManagerProvider);
  }

  /**
   * Static entry point that bypasses the provider and can be called directly with an already
   * resolved SessionManager.
   */
  public static ServerUrlInterceptor newInstance(SessionManager sessionManager) {
    return new ServerUrlInterceptor(sessionManager);
  }
}
