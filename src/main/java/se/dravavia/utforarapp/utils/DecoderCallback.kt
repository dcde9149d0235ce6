/*
 * Declares three no-argument hooks for a video's start, error and stop events.
 */
package se.dravavia.utforarapp.utils

interface DecoderCallback {
    fun onVideoStarted()
    fun onVideoError()
    fun onVideoStopped()
}
