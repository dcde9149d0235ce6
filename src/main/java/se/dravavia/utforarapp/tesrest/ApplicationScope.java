package se.dravavia.utforarapp.tesrest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Annotation that marks dependency providing method in module to return application scoped component
 * (singleton per process).
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ApplicationScope {
}
