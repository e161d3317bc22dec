/*
 * Dagger factory for the SuggestionsViewModel key-set entry. get and provide both forward to
 * KeyModule.provide, which always returns true, and get boxes it as a Boolean.
 */
package me.meltenix.mealmate.ui.meal;

import dagger.internal.Factory;

public final class SuggestionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SuggestionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns a shared instance from a nested holder class, which the JVM initializes
    // thread-safely on first use.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SuggestionsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SuggestionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SuggestionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
