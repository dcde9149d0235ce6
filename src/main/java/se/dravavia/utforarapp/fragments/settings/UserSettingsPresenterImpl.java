/*
 * Builds the user settings screen and reacts to its clicks. takeView stores the view, shows the
 * login details, then adds check settings and actions only when the session's permissions,
 * features and password state allow them, and ends with the app version. Each item is identified
 * by the string resource used as its label. Check settings flip a stored boolean and echo it back
 * to the view. Actions navigate, open the password screen or list alarm sounds. Alarm changes are
 * saved locally for the session identifier and also posted to the server.
 */
package se.dravavia.utforarapp.fragments.settings;

import javax.inject.Inject;

import se.dravavia.android.network.incoming.responses.login.Module;
import se.dravavia.android.network.incoming.responses.login.Role;
import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.domain.CheckFeature;
import se.dravavia.utforarapp.domain.CheckPermission;
import se.dravavia.utforarapp.domain.Dm80Feature;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.mvp.presenters.UserSettingsPresenter;
import se.dravavia.utforarapp.mvp.views.UserSettingsView;
import se.dravavia.utforarapp.network.RestDataPoster;
import se.dravavia.utforarapp.utils.Utility;

public class UserSettingsPresenterImpl implements UserSettingsPresenter {

    private UserSettingsView mView;

    private ApplicationSettings mApplicationSettings;

    private final Navigator mNavigator;

    private final Session mSession;

    private final CheckPermission mPerm;

    private DataManager mDataManger;

    private final RestDataPoster mRestDataPoster;
    private final CheckFeature mFeature;

    @Inject
    public UserSettingsPresenterImpl(ApplicationSettings applicationSettings, Navigator navigator,
                                     Session session, CheckPermission perm, DataManager dataManger
                                    , RestDataPoster restDataPoster, CheckFeature feature) {
        mApplicationSettings = applicationSettings;
        mNavigator = navigator;
        mSession = session;
        mPerm = perm;
        mDataManger = dataManger;
        mRestDataPoster = restDataPoster;
        mFeature = feature;
    }

    @Override
    public void onCheckSettingClicked(int text) {
        // Stays false when the resource matches neither setting, so the view is told to show that
        // item unchecked and nothing is stored.
        boolean newValue = false;

        if (text == R.string.sort_list_on_category) {
            // Reads the stored value and writes its negation: a stored true becomes false, and
            // false is what the view receives.
            newValue = !mApplicationSettings.getSortBySubCategory();
            mApplicationSettings.setSortBySubCategory(newValue);
        }
        if (text == R.string.show_visit_time) {
            newValue = !mApplicationSettings.getShowVisitTime();
            mApplicationSettings.setShowVisitTime(newValue);
        }
        mView.updateCheckSetting(text, newValue);
    }

    @Override
    public void onActionClicked(int text) {
        // Resources not listed here fall through and do nothing.
        switch (text) {
            case R.string.read_tag:
                mNavigator.navigateToTagReader();
                break;
            case R.string.change_password:
                mView.showPasswordChangeActivity();
                break;
            case R.string.alarm_settings:
                // Passes the available sounds together with the mute state stored for the current
                // session identifier.
                mView.showAlarmSelection(mDataManger.getAlarmSounds(),
                        mDataManger.getIsAlarmMuted(mSession.getIdentifier()));
                break;
        }
    }

    @Override
    public void setAlarmEnabled(boolean enabled) {
        // Saves the flag locally under the session identifier, then sends the same flag to the
        // server.
        mDataManger.setAlarmEnabled(mSession.getIdentifier(), enabled);
        mRestDataPoster.saveAlarmSignalRemotely(enabled);
    }

    @Override
    public void takeView(UserSettingsView view) {
        // The view must be set first, because every following step draws on it; click handlers
        // rely on takeView having run and detachView not yet having cleared it.
        mView = view;
        showLoginSettings();

        if (mPerm.checkPermission(Module.ActionReg)) {
            mView.addCheckSetting(mApplicationSettings.getSortBySubCategory(),
                    R.string.sort_list_on_category);
        }
        if (mPerm.checkPermission(Module.ActionReg)) {
            mView.addCheckSetting(mApplicationSettings.getShowVisitTime(), R.string.show_visit_time);
        }

        if (mPerm.checkPermission(Role.RegisterRfid)) {
            mView.addAction(R.string.read_tag);
        }

        if (!mFeature.hasFeature(Dm80Feature.SoundByAdmin) && mPerm.checkPermissionAlarm()) {
            mView.addAction(R.string.alarm_settings);
        }

        // Change password is offered when the session reports at least -1 remaining password days
        // and login is not federated; for example, -1 shows the action while -2 hides it.
        if (mSession.getRemainingPasswordDays() >= -1 &&
                !mApplicationSettings.isFederatedAuth()) {
            mView.addAction(R.string.change_password);
        }

        mView.showVersion("v. " + Utility.getApplicationVersion());
    }

    private void showLoginSettings() {
        String primary = mApplicationSettings.getFullPrimaryAddress();
        String secondary = mApplicationSettings.getFullSecondaryAddress();
        mView.showLoginSettings(mApplicationSettings.getPhoneName(),
                mApplicationSettings.getPhoneNumber(), primary, secondary);
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void subscribe() {

    }
}
