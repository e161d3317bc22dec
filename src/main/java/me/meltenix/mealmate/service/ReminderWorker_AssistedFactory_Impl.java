/*
 * Adapts ReminderWorker_Factory to the ReminderWorker_AssistedFactory interface. The worker's
 * Context and WorkerParameters are known only when a run starts, so create passes them straight to
 * the delegate's get. The static methods wrap one new instance in Dagger's InstanceFactory as a
 * provider.
 */
package me.meltenix.mealmate.service;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * Passes the run-time Context and params to ReminderWorker_Factory.
 */
public final class ReminderWorker_AssistedFactory_Impl implements ReminderWorker_AssistedFactory {
  private final ReminderWorker_Factory delegateFactory;

  ReminderWorker_AssistedFactory_Impl(ReminderWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ReminderWorker create(Context appContext, WorkerParameters params) {
    return delegateFactory.get(appContext, params);
  }

  public static Provider<ReminderWorker_AssistedFactory> create(
      ReminderWorker_Factory delegateFactory) {
    return InstanceFactory.create(new ReminderWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Same as create, but returns the provider as Dagger's internal Provider type.
   */
  public static dagger.internal.Provider<ReminderWorker_AssistedFactory> createFactoryProvider(
      ReminderWorker_Factory delegateFactory) {
    return InstanceFactory.create(new ReminderWorker_AssistedFactory_Impl(delegateFactory));
  }
}
