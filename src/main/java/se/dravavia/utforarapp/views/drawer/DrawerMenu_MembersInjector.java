/*
 * Fills the two injected fields of a DrawerMenu: injectMembers asks each provider for one object,
 * a RestDataPoster first and then a TESToast, and hands each to a static setter that writes the
 * matching field directly. The providers are fixed at construction and asked again on every
 * injectMembers call.
 */
package se.dravavia.utforarapp.views.drawer;

import dagger.MembersInjector;

import javax.inject.Provider;

import se.dravavia.utforarapp.network.RestDataPoster;
import se.dravavia.utforarapp.views.helpers.TESToast;

public final class DrawerMenu_MembersInjector implements MembersInjector<DrawerMenu> {
  private final Provider<RestDataPoster> mRestDataPosterProvider;

  private final Provider<TESToast> mTesToastProvider;

  public DrawerMenu_MembersInjector(Provider<RestDataPoster> mRestDataPosterProvider,
      Provider<TESToast> mTesToastProvider) {
    this.mRestDataPosterProvider = mRestDataPosterProvider;
    this.mTesToastProvider = mTesToastProvider;
  }

  public static MembersInjector<DrawerMenu> create(
      Provider<RestDataPoster> mRestDataPosterProvider, Provider<TESToast> mTesToastProvider) {
    return new DrawerMenu_MembersInjector(mRestDataPosterProvider, mTesToastProvider);
  }

  @Override
  public void injectMembers(DrawerMenu instance) {
    injectMRestDataPoster(instance, mRestDataPosterProvider.get());
    injectMTesToast(instance, mTesToastProvider.get());
  }

  /**
   * The static setters need no injector instance, so a caller can set either field on its own with
   * an object it already holds.
   */
  public static void injectMRestDataPoster(DrawerMenu instance, RestDataPoster mRestDataPoster) {
    instance.mRestDataPoster = mRestDataPoster;
  }

  public static void injectMTesToast(DrawerMenu instance, TESToast mTesToast) {
    instance.mTesToast = mTesToast;
  }
}
