/*
 * Registers the MealSyncWorker assisted factory in a Dagger map keyed by the worker's fully
 * qualified class name, so Hilt's worker factory can look it up by that name.
 */
package me.meltenix.mealmate.service;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface MealSyncWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("me.meltenix.mealmate.service.MealSyncWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      MealSyncWorker_AssistedFactory factory);
}
