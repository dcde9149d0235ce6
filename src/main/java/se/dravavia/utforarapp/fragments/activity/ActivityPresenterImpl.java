/*
 * Presenter for the personnel activity screen. init loads the activity for the given type id and
 * the session's department and shows one of three states: stopped, ongoing, or planned times when
 * not yet started; without ActionReg permission for the activity's department the start and stop
 * buttons are hidden. Starting auto-starts the work shift, saves the start, posts it and switches
 * the view to ongoing; stopping saves, posts and leaves the screen. takeView must precede init
 * because init calls the view, and detachView deletes an activity that was never started.
 */
package se.dravavia.utforarapp.fragments.activity;

import android.text.TextUtils;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import se.dravavia.android.network.incoming.responses.login.Module;
import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.Activity;
import se.dravavia.utforarapp.data.models.Parameter;
import se.dravavia.utforarapp.data.models.PersonnelActivity;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.domain.WorkShiftInteractor;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.mvp.presenters.ActivityPresenter;
import se.dravavia.utforarapp.mvp.views.ActivityView;
import se.dravavia.utforarapp.network.RestDataPoster;
import se.dravavia.utforarapp.utils.CalendarUtil;
import se.dravavia.utforarapp.utils.Precondition;

public class ActivityPresenterImpl implements ActivityPresenter {

  /**
   * Null after detachView; every method that calls the view assumes one is attached.
   */
  private ActivityView mView;
  private Navigator mNavigator;
  /**
   * Null until init finds an activity or the user picks a type in onChooseActivityClick.
   */
  private Activity mActivity;
  private WorkShiftInteractor mWorkShiftInteractor;
  private CheckPermission mPerm;
  private DataManager mDataManager;
  private Session mSession;
  private RestDataPoster mRestDataPoster;

  @Inject
  public ActivityPresenterImpl(DataManager dataManager, Navigator navigator,
                               WorkShiftInteractor workShiftInteractor, CheckPermission perm,
                               Session session, RestDataPoster restDataPoster) {
    mDataManager = dataManager;
    mNavigator = navigator;
    mWorkShiftInteractor = workShiftInteractor;
    mPerm = perm;
    mSession = session;
    mRestDataPoster = restDataPoster;
  }

  @Override
  public void takeView(ActivityView view) {
    mView = view;
  }

  @Override
  public void detachView() {
    mView = null;

    // An activity that was created but never started is discarded
    if (mActivity != null) {
      if (!mActivity.isActivityStarted()) {
        // For example, picking a type creates an activity, and leaving without pressing start
        // removes it again.
        mDataManager.removeActivity(mActivity);
      }
    }
  }

  @Override
  public void unsubscribe() {

  }

  @Override
  public void subscribe() {

  }

  @Override
  public void init(String activityTypeId) {

    mActivity = mDataManager.getPersonnelActivity(activityTypeId,
        mSession.getDepartmentGuid());

    // With no activity the view keeps its layout defaults, and a later start click only shows a
    // warning.
    if (mActivity == null) {
      return;
    }

    PersonnelActivity personnelActivity = mActivity.getPersonnelActivity();
    // Checked first, so a stopped activity never takes the ongoing branch, whatever
    // isActivityStarted reports for it.
    if (mActivity.isActivityStopped()) {
      showStopped();
    } else if (mActivity.isActivityStarted()) {
      showOngoing();
    } else {
      if (personnelActivity != null) {
        // Planned end is the start plus the duration in minutes, e.g. 08:00 with duration 90 gives
        // 09:30.
        mView.showPlannedTime(personnelActivity.getStartDateTime(), CalendarUtil.addMinutes(
            personnelActivity.getStartDateTime(), personnelActivity.getDuration()));
      }
    }

    mView.showActivityType(mActivity.getName());
    if (personnelActivity != null) {
      if (!TextUtils.isEmpty(personnelActivity.getDescription())) {
        mView.showDescription(personnelActivity.getDescription());
      }
    }
    // Runs last, so it also hides a stop button that showOngoing has just shown.
    if (!mPerm.checkPermissionDept(Module.ActionReg, mActivity.getDepartment())) {
      mView.hideStartStopButton();
    }
  }

  private void showStopped() {
    mView.hideStopButton();
    mView.hideOngoing();
    mView.showTimeStarted(mActivity.getStartDate());
    mView.showTimeStopped(mActivity.getStopDate());
  }

  private void showOngoing() {
    mView.showStopButton();
    mView.showOngoing();
    mView.showTimeStarted(mActivity.getStartDate());
  }

  @Override
  public void stopActivity(Date stopTime) {
    // Relies on mActivity being set: the stop listener is only installed by showOngoing, which
    // runs only with an activity present.
    mDataManager.saveActivityStop(mActivity, stopTime);
    mRestDataPoster.postActivityStop(mActivity);
    mView.showActivityStopped();
    mView.leaveView();
  }

  @Override
  public void startActivity(Date startTime) {
    if (mActivity == null) {
      mView.showNoActivityChoosen();
    } else {
      // Permission is asserted again here even though init hides the buttons when it is missing.
      Precondition.isTrue(mPerm.checkPermissionDept(Module.ActionReg, mActivity.getDepartment()),
          "permission");
      // The work shift is started before the activity start is saved and posted.
      mWorkShiftInteractor.onAutoStartWorkShift();
      mDataManager.saveActivityStart(mActivity, startTime);
      mRestDataPoster.postActivityStart(mActivity);
      // Reuses showOngoing so the main button turns into the stop button.
      showOngoing();
      mView.showActivityStarted();
    }
  }

  @Override
  public void onChooseActivityClick() {
    // The type can only be chosen for unplanned activities that have not been started
    if (mActivity == null
        || (mActivity.getPersonnelActivity() == null && !mActivity.isActivityStarted())) {
      final List<Parameter> list = mDataManager.getChoosableActivities();
      mNavigator.showParameterDialog(R.string.activitylist, list, parameter -> {
        if (mActivity == null) {
          // The activity is created only inside the callback, so it exists only once a parameter
          // has been chosen.
          mActivity = mDataManager.createPersonnelActivity(mSession.getDepartmentGuid());
        }
        mDataManager.saveActivityType(mActivity, parameter.getText(), parameter.getId());
        mView.showActivityType(mActivity.getName());
      });
    }
  }
}
