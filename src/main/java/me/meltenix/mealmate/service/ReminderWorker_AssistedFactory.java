/*
 * Declares a Dagger assisted factory that Hilt's WorkManager support uses to create
 * ReminderWorker.
 */
package me.meltenix.mealmate.service;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface ReminderWorker_AssistedFactory extends WorkerAssistedFactory<ReminderWorker> {
}
