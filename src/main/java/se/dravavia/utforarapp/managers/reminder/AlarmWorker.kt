/*
 * Plays a reminder alert on a repeating cycle while the data manager reports alarms without
 * presence. enqueueReminder stores the delay in the input data and also uses it as the initial
 * delay of a one-time request tagged ALARM_WORK. doWork checks the session and data usability,
 * plays the alert when the count is above zero, and then enqueues the next run with the same
 * delay, so each run schedules its successor.
 */
package se.dravavia.utforarapp.managers.reminder

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit
import se.dravavia.utforarapp.TESApp
import se.dravavia.utforarapp.data.DataManager
import se.dravavia.utforarapp.managers.AlarmSoundManager
import se.dravavia.utforarapp.managers.login.Session

class AlarmWorker(private val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    companion object {
        /**
         * Every request in the chain carries this tag, which is the handle for cancelling the
         * chain with WorkManager.cancelAllWorkByTag.
         */
        const val ALARM_WORK_TAG = "ALARM_WORK"
        private const val ALARM_DELAY_KEY = "ALARM_DELAY"
        /**
         * Used only if the input data lacks the delay key, and enqueueReminder always writes it.
         */
        private const val DEFAULT_ALARM_DELAY_MINUTES = 5

        fun enqueueReminder(context: Context, delayInMinutes: Int) {
            val data = Data.Builder()
                    .putInt(ALARM_DELAY_KEY, delayInMinutes)
                    .build()
            val alarmWork = OneTimeWorkRequest.Builder(AlarmWorker::class.java)
                    .addTag(ALARM_WORK_TAG)
                    .setInputData(data)
                    .setInitialDelay(delayInMinutes.toLong(), TimeUnit.MINUTES)
                    .build()

            WorkManager.getInstance(context).enqueue(alarmWork)
        }
    }

    private var soundManager: AlarmSoundManager
    private var dataManager: DataManager
    private var session: Session

    init {
        val app = applicationContext as TESApp
        dataManager  = app.component().dataManager()
        soundManager = app.component().soundManager()
        session      = app.component().session()
    }

    override fun doWork(): Result {
        dataManager.runOnDataManagerThread {
            if (session.hasSession() && dataManager.isUsable()) {
                val alarmsWithoutPresenceAndRevoked = dataManager.getAlarmsWithoutPresenceCount()
                if (alarmsWithoutPresenceAndRevoked > 0) {
                    soundManager.playReminderAlert()
                }
            }
        }
        val delay = inputData.getInt(ALARM_DELAY_KEY, DEFAULT_ALARM_DELAY_MINUTES)

        // Rescheduling sits outside the session and usability check, so the chain keeps running
        // after logout or while data is unusable.
        enqueueReminder(context, delay)

        return Result.success()
    }
}
