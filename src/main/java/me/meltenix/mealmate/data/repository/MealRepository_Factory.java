/*
 * Builds MealRepository objects for Dagger from an Android Context, the remote API and the local
 * meal DAO. create stores the three providers. get resolves them in that order and passes them to
 * newInstance, which calls the constructor, so each get produces a new repository.
 */
package me.meltenix.mealmate.data.repository;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import me.meltenix.mealmate.data.local.dao.MealDao;
import me.meltenix.mealmate.data.remote.api.MealMateApi;

public final class MealRepository_Factory implements Factory<MealRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<MealMateApi> apiProvider;

  private final Provider<MealDao> mealDaoProvider;

  private MealRepository_Factory(Provider<Context> contextProvider,
      Provider<MealMateApi> apiProvider, Provider<MealDao> mealDaoProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.mealDaoProvider = mealDaoProvider;
  }

  @Override
  public MealRepository get() {
    return newInstance(contextProvider.get(), apiProvider.get(), mealDaoProvider.get());
  }

  public static MealRepository_Factory create(Provider<Context> contextProvider,
      Provider<MealMateApi> apiProvider, Provider<MealDao> mealDaoProvider) {
    return new MealRepository_Factory(contextProvider, apiProvider, mealDaoProvider);
  }

  /**
   * Static path for callers that already hold the Context, the API and the DAO and want no
   * provider lookup.
   */
  public static MealRepository newInstance(Context context, MealMateApi api, MealDao mealDao) {
    return new MealRepository(context, api, mealDao);
  }
}
