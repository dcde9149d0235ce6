/*
 * Four fixed event kinds; reordering the constants changes their ordinal values.
 */
package se.dravavia.utforarapp.utils.mmp

enum class MmpEvent {
    REGISTERING,
    LOGIN,
    LOGOUT,
    NETWORK_CONNECTIVITY_CHANGE
}
