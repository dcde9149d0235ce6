/*
 * Dagger factory for ColleagueTimelinePresenterImp. It holds seven providers, and each get() takes
 * one value from every provider and builds a new presenter. The constructor order is timeline
 * entries factory, visit navigation, navigator, permission check, data interactor, approve handler
 * and feature check.
 */
package se.dravavia.utforarapp.fragments.main.timeline;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravavia.utforarapp.activities.delegates.VisitNavigationDelegate;
import se.dravavia.utforarapp.domain.CheckFeature;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.domain.TimeLineDataInteractor;
import se.dravavia.utforarapp.managers.navigator.Navigator;

public final class ColleagueTimelinePresenterImp_Factory
    implements Factory<ColleagueTimelinePresenterImp> {
  /**
   * Providers are stored unchanged; nothing is fetched until get() is called.
   */
  private final Provider<TimelineEntriesFactory> timelineFactoryProvider;

  private final Provider<VisitNavigationDelegate> visitNavigationProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<CheckPermission> permProvider;

  private final Provider<TimeLineDataInteractor> timeLineDataInteractorProvider;

  /**
   * Each presenter gets whatever ApproveHandler this provider yields, so whether presenters share
   * one approval mode and selection depends on how that provider is bound.
   */
  private final Provider<ApproveHandler> approveHandlerProvider;

  private final Provider<CheckFeature> checkFeatureProvider;

  public ColleagueTimelinePresenterImp_Factory(
      Provider<TimelineEntriesFactory> timelineFactoryProvider,
      Provider<VisitNavigationDelegate> visitNavigationProvider,
      Provider<Navigator> navigatorProvider,
      Provider<CheckPermission> permProvider,
      Provider<TimeLineDataInteractor> timeLineDataInteractorProvider,
      Provider<ApproveHandler> approveHandlerProvider,
      Provider<CheckFeature> checkFeatureProvider) {
    this.timelineFactoryProvider = timelineFactoryProvider;
    this.visitNavigationProvider = visitNavigationProvider;
    this.navigatorProvider = navigatorProvider;
    this.permProvider = permProvider;
    this.timeLineDataInteractorProvider = timeLineDataInteractorProvider;
    this.approveHandlerProvider = approveHandlerProvider;
    this.checkFeatureProvider = checkFeatureProvider;
  }

  @Override
  public ColleagueTimelinePresenterImp get() {
    // Argument order must match the presenter constructor; swapping two providers of different
    // types would not compile, but the order here is the only link between each provider and its
    // parameter.
    return new ColleagueTimelinePresenterImp(
        timelineFactoryProvider.get(),
        visitNavigationProvider.get(),
        navigatorProvider.get(),
        permProvider.get(),
        timeLineDataInteractorProvider.get(),
        approveHandlerProvider.get(),
        checkFeatureProvider.get());
  }

  /**
   * Static entry point that only wraps the seven providers in a new factory.
   */
  public static Factory<ColleagueTimelinePresenterImp> create(
      Provider<TimelineEntriesFactory> timelineFactoryProvider,
      Provider<VisitNavigationDelegate> visitNavigationProvider,
      Provider<Navigator> navigatorProvider,
      Provider<CheckPermission> permProvider,
      Provider<TimeLineDataInteractor> timeLineDataInteractorProvider,
      Provider<ApproveHandler> approveHandlerProvider,
      Provider<CheckFeature> checkFeatureProvider) {
    return new ColleagueTimelinePresenterImp_Factory(
        timelineFactoryProvider,
        visitNavigationProvider,
        navigatorProvider,
        permProvider,
        timeLineDataInteractorProvider,
        approveHandlerProvider,
        checkFeatureProvider);
  }
}
