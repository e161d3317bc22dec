/*
 * Creates SyncStatus objects with no dependencies. create returns one shared factory through a
 * holder class, and get constructs a new SyncStatus on every call, so any sharing of one status
 * object must come from how Dagger scopes this binding.
 */
package me.meltenix.mealmate.service;

import dagger.internal.Factory;

public final class SyncStatus_Factory implements Factory<SyncStatus> {
  @Override
  public SyncStatus get() {
    return newInstance();
  }

  public static SyncStatus_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SyncStatus newInstance() {
    return new SyncStatus();
  }

  private static final class InstanceHolder {
    static final SyncStatus_Factory INSTANCE = new SyncStatus_Factory();
  }
}
