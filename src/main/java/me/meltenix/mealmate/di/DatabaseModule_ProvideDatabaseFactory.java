/*
 * Dagger's factory for the database binding. create() keeps the context provider, and get()
 * resolves it and calls the static provideDatabase. That method forwards to DatabaseModule's
 * object INSTANCE and throws if the module returns null. Keeping a single database is done by the
 * component's scoping around this factory, not here.
 */
package me.meltenix.mealmate.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import me.meltenix.mealmate.data.local.MealMateDatabase;

/**
 * Supplies the Room database built by DatabaseModule from the application context.
 */
public final class DatabaseModule_ProvideDatabaseFactory implements Factory<MealMateDatabase> {
  private final Provider<Context> contextProvider;

  /**
   * Private; instances come only from create().
   */
  private DatabaseModule_ProvideDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MealMateDatabase get() {
    return provideDatabase(contextProvider.get());
  }

  public static DatabaseModule_ProvideDatabaseFactory create(Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideDatabaseFactory(contextProvider);
  }

  public static MealMateDatabase provideDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDatabase(context));
  }
}
