/*
 * Holds the analytics tracker id as one shared compile-time constant.
 */
package se.dravavia.utforarapp;

public class Analytics {
    public static final String TRACKER_ID = "UA-00000000-0";
}
