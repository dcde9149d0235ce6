/*
 * Schedules and cancels reminders. The timing values come from the injected Session. Alarm and
 * presence reminders are handed to WorkManager workers. The server-connection reminder is an exact
 * AlarmManager broadcast to ServerConnectionReceiver. To cancel that broadcast, the code rebuilds
 * a matching PendingIntent from the same receiver class and request code.
 */
package se.dravavia.utforarapp

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import androidx.work.WorkManager
import javax.inject.Inject
import se.dravavia.utforarapp.background.receivers.ServerConnectionReceiver
import se.dravavia.utforarapp.managers.login.Session
import se.dravavia.utforarapp.managers.reminder.AlarmWorker
import se.dravavia.utforarapp.managers.reminder.FinishPresenceWorker
import se.dravavia.utforarapp.managers.reminder.PresenceWorker

class ReminderManager @Inject constructor(private val context: Context,
                               private val alarmManager: AlarmManager,
                               private val session: Session) {

    fun startAlarmReminder() {
        // Removes all work tagged "ALARM_WORK" before enqueueing, so that work dropped under that
        // tag does not pile up across repeated calls.
        cancelAlarmReminder()
        AlarmWorker.enqueueReminder(context, session.monitorReminderTimeout)
    }

    fun startServerConnectionReminder() {
        val intent = Intent(context, ServerConnectionReceiver::class.java)
        // Three keep-alive intervals, in milliseconds
        val remindAfter =
                session.keepAliveInterval.times(1000).times(3)

        val pendingIntent = PendingIntent.getBroadcast(context,
                SERVER_CONNECTION_REMINDER, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        // ELAPSED_REALTIME_WAKEUP counts from boot, including sleep, and wakes the device. Changes
        // to the wall clock do not move the alarm.
        alarmManager.setExact(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + remindAfter,
                pendingIntent)
    }

    fun startDoPresenceReminder(alarmId: String) {
        // The last argument is the duration divided by the frequency. For example, a duration of
        // 60 and a frequency of 5 pass 12.
        PresenceWorker.enqueueReminder(context, alarmId,
                session.presenceReminderFrequency, session.presenceReminderDuration
                .div(session.presenceReminderFrequency))
    }

    fun runFinishPresenceReminder(presenceId: String?, alarmId: String?) {
        FinishPresenceWorker.enqueueReminder(context, presenceId, alarmId,
                session.ackPresenceReminderFrequency)
    }

    fun cancelAlarmReminder() {
        WorkManager.getInstance(context).cancelAllWorkByTag("ALARM_WORK")
    }

    fun cancelServerConnectionReminder() {
        // The intent and request code must match those in startServerConnectionReminder.
        // AlarmManager.cancel only removes an alarm whose PendingIntent is equal to this one.
        val intent = Intent(context, ServerConnectionReceiver::class.java)
        val pendingIntent = PendingIntent.getBroadcast(context,
                SERVER_CONNECTION_REMINDER, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        alarmManager.cancel(pendingIntent)
    }

    companion object {
        private const val SERVER_CONNECTION_REMINDER = 346
    }
}
