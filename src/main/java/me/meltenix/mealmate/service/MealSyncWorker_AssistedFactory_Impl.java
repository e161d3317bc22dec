/*
 * Implements the MealSyncWorker assisted factory by forwarding the runtime Context and
 * WorkerParameters to MealSyncWorker_Factory, which adds the injected sync service. Each static
 * method wraps one new implementation in an InstanceFactory. One returns it as a
 * javax.inject.Provider, the other as Dagger's own Provider type.
 */
package me.meltenix.mealmate.service;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class MealSyncWorker_AssistedFactory_Impl implements MealSyncWorker_AssistedFactory {
  private final MealSyncWorker_Factory delegateFactory;

  MealSyncWorker_AssistedFactory_Impl(MealSyncWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public MealSyncWorker create(Context appContext, WorkerParameters params) {
    return delegateFactory.get(appContext, params);
  }

  public static Provider<MealSyncWorker_AssistedFactory> create(
      MealSyncWorker_Factory delegateFactory) {
    return InstanceFactory.create(new MealSyncWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<MealSyncWorker_AssistedFactory> createFactoryProvider(
      MealSyncWorker_Factory delegateFactory) {
    return InstanceFactory.create(new MealSyncWorker_AssistedFactory_Impl(delegateFactory));
  }
}
