/*
 * Hands back the ConnectivityManager and application Context it was constructed with, each marked
 * application scoped.
 */
package se.dravavia.utforarapp.tesrest;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.Provides;

@dagger.Module
class EnvironmentModule {
    private final Context mContext;
    private ConnectivityManager mConnectivityManager;

    /**
     * Both values are stored as given with no null check here; the factories reject a null result
     * when it is requested.
     */
    EnvironmentModule(ConnectivityManager connectivityManager, Context applicationContext) {
        this.mConnectivityManager = connectivityManager;
        this.mContext = applicationContext;
    }

    @Provides
    @ApplicationScope
    ConnectivityManager provideConnectivityManager() {
        return mConnectivityManager;
    }

    @Provides
    @ApplicationScope
    Context provideContext() {
        return mContext;
    }
}
