package se.dravavia.utforarapp.managers.bt.util;

import java.io.InputStream;

/**
 * Base of the lock streams: passes every call on to the wrapped stream.
 */
public class FilterInputStream extends java.io.FilterInputStream {

    public FilterInputStream(InputStream in) {
        super(in);
    }
}
