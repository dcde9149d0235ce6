/*
 * Supplies a firmware image's bytes as a fresh stream, its byte count, and a Firmware built from
 * it.
 */
package se.dravavia.utforarapp.managers.bt.commonlock;

import java.io.IOException;
import java.io.InputStream;

public interface FirmwareReader {
    Firmware firmware() throws IOException;

    InputStream openStream() throws IOException;

    int size();
}
