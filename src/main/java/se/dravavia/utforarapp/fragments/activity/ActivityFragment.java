/*
 * Screen for a single personnel activity in an MVP setup: it binds the views, forwards clicks to
 * the ActivityPresenter and implements the ActivityView calls through which the presenter shows
 * state. The activity id travels in the argument bundle written by newInstance and is passed to
 * the presenter's init in onViewCreated, after bindView has set up every view the presenter may
 * touch. The main button starts an activity at first and is rewired to stop it once showStopButton
 * runs.
 */
package se.dravavia.utforarapp.fragments.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Date;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.TESApp;
import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.di.fragment.FragmentComponent;
import se.dravavia.utforarapp.fragments.base.SessionFragment;
import se.dravavia.utforarapp.mvp.presenters.ActivityPresenter;
import se.dravavia.utforarapp.mvp.views.ActivityView;
import se.dravavia.utforarapp.utils.CalendarUtil;
import se.dravavia.utforarapp.utils.Vibration;
import se.dravavia.utforarapp.views.TitleBar;

public class ActivityFragment extends SessionFragment<ActivityPresenter, ActivityView>
    implements ActivityView {

  /**
   * Bundle key written by newInstance and read back in onViewCreated.
   */
  private static final String ACT_ID = "ACT_ID";
  private TextView mChooseActivity;
  private TextView mDescription;
  private TextView mTimeStopped;
  private TextView mTimeStarted;
  private TextView mColonTextView;
  private Button mMainButton;
  private View mDescriptionBox;
  private View mButtonBar;
  private TitleBar mTitleBar;
  private ApplicationSettings mApplicationSettings;

  /**
   * Keeps the id in the fragment arguments so it is restored with the fragment; a null id is
   * stored as is and reaches init as null.
   */
  public static ActivityFragment newInstance(String actid) {
    ActivityFragment activityFragment = new ActivityFragment();
    Bundle bundle = new Bundle();

    bundle.putString(ACT_ID, actid);
    activityFragment.setArguments(bundle);

    return activityFragment;
  }

  @Override
  protected int layoutToInflate() {
    return R.layout.fragment_personnel_activity;
  }

  @Override
  protected void bindView(View rootview, Bundle savedInstanceState) {
    mTitleBar = rootview.findViewById(R.id.titlebar);
    mChooseActivity = rootview.findViewById(R.id.select_activity);
    mChooseActivity.setOnClickListener(v -> mPresenter.onChooseActivityClick());
    mDescriptionBox = rootview.findViewById(R.id.description_box);
    mDescription = rootview.findViewById(R.id.description);
    mTimeStarted = rootview.findViewById(R.id.time_started);
    mTimeStopped = rootview.findViewById(R.id.time_stopped);
    mColonTextView = rootview.findViewById(R.id.time_colon);
    mButtonBar = rootview.findViewById(R.id.button_bar);
    mMainButton = rootview.findViewById(R.id.start_activity);
    // Start listener with the current time; showStopButton later replaces it on the same button.
    mMainButton.setOnClickListener(v -> mPresenter.startActivity(new Date()));
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // A fragment created without arguments passes a null id to init.
    mPresenter.init(getArguments() == null ? null : getArguments().getString(ACT_ID));
  }

  @Override
  protected void inject(FragmentComponent component) {
    component.inject(this);
  }

  @Override
  public void showOngoing() {
    mTitleBar.setOngoing(true);
  }

  @Override
  public void hideOngoing() {
    mTitleBar.setOngoing(false);
  }

  @Override
  public void hideStopButton() {
    // Hides the whole bar as well as the button, so neither start nor stop stays reachable.
    mButtonBar.setVisibility(View.GONE);
    mMainButton.setVisibility(View.GONE);
  }

  @Override
  public void showStopButton() {
    mMainButton.setBackgroundResource(R.drawable.selector_stop_visit);
    // Replaces the start listener, so afterwards the same button only stops, stamped with the
    // click time.
    mMainButton.setOnClickListener(v -> mPresenter.stopActivity(new Date()));
  }

  @Override
  public void showActivityType(String text) {
    mChooseActivity.setText(text);
  }

  @Override
  public void showActivityStopped() {
    // Stop uses a named vibration constant, while start passes the value 100L directly.
    Vibration.vibrate(getActivity(), Vibration.ACTIVITY_STOP);
    success(R.string.time_stopped);
  }

  @Override
  public void showActivityStarted() {
    Vibration.vibrate(getActivity(), 100L);
    success(R.string.time_started);
  }

  @Override
  public void showNoActivityChoosen() {
    warning(R.string.must_choose_activity);
  }

  @Override
  public void showDescription(String description) {
    mDescriptionBox.setVisibility(View.VISIBLE);
    mDescription.setText(description);
  }

  @Override
  public void showTimeStopped(Date date) {
    String endTime = CalendarUtil.getFormatTime(date);
    mTimeStopped.setText(endTime);
    mTimeStopped.setVisibility(View.VISIBLE);
  }

  @Override
  public void showPlannedTime(Date start, Date stop) {
    // Settings are fetched from the static component on every call; the planned times appear only
    // when the setting allows it.
    mApplicationSettings = TESApp.staticComponent().applicationSettings();
    if (mApplicationSettings.getShowVisitTime()) {
      // Start must be shown before stop, because showTimeStarted hides the stop time.
      showTimeStarted(start);
      showTimeStopped(stop);
    }
  }

  @Override
  public void leaveView() {
    getFragmentManager().popBackStack();
  }

  @Override
  public void hideStartStopButton() {
    mMainButton.setVisibility(View.GONE);
    mButtonBar.setVisibility(View.GONE);
  }

  @Override
  public void showTimeStarted(Date date) {
    // Hides any stop time shown earlier; callers that want both times show the start first.
    mTimeStopped.setVisibility(View.GONE);
    String startTime = CalendarUtil.getFormatTime(date);
    mTimeStarted.setText(startTime);
    mTimeStarted.setVisibility(View.VISIBLE);
    mColonTextView.setVisibility(View.VISIBLE);
  }

  @Override
  public String viewName() {
    return "Personnel Activity";
  }
}
