/*
 * Builds MealSyncWorker objects from a mix of runtime and injected values. The caller passes the
 * Context and WorkerParameters when the worker is created, and the MealSyncService comes from the
 * stored provider. It does not implement Factory because its get needs those two arguments, and
 * the assisted factory implementation calls it.
 */
package me.meltenix.mealmate.service;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.Provider;

public final class MealSyncWorker_Factory {
  private final Provider<MealSyncService> syncServiceProvider;

  private MealSyncWorker_Factory(Provider<MealSyncService> syncServiceProvider) {
    this.syncServiceProvider = syncServiceProvider;
  }

  public MealSyncWorker get(Context appContext, WorkerParameters params) {
    return newInstance(appContext, params, syncServiceProvider.get());
  }

  public static MealSyncWorker_Factory create(Provider<MealSyncService> syncServiceProvider) {
    return new MealSyncWorker_Factory(syncServiceProvider);
  }

  public static MealSyncWorker newInstance(Context appContext, WorkerParameters params,
      MealSyncService syncService) {
    return new MealSyncWorker(appContext, params, syncService);
  }
}
