package se.dravavia.utforarapp.tesrest.actionhandler;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Injection scope for persist-only instances
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PersistOnly {
}
