/*
 * Base fragment for screens about one person that adds a keychain entry point. The presenter calls
 * showKeychain, which unhides the keychain and registers this fragment with the ToolbarActivity
 * host. BaseFragment.onResume then applies the visibility through shouldHideKeyChain, and
 * onDestroyView unregisters the listener.
 */
package se.dravavia.utforarapp.fragments.base;

import javax.inject.Inject;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.base.ToolbarActivity;
import se.dravavia.utforarapp.domain.CheckDeviceSettings;
import se.dravavia.utforarapp.domain.DeviceSetting;
import se.dravavia.utforarapp.mvp.presenters.PersonPresenter;
import se.dravavia.utforarapp.mvp.views.PersonView;

public abstract class PersonFragment<T extends PersonPresenter<V>, V extends PersonView>
        extends SessionFragment<T, V> implements PersonView, KeychainListener {

    /**
     * Starts true, so the keychain stays hidden until showKeychain is called.
     */
    private boolean mKeychainHidden = true;

    @Inject
    CheckDeviceSettings mCheckDeviceSettings;

    @Override
    public void showKeychain() {
        mKeychainHidden = false;
        ((ToolbarActivity) getActivity()).setKeychainListener(this);
    }

    @Override
    protected boolean shouldHideKeyChain() {
        return mKeychainHidden;
    }

    @Override
    public final void onKeychainClicked() {

        // In airplane mode only a warning is shown. Otherwise the click reaches the presenter only
        // if the location setting reports enabled.
        if (mCheckDeviceSettings.isOnAirPlaneMode()) {
            mCheckDeviceSettings.showAirplaneModeWarning();
        } else {
            mCheckDeviceSettings.requestDeviceSettingStatus(DeviceSetting.LOCATION, enabled -> {
                if (enabled) {
                    mPresenter.onKeychainClicked();
                }
            });
        }
    }

    @Override
    public final void showPersonName(String name, boolean inactive) {
        if (inactive) {
            // For example, name X with inactive true is shown as X, a space, then the
            // person_inactive string in parentheses.
            showPersonName(String.format("%s (%s)", name, getString(R.string.person_inactive)));
        } else {
            showPersonName(name);
        }
    }

    protected abstract void showPersonName(String name);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((ToolbarActivity) getActivity()).removeKeyChainListener(this);
    }
}
