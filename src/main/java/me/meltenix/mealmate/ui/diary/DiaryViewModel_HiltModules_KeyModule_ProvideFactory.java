/*
 * Supplies KeyModule's constant true for DiaryViewModel's key-set entry. create returns one shared
 * instance held in a nested holder class, which the JVM initializes on first access.
 */
package me.meltenix.mealmate.ui.diary;

import dagger.internal.Factory;

public final class DiaryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes for Factory<Boolean>.
    return provide();
  }

  public static DiaryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DiaryViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final DiaryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DiaryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
