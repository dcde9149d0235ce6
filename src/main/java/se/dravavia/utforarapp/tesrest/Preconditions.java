package se.dravavia.utforarapp.tesrest;

import java.util.List;

public class Preconditions {

    /**
     * Ensures that a character sequence passed as a parameter to the calling
     * method is neither null nor empty.
     *
     * @param obj the character sequence to check
     * @param <T> the type of the reference
     * @return {@code obj} if not empty
     * @throws IllegalArgumentException if {@code obj} is null or empty
     */
    public static <T extends CharSequence> T notEmpty(T obj, String description) {
        // Null and zero-length both fail with IllegalArgumentException. Whitespace-only text
        // passes.
        if (obj == null || obj.length() == 0) {
            throwEx(new IllegalArgumentException(description + " must not be empty"));
        }
        return obj;
    }


    /**
     * Ensures that an object reference passed as a parameter to the calling
     * method is not null.
     *
     * @param obj the object reference to check for nullity
     * @param <T> the type of the reference
     * @return {@code obj} if not null
     * @throws NullPointerException if {@code obj} is null
     */
    public static <T> T checkNotNull(T obj, String description) {
        if (obj == null) {
            throwEx(new NullPointerException(description + " must not be null"));
        }
        return obj;
    }


    /**
     * Tests that a given object reference is null.
     *
     * @param obj object reference to test against nullity
     * @param <T> the type of the reference
     * @return {@code true} if {@code obj} is null
     * @throws IllegalStateException if {@code obj} is not null
     */
    public static <T> boolean isNull(T obj, String description) {
        // Returns true or throws; it never returns false.
        if (obj != null) {
            throwEx(new IllegalStateException(description + " must be null"));
        }
        return true;
    }

    /**
     * Tests that a given list is not empty
     */
    public static <T extends List<?>> boolean notEmpty(T list, String description) {
        // Unlike the CharSequence overload, an empty or null list throws IllegalStateException.
        if (list == null || list.size() == 0) {
            throwEx(new IllegalStateException(description + " must not be empty"));
        }
        return true;
    }

    /**
     * Tests that a given object is not null.
     */
    public static <T> boolean notNull(T obj, String description) {
        // Throws like checkNotNull, but returns true instead of the object.
        if (obj == null) {
            throwEx(new NullPointerException(description + " must not be null"));
        }
        return true;
    }

    /**
     * Tests that a given boolean is true.
     */
    public static boolean isTrue(boolean value, String description) {
        if (value != true) {
            throwEx(new IllegalStateException(description + " must be true"));
        }
        return value;
    }

    /**
     * Tests that a given boolean is false.
     */
    public static boolean isFalse(boolean value, String description) {
        // Returns true when the value is false, so every boolean check yields true on success.
        if (value != false) {
            throwEx(new IllegalStateException(description + " must be false"));
        }
        return !value;
    }

    /**
     * Drops the top frame, the check method that created the exception, so the trace starts at the
     * check's caller.
     */
    private static void throwEx(RuntimeException exception) throws RuntimeException {
        StackTraceElement[] oldStackTrace = exception.getStackTrace();
        StackTraceElement[] newStackTrace = new StackTraceElement[oldStackTrace.length - 1];
        System.arraycopy(oldStackTrace, 1, newStackTrace, 0, newStackTrace.length);
        exception.setStackTrace(newStackTrace);
        throw exception;
    }

    /**
     * Passes when either argument is non-null. Only both being null throws.
     */
    public static void atLeastOneNotNull(Object obj1, Object obj2, String description) {
        if (obj1 == null && obj2 == null) {
            throwEx(new IllegalStateException(description + " can't be null"));
        }
    }
}
