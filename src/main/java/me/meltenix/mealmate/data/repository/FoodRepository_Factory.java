/*
 * Creates FoodRepository objects for Dagger from a single provider of the remote API. get resolves
 * that provider and constructs a new repository on every call, while create only stores the
 * provider for later.
 */
package me.meltenix.mealmate.data.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import me.meltenix.mealmate.data.remote.api.MealMateApi;

public final class FoodRepository_Factory implements Factory<FoodRepository> {
  private final Provider<MealMateApi> apiProvider;

  private FoodRepository_Factory(Provider<MealMateApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public FoodRepository get() {
    return newInstance(apiProvider.get());
  }

  public static FoodRepository_Factory create(Provider<MealMateApi> apiProvider) {
    return new FoodRepository_Factory(apiProvider);
  }

  public static FoodRepository newInstance(MealMateApi api) {
    return new FoodRepository(api);
  }
}
