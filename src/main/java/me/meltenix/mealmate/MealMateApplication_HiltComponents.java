/*
 * Declares the Dagger component tree behind the app's injection. SingletonC holds the app-wide
 * bindings from the network, database and worker modules. ActivityRetainedC sits below it and
 * survives configuration changes. ActivityC and ViewModelC are both children of ActivityRetainedC,
 * one per activity and one per view model. Each builder module registers a child and binds its
 * Builder to Hilt's builder interface, which is how a parent hands out children. Each component
 * implements entry-point interfaces so Hilt's managers can cast the component object and call into
 * it.
 */
package me.meltenix.mealmate;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

import me.meltenix.mealmate.di.DatabaseModule;
import me.meltenix.mealmate.di.NetworkModule;
import me.meltenix.mealmate.service.MealSyncWorker_HiltModule;
import me.meltenix.mealmate.service.ReminderWorker_HiltModule;
import me.meltenix.mealmate.ui.analytics.AnalyticsViewModel_HiltModules;
import me.meltenix.mealmate.ui.analytics.TrendsViewModel_HiltModules;
import me.meltenix.mealmate.ui.auth.AuthViewModel_HiltModules;
import me.meltenix.mealmate.ui.diary.DiaryViewModel_HiltModules;
import me.meltenix.mealmate.ui.meal.AddMealViewModel_HiltModules;
import me.meltenix.mealmate.ui.meal.MealDetailViewModel_HiltModules;
import me.meltenix.mealmate.ui.meal.SuggestionsViewModel_HiltModules;
import me.meltenix.mealmate.ui.settings.SettingsViewModel_HiltModules;

/**
 * The Hilt component tree of the app, in the form Hilt's Gradle plugin would generate: the
 * singleton component, then the activity-retained, activity and view-model components. Dagger
 * builds DaggerMealMateApplication_HiltComponents_SingletonC from it.
 */
public final class MealMateApplication_HiltComponents {
  /**
   * Only a holder of nested types; never instantiated.
   */
  private MealMateApplication_HiltComponents() {
  }

  /**
   * Lets SingletonC create ActivityRetainedC; the Builder Dagger implements is exposed as Hilt's
   * ActivityRetainedComponentBuilder through the entry point SingletonC implements.
   */
  @Module(subcomponents = ActivityRetainedC.class)
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so every ActivityC is created from the retained component, not
   * from the singleton.
   */
  @Module(subcomponents = ActivityC.class)
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Also installed in ActivityRetainedC, making ViewModelC a sibling of ActivityC rather than its
   * child.
   */
  @Module(subcomponents = ViewModelC.class)
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          ActivityRetainedCBuilderModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          MealSyncWorker_HiltModule.class,
          ReminderWorker_HiltModule.class,
          NetworkModule.class,
          DatabaseModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements MealMateApplication_GeneratedInjector,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * The KeyModules name which classes are Hilt view models, and the saved-state module supplies
   * their SavedStateHandle. A new view model needs its KeyModule here and its BindsModule in
   * ViewModelC, or Hilt will not create it.
   */
  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class,
          AddMealViewModel_HiltModules.KeyModule.class,
          AnalyticsViewModel_HiltModules.KeyModule.class,
          AuthViewModel_HiltModules.KeyModule.class,
          DiaryViewModel_HiltModules.KeyModule.class,
          MealDetailViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          SuggestionsViewModel_HiltModules.KeyModule.class,
          TrendsViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Dagger implements this builder; ActivityRetainedCBuilderModule binds it so Hilt can ask for
    // the subcomponent.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Per-activity component. Implementing MainActivity_GeneratedInjector is what makes the cast in
   * Hilt_MainActivity.inject() succeed, and DefaultViewModelFactories.ActivityEntryPoint backs
   * getDefaultViewModelProviderFactory.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      GeneratedComponent {
    // Bound by ActivityCBuilderModule to Hilt's ActivityComponentBuilder.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Built for each Hilt view model. The BindsModules contribute the providers that
   * HiltViewModelFactory looks up by view-model class, and ViewModelScoped bindings live as long
   * as that one view model.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          AddMealViewModel_HiltModules.BindsModule.class,
          AnalyticsViewModel_HiltModules.BindsModule.class,
          AuthViewModel_HiltModules.BindsModule.class,
          DiaryViewModel_HiltModules.BindsModule.class,
          MealDetailViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          SuggestionsViewModel_HiltModules.BindsModule.class,
          TrendsViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Bound by ViewModelCBuilderModule to Hilt's ViewModelComponentBuilder.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }
}
