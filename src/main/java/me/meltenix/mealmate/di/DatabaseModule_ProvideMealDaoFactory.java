/*
 * Dagger's factory for the MealDao binding. get() resolves the database provider on every call and
 * passes the result to the static provideMealDao. That method forwards to DatabaseModule.INSTANCE
 * and throws if it returns null. Nothing is cached here.
 */
package me.meltenix.mealmate.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import me.meltenix.mealmate.data.local.MealMateDatabase;
import me.meltenix.mealmate.data.local.dao.MealDao;

/**
 * Supplies the database's MealDao.
 */
public final class DatabaseModule_ProvideMealDaoFactory implements Factory<MealDao> {
  private final Provider<MealMateDatabase> databaseProvider;

  /**
   * Private; instances come only from create().
   */
  private DatabaseModule_ProvideMealDaoFactory(Provider<MealMateDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public MealDao get() {
    return provideMealDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideMealDaoFactory create(
      Provider<MealMateDatabase> databaseProvider) {
    return new DatabaseModule_ProvideMealDaoFactory(databaseProvider);
  }

  public static MealDao provideMealDao(MealMateDatabase database) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideMealDao(database));
  }
}
