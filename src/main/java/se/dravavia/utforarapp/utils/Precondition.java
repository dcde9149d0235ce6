/*
 * Argument and state checks that throw with the given name in the message, and otherwise return
 * the value or true so they can be used inline. Null checks throw NullPointerException, the string
 * check throws IllegalArgumentException, and the rest throw IllegalStateException.
 */
package se.dravavia.utforarapp.utils;

import java.util.List;

public class Precondition {

    public static <T extends CharSequence> T notEmpty(T value, String name) {
        if (value == null || value.length() == 0) {
            throwEx(new IllegalArgumentException(name + " must not be empty"));
        }
        return value;
    }

    /**
     * Suppresses the null warning, because the inspection cannot see that throwEx always throws.
     */
    @SuppressWarnings("ConstantConditions")
    public static <T> T checkNotNull(T t, String name) {
        if (t == null) {
            throwEx(new NullPointerException(name + " must not be null"));
        }
        return t;
    }

    public static <T> boolean isNull(T t, String name) {
        if (t != null) {
            throwEx(new IllegalStateException(name + " must be null"));
        }
        return true;
    }

    public static <T extends List<?>> boolean notEmpty(T t, String name) {
        if (t == null || t.size() == 0) {
            throwEx(new IllegalStateException(name + " must not be empty"));
        }
        return true;
    }
    
    public static <T> boolean notNull(T t, String name) {
        if (t == null) {
            throwEx(new NullPointerException(name + " must not be null"));
        }
        return true;
    }
    
    public static boolean isTrue(boolean b, String name) {
        if (!b) {
            throwEx(new IllegalStateException(name + " must be true"));
        }
        return b;
    }

    public static boolean isFalse(boolean b, String name) {
        if (b) {
            throwEx(new IllegalStateException(name + " must be false"));
        }
        // Returns true whenever it returns, since b is then false.
        return !b;
    }

    /**
     * Rewrite StackTrace to exclude method name "throwEx(RuntimeException ex)"
     * @param ex is RuntimeException.
     * @throws RuntimeException always, the given ex
     */
    private static void throwEx(RuntimeException ex) throws RuntimeException {
        // The exception was built in the calling check method, so its first frame is that method.
        // Removing that frame makes the trace start at the code that called the check.
        StackTraceElement[] sourceStack = ex.getStackTrace();
        StackTraceElement[] updatedStack = new StackTraceElement[sourceStack.length - 1];
        System.arraycopy(sourceStack, 1, updatedStack, 0, updatedStack.length);
        ex.setStackTrace(updatedStack);
        throw ex;
    }
}
