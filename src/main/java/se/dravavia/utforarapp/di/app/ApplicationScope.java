package se.dravavia.utforarapp.di.app;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Marks an object that lives once per {@link TESComponent}, that is once per process. Separate from
 * the RestComponent's scope, since TESComponent depends on that component.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ApplicationScope {
}
