/*
 * Declares file-private limits: an unavailable-buffer sentinel, a 10 ms buffer timeout and a cap
 * of 10 errors.
 */
package se.dravavia.utforarapp.utils

private const val BUFFER_CURRENTLY_UNAVAILABLE = -1
private const val BUFFER_TIMEOUT_MICROSECONDS = 10000L
private const val MAX_ERRORS = 10
