/*
 * Periodically checks scheduled visits and raises an alert when any has gone past its start time
 * by more than a grace delay. VisitReminder starts the check by cancelling all work tagged
 * VISIT_WORK and enqueuing a VisitWorker, and stops it with the same cancellation. Each
 * VisitWorker run reads its grace delay and check interval. When the data manager is usable and
 * the overdue list is not empty, it hands the overdue visits to the sound manager. It then
 * enqueues the next run after the check interval, so the chain lasts until stopVisitReminder is
 * called.
 */
package se.dravavia.utforarapp.managers.reminder

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.Calendar
import java.util.concurrent.TimeUnit
import se.dravavia.utforarapp.TESApp
import se.dravavia.utforarapp.data.DataManager
import se.dravavia.utforarapp.data.models.ScheduleVisit
import se.dravavia.utforarapp.managers.AlarmSoundManager

class VisitReminder(val context: Context) {


    /**
     * Start visit reminder
     *
     * @param visitCheckInterval minute
     * @param visitDelay minute
     */
    fun startVisitReminder(visitCheckInterval: Int, visitDelay: Int) {
        // Cancelling first keeps a restart from leaving an earlier chain running alongside the new
        // one, which would double the alerts.
        stopVisitReminder()

        VisitWorker.enqueue(context, visitCheckInterval, visitDelay)
    }

    /**
     * Stop the visit reminder.
     */
    fun stopVisitReminder() {
        WorkManager.getInstance(context).cancelAllWorkByTag(VisitWorker.VISIT_WORK_TAG)
    }

    class VisitWorker(private val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

        companion object {
            const val VISIT_WORK_TAG                       = "VISIT_WORK"
            private const val CHECK_INTERVAL_KEY           = "CHECK_INTERVAL"
            private const val DEFAULT_CHECK_INTERVAL_MINUTES = 5
            private const val DEFAULT_VISIT_DELAY_MINUTES    = 5
            private const val VISIT_DELAY_KEY                = "VISIT_DELAY"

            fun enqueue(context: Context, checkInterval: Int, delay: Int) {
                val data = Data.Builder()
                        .putInt(VISIT_DELAY_KEY, delay)
                        .putInt(CHECK_INTERVAL_KEY, checkInterval)
                        .build()
                // The wait before each run is the check interval. The visit delay is only the
                // grace period used in visitIsOverdue.
                val alarmWork = OneTimeWorkRequest.Builder(VisitWorker::class.java)
                        .addTag(VISIT_WORK_TAG)
                        .setInputData(data)
                        .setInitialDelay(checkInterval.toLong(), TimeUnit.MINUTES)
                        .build()

                WorkManager.getInstance(context).enqueue(alarmWork)
            }
        }

        private var dataManager: DataManager
        private var soundManager: AlarmSoundManager

        init {
            val tesApp = applicationContext as TESApp
            dataManager  = tesApp.component().dataManager()
            soundManager = tesApp.component().soundManager()
        }

        override fun doWork(): Result {
            val delay      = inputData.getInt(VISIT_DELAY_KEY, DEFAULT_VISIT_DELAY_MINUTES)
            val checkInterval = inputData.getInt(CHECK_INTERVAL_KEY, DEFAULT_CHECK_INTERVAL_MINUTES)

            dataManager.runOnDataManagerThread {
                if (dataManager.isUsable()) {
                    if (getOverdueVisits(delay).isNotEmpty()) {
                        // The overdue list is built again here, querying the data manager a second
                        // time.
                        soundManager.handleMissedVisitReminder(getOverdueVisits(delay))
                    }
                }
            }

            // Rescheduled whether or not the data manager was usable.
            enqueue(context, checkInterval, delay)

            return Result.success()
        }

        private fun getOverdueVisits(visitDelay: Int): List<ScheduleVisit> {
            return dataManager.getScheduledVisitsFilterStarted()
                    .filter { visitIsOverdue(it, visitDelay) }
        }

        private fun visitIsOverdue(scheduleVisit: ScheduleVisit, visitDelay: Int): Boolean {
            val startTimeCal = Calendar.getInstance()
            startTimeCal.time = scheduleVisit.startDateTime

            startTimeCal.add(Calendar.MINUTE, visitDelay)

            // A visit is overdue only when start plus delay is strictly in the past. With a delay
            // of 10, a visit that started 12 minutes ago is overdue and one that started 8 minutes
            // ago is not. Calendar.add rolls over hours and days as needed.
            return startTimeCal.time < Calendar.getInstance().time
        }
    }
}
