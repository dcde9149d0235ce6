/*
 * Splash screen that shows the welcome layout with the action bar hidden, then hands over to
 * LoginActivity. On the app's cold start the logo animation runs once, followed by a 1200 ms
 * pause. Any other time the pause is 250 ms with no animation. After the pause, readLocalConfig
 * runs: only on the first run (settings not yet initialized) it reads an optional properties file
 * from the external storage root and stores its connection and phone values as pre-configuration.
 * Every path then starts LoginActivity and finishes this activity.
 */
package se.dravavia.utforarapp.activities;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.inject.Inject;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.TESApp;
import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.di.app.TESComponent;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.tesrest.tes.connection.Connection;

import timber.log.Timber;

/**
 * Animates the T-E-app logo. After the animation finishes, the {@link LoginActivity}
 * is launched.
 */
public class WelcomeLauncherActivity extends AppCompatActivity {

    /**
     * Milliseconds between the end of the logo animation and reading the config.
     */
    private final long SPLASH_DELAY_IN_MS = 1200;
    private ApplicationSettings mAppSettings;
    private TESComponent mComponent;
    @Inject
    protected Navigator mNavigator;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final TESApp tesApp = (TESApp) getApplication();
        mComponent = tesApp.component();
        mAppSettings = mComponent.applicationSettings();
        setContentView(R.layout.fragment_welcome);

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.hide();
        }

        if(tesApp.isColdStart()) {
            final ImageView logo = (ImageView) findViewById(R.id.logo);


            // Keep track of that we have started the application.
            // We will display the animation once (on startup).
            tesApp.setColdStartFinished();

            runAnimation(logo);
        } else {
            // Without the animation a shorter fixed delay still precedes config reading and the
            // login hand-over.
            new Handler().postDelayed(() -> readLocalConfig(), 250);
        }
    }

    private void runAnimation(final View view) {
        Animation displayLogo = AnimationUtils.loadAnimation(this, R.anim.display_logo);
        displayLogo.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // onAnimationEnd runs on the UI thread, so this Handler posts readLocalConfig to
                // that thread.
                new Handler().postDelayed(() -> readLocalConfig(), SPLASH_DELAY_IN_MS);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        view.startAnimation(displayLogo);
    }

    private void readLocalConfig() {
        // The initialized flag is set before the file is read, so the file is tried only once,
        // even if it is missing or cannot be parsed.
        if (!mAppSettings.isInitialized()) {
            mAppSettings.setInitialized();
            File sdcard = Environment.getExternalStorageDirectory();
            File file = new File(sdcard, "tes_app_config.properties");
            if (file.exists()) {
                Properties props = new Properties();
                try (InputStream stream = new FileInputStream(file)) {
                    props.load(stream);
                    String address = props.getProperty("address");
                    // Both ports default to "10000" when absent, while missing addresses and phone
                    // number stay null.
                    String port = props.getProperty("port", "10000");
                    String phoneNbr = props.getProperty("phoneNbr");
                    String phoneName = props.getProperty("phoneName");
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    // The Bluetooth device name is used only when the file gives no phoneName and
                    // the device has an adapter; otherwise phoneName stays null.
                    if (phoneName == null && adapter != null) {
                        phoneName = adapter.getName();
                    }
                    String secondaryAddress = props.getProperty("secondaryAddress");
                    String secondaryPort = props.getProperty("secondaryPort", "10000");
                    // Both ports go through Integer.parseInt, so a value such as port=abc throws
                    // before setPreConfig and nothing from the file is stored.
                    mComponent.applicationSettings().setPreConfig(phoneName, phoneNbr, address, Integer.parseInt(port), Connection.Transport.DEFAULT, secondaryAddress, Integer.parseInt(secondaryPort), Connection.Transport.DEFAULT);
                } catch (NumberFormatException nfe) {
                    // Each failure is only logged, and control still reaches the login launch
                    // below.
                    Timber.e("Failed parsing port number! Lets proceed as usual");
                } catch (FileNotFoundException ffe) {
                    Timber.e("No config file found! Lets proceed as usual");
                } catch (IOException ioe) {
                    Timber.e("Failed reading config file! Lets proceed as usual");
                }
            }
        }

        launchLoginActivity();
    }

    private void launchLoginActivity() {
        final Intent loginActivityIntent = new Intent(WelcomeLauncherActivity.this, LoginActivity.class);
        startActivity(loginActivityIntent);
        // The incoming activity gets no animation (0), and enter_login_activity is applied to this
        // outgoing splash screen.
        overridePendingTransition(0, R.anim.enter_login_activity);
        // Finishing removes the splash screen from the back stack, so Back from login does not
        // return here.
        finish();
    }
}
