/*
 * Defines an unchecked exception with a fixed message saying no connections are available.
 */
package se.dravavia.utforarapp.tesrest

class NoConnectionsException : RuntimeException("No connections available")
