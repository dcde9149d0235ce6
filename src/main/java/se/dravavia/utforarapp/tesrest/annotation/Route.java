package se.dravavia.utforarapp.tesrest.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The server a TesService call is meant for. Read at run time by InterceptorService, which refuses
 * TES calls when the connection is DM80 only.
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Route {
    Koala value();

    enum Koala {
        /** The planning system, reached through the DM80 */
        TES,
        /** The DM80 alarm central itself */
        DM80
    }
}
