/*
 * Wraps a RestModule so its ServerHandler can be obtained through the Factory interface. get
 * rejects null, while the static proxy calls the module directly.
 */
package se.dravavia.utforarapp.tesrest;

import dagger.internal.Factory;

public final class RestModule_ProvideServerHandlerFactory implements Factory<ServerHandler> {
  private final RestModule module;

  public RestModule_ProvideServerHandlerFactory(RestModule module) {
    this.module = module;
  }

  @Override
  public ServerHandler get() {
    return dagger.internal.Preconditions.checkNotNull(
        module.provideServerHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a new wrapper on each call. DaggerRestComponent wraps it in DoubleCheck to cache the
   * handler.
   */
  public static Factory<ServerHandler> create(RestModule module) {
    return new RestModule_ProvideServerHandlerFactory(module);
  }

  /** Proxies {@link RestModule#provideServerHandler()}. */
  public static ServerHandler proxyProvideServerHandler(RestModule instance) {
    return instance.provideServerHandler();
  }
}
