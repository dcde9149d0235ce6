/*
 * Handles a broadcast by injecting the app component's connection listener into this receiver and
 * telling it the server connection check timed out. Injection runs on every onReceive, so it must
 * come before the listener call.
 */
package se.dravavia.utforarapp.background.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import javax.inject.Inject

import se.dravavia.utforarapp.TESApp
import se.dravavia.utforarapp.di.app.TESComponent
import se.dravavia.utforarapp.network.ConnectionListenerImpl

class ServerConnectionReceiver : BroadcastReceiver() {
    @Inject
    lateinit var mConnectionListener: ConnectionListenerImpl

    override fun onReceive(context: Context, intent: Intent) {
        val app = context.applicationContext as TESApp
        val component = app.component()

        component.inject(this)

        mConnectionListener.onServerConnectionCheckTimedOut()
    }
}
