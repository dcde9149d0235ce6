/*
 * Describes one camera: its name, MAC, connected and active flags, and a from-to time window.
 */
package se.dravavia.utforarapp.tesrest.model.actiondata.camera

import java.io.Serializable
import java.util.Date

data class CameraInfo (val name: String,
                       val mac: String,
                       val connected: Boolean,
                       val active: Boolean,
                       val nextFrom: Date,
                       val nextTo: Date) : Serializable
{
    // String conversion yields just the name and hides the other fields.
    override fun toString(): String
    {
        return name
    }
}
