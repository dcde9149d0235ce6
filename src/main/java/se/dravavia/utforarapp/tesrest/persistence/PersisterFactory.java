/*
 * Looks up an ActionPersister by name; implementations decide how names map to persisters.
 */
package se.dravavia.utforarapp.tesrest.persistence;

public interface PersisterFactory {

    ActionPersister getPersister(String persisterName);

}
