/*
 * IOException carrying a numeric code for lock errors. The message-only constructor sets the code
 * to -1.
 */
package se.dravavia.utforarapp.managers.bt.commonlock;

import java.io.IOException;
import java.util.Date;

public class LockException extends IOException {

    public static final int LOCKEXCEPTION_HARDWARE_UNAVAILABLE = 1;

    private static final long serialVersionUID = 1L;
    int exceptionCode;

    public int getCode() {
        return exceptionCode;
    }

    Date lockDate;

    public LockException(int exceptionCode) {
        // The message is built from the code, for example "Error code: 232".
        super("Error code: " +  exceptionCode);
        this.exceptionCode = exceptionCode;
    }

    public LockException(String s) {
        super(s);
        exceptionCode = -1;
    }

}
