/*
 * Dagger factory for Session: each get() takes a Context from its provider and builds a new
 * Session with it.
 */
package se.dravavia.utforarapp.managers.login;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Session_Factory implements Factory<Session> {
  private final Provider<Context> contextProvider;

  public Session_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Session get() {
    return new Session(contextProvider.get());
  }

  public static Factory<Session> create(Provider<Context> contextProvider) {
    return new Session_Factory(contextProvider);
  }
}
