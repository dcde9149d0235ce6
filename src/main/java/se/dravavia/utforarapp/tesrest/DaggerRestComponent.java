/*
 * Supplies a single ServerHandler taken from a RestModule. The builder must be given a RestModule
 * before build. initialize wraps the module's factory so the handler is fetched once and reused on
 * every getServerHandler call.
 */
package se.dravavia.utforarapp.tesrest;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerRestComponent implements RestComponent {
  private Provider<ServerHandler> provideServerHandlerProvider;

  private DaggerRestComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // DoubleCheck memoizes the first result under a lock, so concurrent first calls still get one
    // instance.
    this.provideServerHandlerProvider =
        DoubleCheck.provider(RestModule_ProvideServerHandlerFactory.create(builder.restModule));
  }

  @Override
  public ServerHandler getServerHandler() {
    return provideServerHandlerProvider.get();
  }

  public static final class Builder {
    private RestModule restModule;

    private Builder() {
    }

    public RestComponent build() {
      // Failing here keeps getServerHandler from running against a null module.
      if (restModule == null) {
        throw new IllegalStateException(RestModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerRestComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component.
     */
    @Deprecated
    public Builder environmentModule(EnvironmentModule environmentModule) {
      dagger.internal.Preconditions.checkNotNull(environmentModule);
      return this;
    }

    public Builder restModule(RestModule restModule) {
      this.restModule = dagger.internal.Preconditions.checkNotNull(restModule);
      return this;
    }
  }
}
