/*
 * Repeats a presence reminder for one alarm a limited number of times. The input data holds the
 * alarm id, the delay between runs and a remaining repeat count. doWork loads the alarm, and while
 * it is not Revoked and has no presence time it plays the reminder, decrements the count and
 * enqueues the next run only if the count stays above zero. A run that finds no session, an
 * unusable data manager or an alarm no longer ongoing ends the chain.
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

class PresenceWorker(private val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    companion object {
        const val PRESENCE_WORK_TAG          = "PRESENCE_WORK"
        private const val PRESENCE_DELAY_KEY         = "PRESENCE_DELAY"
        private const val PRESENCE_ALARM_ID_KEY      = "PRESENCE_ALARM_ID"
        private const val PRESENCE_REPEAT_COUNT_KEY  = "PRESENCE_REPEAT_COUNT"
        private const val DEFAULT_PRESENCE_DELAY_MINUTES = 5
        private const val DEFAULT_PRESENCE_REPEAT_COUNT  = 0
        private const val DEFAULT_PRESENCE_ALARM_ID      = ""

        fun enqueueReminder(context: Context, alarmId: String, delayInMinutes: Int, repeatCount: Int) {
            val data = Data.Builder()
                    .putString(PRESENCE_ALARM_ID_KEY, alarmId)
                    .putInt(PRESENCE_DELAY_KEY, delayInMinutes)
                    .putInt(PRESENCE_REPEAT_COUNT_KEY, repeatCount)
                    .build()
            val alarmWork = OneTimeWorkRequest.Builder(PresenceWorker::class.java)
                    .addTag(PRESENCE_WORK_TAG)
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
                val alarmId = inputData.getString(PRESENCE_ALARM_ID_KEY) ?: DEFAULT_PRESENCE_ALARM_ID
                val alarm = dataManager.getAlarm(alarmId)

                // A missing alarm yields false through the let-then-compare-to-true form.
                val isOnGoing = alarm?.let { alarm.status != AlarmStatus.Revoked && alarm.timePresence == null } == true

                if (isOnGoing) {
                    soundManager.playReminderForPresence(alarm?.personName)

                    var repeatCount = inputData.getInt(PRESENCE_REPEAT_COUNT_KEY, DEFAULT_PRESENCE_REPEAT_COUNT)
                    // The count includes the current run. Enqueuing with 3 plays at runs holding
                    // 3, 2 and 1, and stops after the third because 0 is not above zero. A count
                    // of 1, or the default 0, gives a single reminder.
                    repeatCount -= 1
                    if (repeatCount > 0) {
                        // Reused unchanged, so every gap in the chain matches the first delay.
                        val delay = inputData.getInt(PRESENCE_DELAY_KEY, DEFAULT_PRESENCE_DELAY_MINUTES)

                        enqueueReminder(context, alarmId, delay, repeatCount)
                    }
                }
            }
        }
        return Result.success()
    }
}
