/*
 * Repeats a reminder to finish an alarm or presence for as long as it stays open. The input data
 * carries an alarm id, a presence id and a delay, and either id may be null. doWork looks up the
 * alarm when its id is set and otherwise the presence, plays the matching sound if it is still
 * ongoing, and only then enqueues a copy of itself with the same values. The chain ends by itself
 * on the first run that finds nothing ongoing, finds no session, or finds the data manager
 * unusable.
 */
package se.dravavia.utforarapp.managers.reminder

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit
import se.dravavia.android.network.dtos.AlarmStatus
import se.dravavia.utforarapp.TESApp
import se.dravavia.utforarapp.data.DataManager
import se.dravavia.utforarapp.managers.AlarmSoundManager
import se.dravavia.utforarapp.managers.login.Session

class FinishPresenceWorker(private val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    companion object {
        const val FINISH_PRESENCE_WORK_TAG              = "FINISH_PRESENCE_WORK"
        private const val FINISH_PRESENCE_ID_KEY        = "FINISH_PRESENCE_ID"
        private const val FINISH_PRESENCE_ALARM_ID_KEY  = "FINISH_PRESENCE_ALARM_ID"
        private const val FINISH_PRESENCE_DELAY_KEY     = "FINISH_PRESENCE_DELAY"
        private const val DEFAULT_PRESENCE_DELAY_MINUTES = 5

        fun enqueueReminder(context: Context, presenceId: String?, alarmId: String?, delayInMinutes: Int) {
            val data = Data.Builder()
                    .putString(FINISH_PRESENCE_ID_KEY, presenceId)
                    .putString(FINISH_PRESENCE_ALARM_ID_KEY, alarmId)
                    .putInt(FINISH_PRESENCE_DELAY_KEY, delayInMinutes)
                    .build()
            val alarmWork = OneTimeWorkRequest.Builder(FinishPresenceWorker::class.java)
                    .addTag(FINISH_PRESENCE_WORK_TAG)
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
                val presenceId = inputData.getString(FINISH_PRESENCE_ID_KEY)
                val alarmId = inputData.getString(FINISH_PRESENCE_ALARM_ID_KEY)

                var isOnGoing = false

                // The alarm id takes precedence: when it is set the presence id is never
                // consulted, though it is still passed on to the next run.
                if (alarmId != null) {
                    val alarm = dataManager.getAlarm(alarmId)
                    // The let-then-compare-to-true form turns a missing alarm into false. An alarm
                    // counts as ongoing only if it is not Revoked and has no acknowledgement time.
                    isOnGoing = alarm?.let { alarm.status != AlarmStatus.Revoked && alarm.timeAcknowledged == null } == true

                    if (isOnGoing) {
                        soundManager.playFinishReminderForPresence(alarm?.personName)
                    }
                } else if (presenceId != null) {
                    val presence = dataManager.getPresenceById(presenceId)
                    // A presence is ongoing while its stop time is unset, and a missing presence
                    // gives false.
                    isOnGoing = presence?.let { presence.presenceStopTime == null } == true

                    if (isOnGoing) {
                        soundManager.playReminderForOnGoingAlarmWithPresence(presence?.presence)
                    }
                }

                if (isOnGoing) {
                    // The default applies only if the key is absent, and enqueueReminder always
                    // writes it.
                    val delay = inputData.getInt(FINISH_PRESENCE_DELAY_KEY, DEFAULT_PRESENCE_DELAY_MINUTES)

                    enqueueReminder(context, presenceId, alarmId, delay)
                }
            }
        }
        return Result.success()
    }
}
