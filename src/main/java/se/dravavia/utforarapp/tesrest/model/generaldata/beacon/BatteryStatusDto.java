/*
 * Pairs an id with an int battery level; toString prints both fields.
 */
package se.dravavia.utforarapp.tesrest.model.generaldata.beacon;

public class BatteryStatusDto {
    public String id;
    public int level;

    @Override
    public String toString() {
        return "BatteryStatusDto{" +
                "id='" + id + '\'' +
                ", level=" + level +
                '}';
    }
}
