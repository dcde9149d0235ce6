/*
 * Supplies MainThread to Dagger: create() always hands back one shared factory, and each get()
 * builds a new MainThread.
 */
package se.dravavia.utforarapp.utils;

import dagger.internal.Factory;

public final class MainThread_Factory implements Factory<MainThread> {
  private static final MainThread_Factory INSTANCE = new MainThread_Factory();

  @Override
  public MainThread get() {
    return new MainThread();
  }

  public static Factory<MainThread> create() {
    return INSTANCE;
  }
}
