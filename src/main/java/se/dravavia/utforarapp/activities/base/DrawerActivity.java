package se.dravavia.utforarapp.activities.base;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import se.dravavia.android.network.incoming.responses.login.Module;
import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.LssActivity;
import se.dravavia.utforarapp.activities.delegates.LogoutAssistant;
import se.dravavia.utforarapp.data.models.Department;
import se.dravavia.utforarapp.domain.Dm80Feature;
import se.dravavia.utforarapp.domain.TesFeature;
import se.dravavia.utforarapp.fragments.UnsentActivitiesDialog;
import se.dravavia.utforarapp.fragments.chat.ChatListFragment;
import se.dravavia.utforarapp.fragments.colleauges.ColleaguesListFragment;
import se.dravavia.utforarapp.fragments.login.AlarmDepartmentSelectionDialog;
import se.dravavia.utforarapp.fragments.login.DepartmentSelectionDialog;
import se.dravavia.utforarapp.fragments.main.ViewPagerFragment;
import se.dravavia.utforarapp.fragments.message.MessageListFragment;
import se.dravavia.utforarapp.fragments.settings.SettingsFragment;
import se.dravavia.utforarapp.fragments.visit.VisitFragment;
import se.dravavia.utforarapp.utils.DialogHelper;
import se.dravavia.utforarapp.views.drawer.DrawerMenu;

/**
 * Base for activities with the navigation drawer. It turns notification intents into fragments,
 * owns the drawer menu and the feature-update receiver, and runs the logout and department-change
 * flows.
 */
public abstract class DrawerActivity extends ToolbarActivity implements DrawerMenu.DrawerMenuOnClickListener {
  public static final String NOTIFICATION_NEW_MESSAGES = "NOTIFICATION_NEW_MESSAGES";
  public static final String NOTIFICATION_NEW_CHAT_MESSAGE = "NOTIFICATION_NEW_CHAT_MESSAGE";
  public static final String NOTIFICATION_MISSED_VISIT = "NOTIFICATION_MISSED_VISIT";
  public static final String SENDER_ID_IN_CHAT_NOTIFICATION = "SENDER_ID_IN_CHAT_NOTIFICATION";
  public static final String DISABLE_DRAWER = "disable_drawer";

  /**
   * Keeps track of how many fragments that are in the back stack.
   * OnBackStackChanged will get called when fragments get opened or closed
   * but we can't easily figure out if the back stack changed because
   * the user clicked back or because we opened a fragment.
   * So if we keep track of how it has changed we can figure out what to do
   */
  private int mFragmentInBackStackCount;
  /**
   * The chat is opened from the colleagues view.
   * If the user opens the colleagues tab and is redirected to the chat
   * the colleagues view is the last fragment on the back tab
   * remember this so we can close the chat when the user presses back
   */
  private Fragment mLastColleagueFragment;

  /**
   * Registered at the end of configActionBar and unregistered in onDestroy, so those two calls
   * must happen once each per instance.
   */
  private UpdateFeaturesReceiver mUpdateFeaturesReceiver = new UpdateFeaturesReceiver();

  protected DrawerMenu mDrawerMenu;
  protected boolean mDrawerDisabled;

