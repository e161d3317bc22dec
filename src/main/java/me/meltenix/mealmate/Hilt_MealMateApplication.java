/*
 * Owns the app-wide singleton component and injects MealMateApplication from it exactly once. The
 * component manager asks the supplier for the component only when it is first needed. onCreate
 * injects before calling super.onCreate, so injected fields are set before the rest of the
 * application starts.
 */
package me.meltenix.mealmate;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt's base for MealMateApplication, in the form Hilt's Gradle plugin would generate: owns the
 * singleton component and injects the application once, before its own onCreate runs.
 */
public abstract class Hilt_MealMateApplication extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  /**
   * The supplier builds the root component with this application as the context behind
   * ApplicationContextModule.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerMealMateApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_MealMateApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      // Setting the flag first turns any repeat call into a no-op.
      injected = true;
      ((MealMateApplication_GeneratedInjector) generatedComponent()).injectMealMateApplication(UnsafeCasts.<MealMateApplication>unsafeCast(this));
    }
  }
}
