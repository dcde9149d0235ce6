/*
 * Builds map intents and checks, parses and applies alarm position updates. Each update carries
 * either an indoor position name or a "lat,lon" geo string, and isIndoor selects which.
 * getPositionInfo turns the map's extraDataJson entry into an AlarmPositionUpdate, and
 * isValidPositionUpdate checks it. handleAlarmPositionUpdate then saves the update through
 * DataManager and vibrates when the position moved or its kind changed.
 */
package se.dravavia.utforarapp.utils

import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri

import com.google.gson.Gson

import java.util.Optional

import se.dravavia.utforarapp.data.DataManager
import se.dravavia.utforarapp.data.models.AlarmPositionUpdate

object LocationUtil {
    private const val URI_MAPS_SEARCH_BASE = "geo:0,0?q="
    private const val GOOGLE_MAPS_PACKAGE_NAME = "com.google.android.apps.maps"

    const val INDOOR = "Indoor"
    const val OUTDOOR = "Outdoor"

    fun getMapIntent(coordinates: String): Intent {

        // With a 0,0 center the coordinates act as a search query, e.g. "59.33,18.06" gives
        // geo:0,0?q=59.33,18.06.
        val intentUri = Uri.parse("$URI_MAPS_SEARCH_BASE$coordinates")

        val intent = Intent(Intent.ACTION_VIEW, intentUri)
        // Setting the package restricts resolution to the Google Maps app, so the intent has no
        // handler where that app is absent.
        intent.setPackage(GOOGLE_MAPS_PACKAGE_NAME)

        return intent
    }

    fun isValidPositionUpdate(positionUpdate: AlarmPositionUpdate) : Boolean {
        return positionUpdate.alarmPosition?.let {
            // Indoor positions are free-form names, so any non-empty string passes, while a null
            // position yields false.
            if (positionUpdate.isIndoor) {
                it.isNotEmpty()
            } else {
                isValidGeoPosition(it)
            }
        } ?: kotlin.run {
            false
        }
    }

    fun isValidGeoPosition(geoPosition: String?) : Boolean {
        if (geoPosition == null) {
            return false
        }
        return try {
            // Fewer than two parts, or a part Location.convert rejects, throws and is caught as
            // false. Parts after the second are ignored, so "1,2,3" passes.
            val latlon = geoPosition.split(",")
            Location.convert(latlon[0])
            Location.convert(latlon[1])
            true
        } catch (e: Exception) {
            false
        }
    }

    fun getPositionInfo(data : Map<String, String>): Optional<AlarmPositionUpdate> {
        val extraData = data["extraData"]
        val extraDataJson = data["extraDataJson"]
        // A present but malformed JSON string makes Gson throw rather than return an empty
        // Optional.
        if (!StringUtil.isNullOrEmpty(extraDataJson)) {
            val update = Gson().fromJson(extraDataJson, AlarmPositionUpdate::class.java)
            return Optional.of<AlarmPositionUpdate>(update)
        } else {
            return Optional.empty<AlarmPositionUpdate>()
        }
    }

    fun isLocationUpdate(currentPosition: String?, lastKnownPosition: String?): Boolean {
        // True only when both values are non-null and the last known one is non-empty and differs.
        // An empty last-known value never counts as a move.
        if (lastKnownPosition != null && currentPosition != null) {
            if (lastKnownPosition.isNotEmpty()) {
                if (lastKnownPosition != currentPosition) {
                    return true
                }
            }
        }

        return false
    }

    fun handleAlarmPositionUpdate(alarmInfo: AlarmPositionUpdate, dataManager: DataManager,
                                  context: Context) {
        // The lookup, save and vibration all run inside this Runnable on the data manager's
        // thread.
        dataManager.runOnDataManagerThread(Runnable {
            val position = alarmInfo.alarmPosition
            val alarmId = alarmInfo.alarmId
            val alarm = dataManager.getAlarm(alarmId)

            val indoor = alarmInfo.isIndoor
            val shouldVibrate = if (indoor) {
                dataManager.saveAlarmIndoorPosition(alarm, position)
                // The non-short-circuit or evaluates both checks, and either one alone triggers
                // vibration.
                isLocationUpdate(alarm.indoorPositionName,
                        alarm.lastKnownIndoorPosition) or alarm.hasChangedLocationKind()
            } else {
                dataManager.saveAlarmGeoposition(alarm, position)
                isLocationUpdate(alarm.geoCoordinates,
                        alarm.lastKnownGeoCoordinates) or alarm.hasChangedLocationKind()
            }

            if (shouldVibrate) {
                Vibration.onLocationUpdate(context)
            }
        })
    }
}