  @CallSuper
  @Override
  protected void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);

    // A pop is told apart from a push by comparing the count seen last time with the current one.
    // The count is refreshed at the end of every call, so it always holds the size after the
    // previous change.
    getFragmentManager().addOnBackStackChangedListener(() -> {
      Fragment fragment = getFragmentManager().findFragmentById(R.id.fragment_container);
      // A smaller count means an entry was popped, by back or by code. An equal or larger count is
      // treated as a push.
      if (mFragmentInBackStackCount > getFragmentManager().getBackStackEntryCount()) {
        // The back stack has decreased
        // Remove the chat when the user goes back
        if (fragment instanceof ChatListFragment) {
          // The pop is asynchronous and runs this listener again with a smaller count. A run of
          // chat entries on top of each other is therefore removed one after another.
          getFragmentManager().popBackStack();
        }
        // This will happen if the user opens the colleagues view
        // and then gets redirected to the chat view from a message/notification
        // Pressing back should take the user back to the colleagues view not the main view
        // so we pop the chat view
        if (fragment instanceof ColleaguesListFragment && mLastColleagueFragment != fragment) {
          mLastColleagueFragment = null;
          getFragmentManager().popBackStack();
        }
      } else {
        // If the back stack is incrementing we keep track of the colleagues list
        if (fragment instanceof ColleaguesListFragment) {
          // Only pushes record the list, so the comparison above is against the instance the user
          // opened.
          mLastColleagueFragment = fragment;
        }
      }

      mFragmentInBackStackCount = getFragmentManager().getBackStackEntryCount();
    });
  }

  @Override
  protected void onStart() {
    super.onStart();

    // Runs on every onStart, not only on creation. Each handled extra is removed from the intent,
    // so returning to the activity does not navigate a second time.
    navigateToFromNotification(getIntent());
  }

  @Override
  public void resolveIntent(Intent intent) {
    navigateToFromNotification(intent);
  }

  /**
   * At most one flag is handled per intent, checked in the order chat, missed visit, new messages.
   */
  private void navigateToFromNotification(Intent intent) {
    if (intent.getBooleanExtra(NOTIFICATION_NEW_CHAT_MESSAGE, false)) {
      navigateToChatView(intent);
      intent.removeExtra(NOTIFICATION_NEW_CHAT_MESSAGE);
    } else if (intent.getBooleanExtra(NOTIFICATION_MISSED_VISIT, false)) {
      navigateToUnstartedVisit(intent);
      intent.removeExtra(NOTIFICATION_MISSED_VISIT);
    } else if (intent.getBooleanExtra(NOTIFICATION_NEW_MESSAGES, false)) {
      navigateToMessageView();
      intent.removeExtra(NOTIFICATION_NEW_MESSAGES);
    }
  }

  private void navigateToChatView(Intent intent) {
    String personId = intent.getStringExtra(SENDER_ID_IN_CHAT_NOTIFICATION);
    // With no sender id the colleagues list is opened instead, unless it is already on screen, so
    // no second copy is stacked.
    if (personId != null) {
      showFragment(ChatListFragment.newInstance(personId));
    } else {
      Fragment fragment = getFragmentManager().findFragmentById(R.id.fragment_container);
      if (!(fragment instanceof ColleaguesListFragment)) {
        showFragment(new ColleaguesListFragment());
      }
    }
  }

  private void navigateToUnstartedVisit(Intent intent) {
    // VisitFragment gets the whole intent. Without "visit_id" the main pager becomes the default
    // fragment instead of being pushed.
    String visitId = intent.getStringExtra("visit_id");
    if (visitId != null) {
      showFragment(VisitFragment.newInstance(intent));
    } else {
      setDefaultFragment(new ViewPagerFragment());
    }
  }

  private void navigateToMessageView() {
    showFragment(new MessageListFragment());
  }

  @CallSuper
  @Override
  protected void configActionBar() {
    // The layout must be set before the toolbar is looked up. The support action bar is set only
    // when none exists yet.
    setContentView(R.layout.drawer_layout);
    Toolbar mToolbar = findViewById(R.id.toolbar);
    if (getSupportActionBar() == null) {
      setSupportActionBar(mToolbar);
    }
    super.configActionBar();

    // The department button needs usable data and at least two departments. With exactly one
    // department it is hidden.
    boolean shouldShowDepartmentsButton = mDataManager.isUsable() && mDataManager.getDepartments().size() > 1;
    mDrawerMenu = new DrawerMenu(this, mPerm, mSession, mFeature, mComponent.moduleNavigation(),
        mComponent.applicationSettings());
    mDrawerMenu.init(shouldShowDepartmentsButton);

    // Starting the activity with DISABLE_DRAWER set to true locks the drawer. setDisableDrawer can
    // change this later.
    mDrawerDisabled = getIntent().getBooleanExtra(DISABLE_DRAWER, false);
    mDrawerMenu.setDrawerDisabled(mDrawerDisabled);

    // Move signals to phone
    moveAlarmSignalToExternalStorage("Quantum_bell", R.raw.quantum_bell, "mp3");
    moveAlarmSignalToExternalStorage("DravaviaAlarmSignal", R.raw.alarm, "wav");
    moveAlarmSignalToExternalStorage("alarm1", R.raw.alarm1, "mp3");
    moveAlarmSignalToExternalStorage("alarm2", R.raw.alarm2, "mp3");
    moveAlarmSignalToExternalStorage("alarm3", R.raw.alarm3, "mp3");
    moveAlarmSignalToExternalStorage("alarm4", R.raw.alarm4, "mp3");

    IntentFilter filter = new IntentFilter(UpdateFeaturesReceiver.UPDATE_FEATURES);
    registerReceiver(mUpdateFeaturesReceiver, filter);
  }

  public void setDisableDrawer(boolean disableDrawer) {
    mDrawerDisabled = disableDrawer;
    mDrawerMenu.setDrawerDisabled(disableDrawer);
  }

  @Override
  public void onBackPressed() {
    // Back is handed entirely to DrawerMenu. super.onBackPressed is not called here.
    mDrawerMenu.onBackPressed();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    unregisterReceiver(mUpdateFeaturesReceiver);
  }

  @Override
  public void onSettingsClick() {
    showFragment(new SettingsFragment());
  }

  /**
   * Shows the Approve visits dialog if there are visits to approve,
   * otherwise continues with the unsent messages / logout dialog.
   */
  public void continueLogout() {
    // Logout runs in this order: the unfinished-visit check in onLogoutClick, then approval, then
    // unsent messages, then the final confirmation.
    if (shouldShowApprove()) {
      mNavigator.showYesNoDialog(R.string.approve_visits, R.string.approve_visits_message, false, new DialogHelper.YesNoDialogCallback() {
        @Override
        public void onYes() {
          // With SeparateDoneVisit, agreeing to approve opens the complete-visits screen instead
          // of the approval screen.
          if (mFeature.hasFeature(Dm80Feature.SeparateDoneVisit)) {
            mNavigator.navigateToCompleteVisits();
          } else {
            mNavigator.navigateToApproveVisits();
          }
        }

        @Override
        public void onNo() {
          showUnsentAndLogoutDialog();
        }
      });
    } else {
      showUnsentAndLogoutDialog();
    }
  }

  /**
   * When logout is clicked this method checks whether to show a dialog warning about
   * unfinished visits or activities before continuing the logout.
   */
  @Override
  public void onLogoutClick() {
    if (shouldShowOngoingVisitDialog()) {
      // Yes continues the logout despite the unfinished work. No leaves logout and opens the
      // approve-visits screen.
      mNavigator.showYesNoDialog(R.string.unfinished_visits, R.string.unfinished_visits_message, false,
          new DialogHelper.YesNoDialogCallback() {
            @Override
            public void onYes() {
              continueLogout();
            }

            @Override
            public void onNo() {
              // Take the user to complete visit screen
              mNavigator.navigateToApproveVisits();
            }
          });
      // Stops continueLogout from running before the user answers.
      return;
    }

    // Go directly to logout/Approve visits
    continueLogout();
  }

  /**
   * Changes the color of the home indicator (back button) to a darker one
   */
  public void changeToDarkHomeIndicator() {
    mDrawerMenu.updateToolbarStyle(R.drawable.ic_ab_back_alt, R.color.app_bg);
  }

  private boolean shouldShowApprove() {
    // Both the VisitApproval feature and at least one visit to approve are required.
    return mFeature.hasFeature(TesFeature.VisitApproval) && mDataManager.hasVisitsToApprove();
  }

  private boolean shouldShowOngoingVisitDialog() {
    return mDataManager.hasOngoingVisit() || mDataManager.hasOngoingActivity();
  }

  private void showUnsentAndLogoutDialog() {
    // Unsent messages are checked for the logged-in person only.
    if (mDataManager.hasStoredMessages(mSession.getPersonnelId())) {
      showUnsentDialog();
    } else {
      showLogoutDialog();
    }
  }

  private void showUnsentDialog() {
    // Logout happens only through the callback given to UnsentActivitiesDialog.
    new UnsentActivitiesDialog(this, mComponent.realmFactory(), mSession.getPersonnelId(), () -> logout());
  }

  private void showLogoutDialog() {
    mNavigator.showYesNoDialog(R.string.logout, R.string.logout_message, false,
        new DialogHelper.YesNoDialogCallback() {
          @Override
          public void onYes() {
            logout();
          }

          @Override
          public void onNo() {

          }
        });
  }

  private void logout() {
    LogoutAssistant.logout(this);
  }

  public void onSelectDepartmentClick() {
    // This list stays empty. It is passed below to clear the alarm departments when the new
    // department has no Alarm module.
    List<Department> list = new ArrayList<>();
    // Holds the single department picked in the dialog. It is passed as the alarm selection when
    // that department has the Alarm module.
    final List<Department> chosenDepartment = new ArrayList<>();
    // Copied before the switch, so later checks use the departments from before selectDepartment.
    final List<Department> availableDepartments = new ArrayList<>(mDataManager.getDepartments());

    Runnable showDepartmentSelector = () -> {
      new DepartmentSelectionDialog(
          this,
          mComponent.loginManager().getAvailableDepartments(),
          new DepartmentSelectionDialog.DepartmentSelectionListener() {
            @Override
            public void onDepartmentSelected(Department selectedDepartment) {
              chosenDepartment.add(selectedDepartment);
              mAnalytics.sendAnalyticsEvent("General", "Change Department", "Department Selected");
              mDataManager.runOnDataManagerThread(() -> {
                // Queued on the data-manager thread. Nothing below waits for it to finish.
                mDataManager.exerciseCleanup(mSession.getTimeToStoreFinishedVisits(), false);
              });
              mComponent.loginManager().selectDepartment(selectedDepartment);
              mComponent.loginManager().loadChatMessage();
              // The alarm picker opens only if the new department has Alarm, there were at least
              // two departments, the feature is on, and some department has the Alarm module.
              // Otherwise the alarm selection is set directly and the main activity is restarted.
              if (selectedDepartment.hasModule(Module.Alarm)
                  && availableDepartments.size() > 1
                  && mCheckFeature.hasFeature(Dm80Feature.AlarmDepartmentsSelection)
                  && mComponent.loginManager().hasDepartmentsWithAlarmModule(availableDepartments)) {
                showAlarmDepartmentSelection();
              } else {
                if (selectedDepartment.hasModule(Module.Alarm)) {
                  mComponent.loginManager().selectAlarmDepartment(chosenDepartment);
                } else {
                  mComponent.loginManager().selectAlarmDepartment(list);
                }
                mComponent.moduleNavigation().startMainActivity(DrawerActivity.this);
              }
            }

            @Override
            public void onDepartmentSelectionCanceled() {
              mAnalytics.sendAnalyticsEvent("General", "Change Department", "Cancel");
            }
          })
          .show();
    };
    // Logged as soon as the change is requested, even if the confirmation below is declined.
    mAnalytics.sendAnalyticsEvent("General", "Change Department", "Open Dialog");

    // During an ongoing LSS work shift, changing department needs confirmation. No leaves
    // everything unchanged.
    if (this instanceof LssActivity && mDataManager.hasOngoingLssWorkShift()) {
      mNavigator.showYesNoDialog(R.string.confirmation_title_ongoing_work_shift, R.string.change_department_confirmation,
          false, new DialogHelper.YesNoDialogCallback() {
            @Override
            public void onYes() {
              showDepartmentSelector.run();
            }

            @Override
            public void onNo() {

            }
          });
    } else {
      showDepartmentSelector.run();
    }

  }

  public void showAlarmDepartmentSelection() {
    new AlarmDepartmentSelectionDialog(this, mDataManager.getCurrentDepartment(),
        mComponent.loginManager().getAvailableDepartments(), mNavigator,
        mSession, false, (selectedDepartment, selectedDepartments) -> {
      mComponent.loginManager().selectAlarmDepartment(selectedDepartments);
    }, mComponent.applicationSettings().isFederatedAuth()).show();
  }

  /**
   * This method checks if the sound has already been moved to the phone
   * otherwise it will move the alarm from the raw resources to the phone
   *
   * @param signalName     Name of the actual signal
   * @param signalResource Reference to were the sound is in the res/raw folder
   * @param fileFormat     File extension of the sound
   */
  private void moveAlarmSignalToExternalStorage(String signalName, int signalResource, String fileFormat) {
    // Each call starts its own thread so the file work stays off the main thread.
    new Thread(() -> {
      File alarmSignalDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);
      File file = new File(alarmSignalDirectory, signalName + "." + fileFormat);
      // Already existing directories are left as they are.
      alarmSignalDirectory
          .mkdirs();
      // The file name is the only check. A file already present under that name is never rewritten
      // or registered with MediaStore again.
      if (!file.exists()) {
        try {
          // The file is written before the MediaStore entry, because that entry records
          // file.length().
          addFileToStorage(signalResource, file);
          AddFileToMedia(signalName, file, fileFormat);
        } catch (Exception ignore) {
          file.delete();
        }
      }
    }).start();
  }

  private void addFileToStorage(int signalResource, File file) throws IOException {
    InputStream in;
    OutputStream out;
    in = getResources().openRawResource(signalResource);
    try {
      out = new FileOutputStream(file);
      try {
        byte[] buff = new byte[in.available()];
        in.read(buff);
        out.write(buff);
      } finally {
        out.close();
      }
    } finally {
      in.close();
    }
  }

  private void AddFileToMedia(String signalName, File file, String fileFormat) {
    // Derived from the extension: "mp3" gives "audio/mp3" and "wav" gives "audio/wav".
    String mimeType = "audio/" + fileFormat;
    ContentValues values = new ContentValues();
    values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
    values.put(MediaStore.MediaColumns.TITLE, signalName);
    values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
    values.put(MediaStore.MediaColumns.SIZE, file.length());
    values.put(MediaStore.Audio.Media.IS_RINGTONE, true);

    ContentResolver mCr = getContentResolver();
    // The audio collection is chosen from the file path.
    Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
    mCr.insert(uri, values);
  }

  public class UpdateFeaturesReceiver extends BroadcastReceiver {
    public static final String UPDATE_FEATURES = "com.dravavia.tesapp.update.features";

    @Override
    public void onReceive(Context context, Intent intent) {
      // Rebuilds the drawer items when features change. The null check covers a menu that has not
      // been built yet.
      if (mDrawerMenu != null) {
        mDrawerMenu.updateDrawerItems();
      }
    }
  }
}
