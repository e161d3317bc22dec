/*
 * Builds UnauthorizedInterceptor objects for Dagger. The factory holds providers for a TokenStore
 * and an AuthEventBus. On each get it pulls one value from each provider and passes both to the
 * constructor. create only wraps the two providers, and newInstance lets a caller that already has
 * the dependencies skip the provider lookup.
 */
package me.meltenix.mealmate.data.remote.interceptor;

import dagger.internal.Factory;
import dagger.internal.Provider;

import me.meltenix.mealmate.data.preferences.TokenStore;
import me.meltenix.mealmate.data.remote.AuthEventBus;

public final class UnauthorizedInterceptor_Factory implements Factory<UnauthorizedInterceptor> {
  private final Provider<TokenStore> tokenStoreProvider;

  private final Provider<AuthEventBus> authEventBusProvider;

  private UnauthorizedInterceptor_Factory(Provider<TokenStore> tokenStoreProvider,
      Provider<AuthEventBus> authEventBusProvider) {
    this.tokenStoreProvider = tokenStoreProvider;
    this.authEventBusProvider = authEventBusProvider;
  }

  @Override
  public UnauthorizedInterceptor get() {
    // Both providers are resolved again on every call, so whether interceptors share a token store
    // or event bus depends on how those providers are scoped.
    return newInstance(tokenStoreProvider.get(), authEventBusProvider.get());
  }

  public static UnauthorizedInterceptor_Factory create(Provider<TokenStore> tokenStoreProvider,
      Provider<AuthEventBus> authEventBusProvider) {
    return new UnauthorizedInterceptor_Factory(tokenStoreProvider, authEventBusProvider);
  }

  public static UnauthorizedInterceptor newInstance(TokenStore tokenStore,
      AuthEventBus authEventBus) {
    return new UnauthorizedInterceptor(tokenStore, authEventBus);
  }
}
