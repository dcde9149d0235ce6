package se.dravavia.utforarapp.data.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Records the colleague an alarm was forwarded to, one record per alarm.
 */
public class AlarmForward extends RealmObject {

    @PrimaryKey
    private String AlarmId;
    private String ColleagueId;

    public AlarmForward() {
    }

    public AlarmForward(String alarmId, String colleagueId) {
        AlarmId = alarmId;
        ColleagueId = colleagueId;
    }

    public String getColleagueId() {
        return ColleagueId;
    }
}
