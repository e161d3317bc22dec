/*
 * Creates ReminderWorker objects from only the runtime Context and WorkerParameters, since the
 * worker takes no injected dependencies. create returns one shared factory from a lazily
 * initialised holder class, and each get builds a new worker.
 */
package me.meltenix.mealmate.service;

import android.content.Context;

import androidx.work.WorkerParameters;

public final class ReminderWorker_Factory {
  public ReminderWorker get(Context appContext, WorkerParameters params) {
    return newInstance(appContext, params);
  }

  public static ReminderWorker_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ReminderWorker newInstance(Context appContext, WorkerParameters params) {
    return new ReminderWorker(appContext, params);
  }

  private static final class InstanceHolder {
    static final ReminderWorker_Factory INSTANCE = new ReminderWorker_Factory();
  }
}
