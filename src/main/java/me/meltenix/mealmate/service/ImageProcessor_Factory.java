/*
 * Creates ImageProcessor objects for Dagger with no dependencies. create hands out one shared
 * factory held in a lazily loaded holder class, while get builds a new processor every time.
 */
package me.meltenix.mealmate.service;

import dagger.internal.Factory;

public final class ImageProcessor_Factory implements Factory<ImageProcessor> {
  @Override
  public ImageProcessor get() {
    return newInstance();
  }

  public static ImageProcessor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ImageProcessor newInstance() {
    return new ImageProcessor();
  }

  private static final class InstanceHolder {
    static final ImageProcessor_Factory INSTANCE = new ImageProcessor_Factory();
  }
}
