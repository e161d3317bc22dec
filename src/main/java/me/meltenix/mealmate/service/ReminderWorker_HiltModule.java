/*
 * Registers the ReminderWorker assisted factory in a Dagger map keyed by the worker's fully
 * qualified class name, so Hilt's worker factory can look it up by that name.
 */
package me.meltenix.mealmate.service;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface ReminderWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("me.meltenix.mealmate.service.ReminderWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      ReminderWorker_AssistedFactory factory);
}
