/*
 * Supplies AuthRepository objects to Dagger from four providers: the remote API, the token store,
 * the settings store and the auth event bus. create only captures the providers, so no dependency
 * is touched until get runs. get then resolves each provider and hands the results to newInstance,
 * which calls the constructor with the arguments in that same fixed order.
 */
package me.meltenix.mealmate.data.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import me.meltenix.mealmate.data.preferences.SettingsStore;
import me.meltenix.mealmate.data.preferences.TokenStore;
import me.meltenix.mealmate.data.remote.AuthEventBus;
import me.meltenix.mealmate.data.remote.api.MealMateApi;

public final class AuthRepository_Factory implements Factory<AuthRepository> {
  private final Provider<MealMateApi> apiProvider;

  private final Provider<TokenStore> tokenStoreProvider;

  private final Provider<SettingsStore> settingsStoreProvider;

  private final Provider<AuthEventBus> authEventBusProvider;

  private AuthRepository_Factory(Provider<MealMateApi> apiProvider,
      Provider<TokenStore> tokenStoreProvider, Provider<SettingsStore> settingsStoreProvider,
      Provider<AuthEventBus> authEventBusProvider) {
    this.apiProvider = apiProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.settingsStoreProvider = settingsStoreProvider;
    this.authEventBusProvider = authEventBusProvider;
  }

  @Override
  public AuthRepository get() {
    // Providers are read in argument order, API first and event bus last, on each call. Because
    // newInstance always uses new, every get yields a separate AuthRepository even when the
    // providers return shared objects.
    return newInstance(apiProvider.get(), tokenStoreProvider.get(), settingsStoreProvider.get(), authEventBusProvider.get());
  }

  public static AuthRepository_Factory create(Provider<MealMateApi> apiProvider,
      Provider<TokenStore> tokenStoreProvider, Provider<SettingsStore> settingsStoreProvider,
      Provider<AuthEventBus> authEventBusProvider) {
    return new AuthRepository_Factory(apiProvider, tokenStoreProvider, settingsStoreProvider, authEventBusProvider);
  }

  /**
   * Static path for callers that already hold all four dependencies and need no provider lookup.
   */
  public static AuthRepository newInstance(MealMateApi api, TokenStore tokenStore,
      SettingsStore settingsStore, AuthEventBus authEventBus) {
    return new AuthRepository(api, tokenStore, settingsStore, authEventBus);
  }
}
