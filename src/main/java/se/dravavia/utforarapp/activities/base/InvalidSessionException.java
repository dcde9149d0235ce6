package se.dravavia.utforarapp.activities.base;

/**
 * Logged when an activity resumes without a usable session.
 */
public class InvalidSessionException extends Exception {
}
