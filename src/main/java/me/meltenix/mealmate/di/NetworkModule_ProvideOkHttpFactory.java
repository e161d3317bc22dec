/*
 * Exposes NetworkModule's provideOkHttp method to Dagger as a factory for the OkHttpClient. It
 * holds providers for the auth interceptor and the unauthorized interceptor. On each get it
 * resolves both and passes them to the module's INSTANCE, which builds the client.
 */
package me.meltenix.mealmate.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import me.meltenix.mealmate.data.remote.interceptor.AuthInterceptor;
import me.meltenix.mealmate.data.remote.interceptor.UnauthorizedInterceptor;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpFactory implements Factory<OkHttpClient> {
  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<UnauthorizedInterceptor> unauthorizedInterceptorProvider;

  private NetworkModule_ProvideOkHttpFactory(Provider<AuthInterceptor> authInterceptorProvider,
      Provider<UnauthorizedInterceptor> unauthorizedInterceptorProvider) {
    this.authInterceptorProvider = authInterceptorProvider;
    this.unauthorizedInterceptorProvider = unauthorizedInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttp(authInterceptorProvider.get(), unauthorizedInterceptorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpFactory create(
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<UnauthorizedInterceptor> unauthorizedInterceptorProvider) {
    return new NetworkModule_ProvideOkHttpFactory(authInterceptorProvider, unauthorizedInterceptorProvider);
  }

  public static OkHttpClient provideOkHttp(AuthInterceptor authInterceptor,
      UnauthorizedInterceptor unauthorizedInterceptor) {
    // checkNotNullFromProvides throws if the module method returns null. This makes a null client
    // fail here instead of reaching the code that injects it. The module is reached through its
    // static INSTANCE field rather than through an injected module object.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttp(authInterceptor, unauthorizedInterceptor));
  }
}
