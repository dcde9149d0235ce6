/*
 * Exposes the ServerHandler, built from environment and REST modules.
 */
package se.dravavia.utforarapp.tesrest;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.Component;

@ApplicationScope
@Component(modules = {EnvironmentModule.class, RestModule.class})
public interface RestComponent {
    ServerHandler getServerHandler();

    class Initializer {
        /**
         * Builds a component from fresh modules on each call, so components from separate calls
         * hold separate ServerHandler instances.
         */
        public static RestComponent init(ConnectivityManager connectivityManager, String userAgent, Context context) {
            return DaggerRestComponent.builder()
                    .environmentModule(new EnvironmentModule(connectivityManager, context))
                    .restModule(new RestModule(context, userAgent))
                    .build();
        }
    }
}
