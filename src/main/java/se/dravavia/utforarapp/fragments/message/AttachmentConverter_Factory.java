/*
 * Supplies AttachmentConverter instances for injection. Each get() builds a new one with whatever
 * context the held provider returns at that moment.
 */
package se.dravavia.utforarapp.fragments.message;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttachmentConverter_Factory implements Factory<AttachmentConverter> {
  private final Provider<? extends Context> contextProvider;

  public AttachmentConverter_Factory(Provider<? extends Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AttachmentConverter get() {
    return new AttachmentConverter(contextProvider.get());
  }

  /**
   * Static entry point that does the same as calling the constructor.
   */
  public static Factory<AttachmentConverter> create(Provider<? extends Context> contextProvider) {
    return new AttachmentConverter_Factory(contextProvider);
  }
}
