/*
 * Declares a Dagger assisted factory that Hilt's WorkManager support uses to create
 * MealSyncWorker.
 */
package me.meltenix.mealmate.service;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface MealSyncWorker_AssistedFactory extends WorkerAssistedFactory<MealSyncWorker> {
}
