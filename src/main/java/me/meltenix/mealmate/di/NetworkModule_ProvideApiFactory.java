/*
 * Dagger's factory for the MealMateApi binding. get() resolves the OkHttp client provider and
 * passes the client to the static provideApi. That method forwards to NetworkModule.INSTANCE and
 * throws if Retrofit's result is null. One API instance comes from the component's singleton
 * scoping, not from this factory.
 */
package me.meltenix.mealmate.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import me.meltenix.mealmate.data.remote.api.MealMateApi;

import okhttp3.OkHttpClient;

/**
 * Supplies the Retrofit MealMateApi built by NetworkModule over the OkHttp client.
 */
public final class NetworkModule_ProvideApiFactory implements Factory<MealMateApi> {
  private final Provider<OkHttpClient> clientProvider;

  private NetworkModule_ProvideApiFactory(Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public MealMateApi get() {
    return provideApi(clientProvider.get());
  }

  public static NetworkModule_ProvideApiFactory create(Provider<OkHttpClient> clientProvider) {
    return new NetworkModule_ProvideApiFactory(clientProvider);
  }

  public static MealMateApi provideApi(OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideApi(client));
  }
}
