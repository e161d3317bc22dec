/*
 * Supplies KeyModule's constant true for AnalyticsViewModel's key-set entry. create returns one
 * shared instance from a nested holder, which the JVM initializes on first use.
 */
package me.meltenix.mealmate.ui.analytics;

import dagger.internal.Factory;

public final class AnalyticsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive to meet the Factory<Boolean> contract.
    return provide();
  }

  public static AnalyticsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AnalyticsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AnalyticsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AnalyticsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
