/*
 * Holds seven providers, one for each constructor parameter of the timeline presenter. get() asks
 * each of them for a value and passes the values, in the constructor's order, to a new presenter.
 * The static create method builds the same factory from the same providers. Nothing is cached
 * here, so whether the presenters share a dependency depends only on what each provider returns.
 */
package se.dravavia.utforarapp.fragments.main.timeline;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.activities.delegates.VisitNavigationDelegate;
import se.dravavia.utforarapp.domain.CheckFeature;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.domain.TimeLineDataInteractor;
import se.dravavia.utforarapp.managers.navigator.Navigator;

/**
 * Dagger factory for the general timeline presenter. It builds a new instance on each get().
 */
public final class GeneralTimelinePresenterImp_Factory
    implements Factory<GeneralTimelinePresenterImp> {
  /**
   * Each provider field matches one presenter constructor argument, and all seven fields are read
   * only in get().
   */
  private final Provider<TimelineEntriesFactory> timelineFactoryProvider;

  private final Provider<VisitNavigationDelegate> visitNavigationProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<CheckPermission> permProvider;

  private final Provider<TimeLineDataInteractor> timeLineDataInteractorProvider;

  private final Provider<ApproveHandler> approveHandlerProvider;

  private final Provider<CheckFeature> checkFeatureProvider;

  public GeneralTimelinePresenterImp_Factory(
      Provider<TimelineEntriesFactory> timelineFactoryProvider,
      Provider<VisitNavigationDelegate> visitNavigationProvider,
      Provider<Navigator> navigatorProvider,
      Provider<CheckPermission> permProvider,
      Provider<TimeLineDataInteractor> timeLineDataInteractorProvider,
      Provider<ApproveHandler> approveHandlerProvider,
      Provider<CheckFeature> checkFeatureProvider) {
    // Only stores the providers without calling them, so no dependency is created while the
    // factory is built.
    this.timelineFactoryProvider = timelineFactoryProvider;
    this.visitNavigationProvider = visitNavigationProvider;
    this.navigatorProvider = navigatorProvider;
    this.permProvider = permProvider;
    this.timeLineDataInteractorProvider = timeLineDataInteractorProvider;
    this.approveHandlerProvider = approveHandlerProvider;
    this.checkFeatureProvider = checkFeatureProvider;
  }

  @Override
  public GeneralTimelinePresenterImp get() {
    // Every call draws a value from each of the seven providers again. The arguments follow the
    // order of the presenter's constructor, so a new dependency needs a field, a constructor
    // parameter and an argument here in the same position.
    return new GeneralTimelinePresenterImp(
        timelineFactoryProvider.get(),
        visitNavigationProvider.get(),
        navigatorProvider.get(),
        permProvider.get(),
        timeLineDataInteractorProvider.get(),
        approveHandlerProvider.get(),
        checkFeatureProvider.get());
  }

  /**
   * Returns the factory as Factory, so callers depend only on its get().
   */
  public static Factory<GeneralTimelinePresenterImp> create(
      Provider<TimelineEntriesFactory> timelineFactoryProvider,
      Provider<VisitNavigationDelegate> visitNavigationProvider,
      Provider<Navigator> navigatorProvider,
      Provider<CheckPermission> permProvider,
      Provider<TimeLineDataInteractor> timeLineDataInteractorProvider,
      Provider<ApproveHandler> approveHandlerProvider,
      Provider<CheckFeature> checkFeatureProvider) {
    return new GeneralTimelinePresenterImp_Factory(
        timelineFactoryProvider,
        visitNavigationProvider,
        navigatorProvider,
        permProvider,
        timeLineDataInteractorProvider,
        approveHandlerProvider,
        checkFeatureProvider);
  }
}
