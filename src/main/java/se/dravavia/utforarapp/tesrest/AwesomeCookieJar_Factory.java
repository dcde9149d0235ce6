/*
 * Hands out a new AwesomeCookieJar on each get. The factory holds no state, so create always
 * returns one shared instance.
 */
package se.dravavia.utforarapp.tesrest;

import dagger.internal.Factory;

public final class AwesomeCookieJar_Factory implements Factory<AwesomeCookieJar> {
  private static final AwesomeCookieJar_Factory INSTANCE = new AwesomeCookieJar_Factory();

  @Override
  public AwesomeCookieJar get() {
    return new AwesomeCookieJar();
  }

  public static Factory<AwesomeCookieJar> create() {
    return INSTANCE;
  }
}
