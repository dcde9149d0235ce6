/*
 * Owns one ServerHandler built from the given context and user agent.
 */
package se.dravavia.utforarapp.tesrest;

import android.content.Context;

import dagger.Provides;

@dagger.Module
class RestModule {
    private final Context mContext;

    private ServerHandler mServerHandler;
    private final String mUserAgent;

    RestModule(Context context, String userAgent) {
        mContext = context;
        mUserAgent = userAgent;
        // Created eagerly here, so provideServerHandler returns this same instance every time.
        mServerHandler = new ServerHandler(mContext, mUserAgent);
    }


    @Provides
    @ApplicationScope
    ServerHandler provideServerHandler() {
        return mServerHandler;
    }
}
