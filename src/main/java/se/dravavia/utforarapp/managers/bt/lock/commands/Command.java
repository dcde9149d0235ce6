/*
 * Contract for one lock request: its numeric id, its wire form, and execute, which sends it and
 * reads the reply over a LockConnection.
 */
package se.dravavia.utforarapp.managers.bt.lock.commands;

import java.io.DataOutputStream;
import java.io.IOException;

import se.dravavia.utforarapp.managers.bt.BtKey;
import se.dravavia.utforarapp.managers.bt.commonlock.LockConnection;

public interface Command{
	public int cmdId();
	public void writeToStream(DataOutputStream dos) throws IOException;
	public void execute(BtKey key, LockConnection lockConnection) throws IOException;
}
