/*
 * Opens a LockConnection to a lock at an address. The overloads take fewer identifiers, down to
 * the address and debug flag alone.
 */
package se.dravavia.utforarapp.managers.bt.commonlock;

import java.io.IOException;

public interface LockConnector {
	LockConnection open(String address, int clientId, int productId, boolean debugMode) throws IOException;

	LockConnection open(String address, int productId, boolean debugMode) throws IOException;

	LockConnection open(String address, boolean debugMode) throws IOException;
}
