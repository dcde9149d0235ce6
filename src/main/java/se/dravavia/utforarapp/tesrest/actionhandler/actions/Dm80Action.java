/*
 * Gives its subclasses a timeout that depends on the connection count.
 */
package se.dravavia.utforarapp.tesrest.actionhandler.actions;

import se.dravavia.utforarapp.tesrest.actionhandler.BaseAction;

public abstract class Dm80Action<T> extends BaseAction<T> {

    @Override
    protected long getActionTimeoutInSeconds(boolean hasMultipleConnections) {
        // One connection gives 3 seconds; more than one gives 10.
        return !hasMultipleConnections ? 3 : 10;
    }
}
