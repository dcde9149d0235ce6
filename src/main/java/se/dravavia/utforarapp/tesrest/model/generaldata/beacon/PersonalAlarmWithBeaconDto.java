/*
 * Describes a person's personal alarm together with a list of beacons, each beacon being an id and
 * a distance. toString renders the whole object, nested beacons included, and prints phoneNumber
 * under the label toPersonPhoneNumber.
 */
package se.dravavia.utforarapp.tesrest.model.generaldata.beacon;

import java.util.ArrayList;
import java.util.List;

public class PersonalAlarmWithBeaconDto {

    public String username;
    public String name;
    public String personnelId;
    public String phoneNumber;
    /**
     * Starts as an empty list so callers can add beacons without a null check, unless something
     * later assigns null.
     */
    public List<Beacon> beacons = new ArrayList<>();

    @Override
    public String toString() {
        return "PersonalAlarmWithBeaconDto{" +
                "username='" + username + '\'' +
                ", name='" + name + '\'' +
                ", personnelId='" + personnelId + '\'' +
                ", toPersonPhoneNumber='" + phoneNumber + '\'' +
                ", beacons=" + beacons +
                '}';
    }

    /**
     * Static nested class, so it is created without an enclosing instance; its only constructor
     * needs both values.
     */
    public static class Beacon {
        public String id;
        public double distance;

        public Beacon(String id, double distance) {
            this.id = id;
            this.distance = distance;
        }

        @Override
        public String toString() {
            return "Beacon{" +
                    "id='" + id + '\'' +
                    ", distance=" + distance +
                    '}';
        }
    }
}
