/*
 * Abstract link to a lock: requests go out as Command objects through writeRequest, and replies
 * are read from inputStream(). Subclasses supply close and three ways of reopening.
 */
package se.dravavia.utforarapp.managers.bt.commonlock;

import java.io.DataInputStream;
import java.io.IOException;

import se.dravavia.utforarapp.managers.bt.lock.commands.Command;

public abstract class LockConnection {
	public abstract DataInputStream inputStream();

	public abstract void writeRequest(Command req) throws IOException;

	public abstract void close();

	public abstract void reopen() throws IOException;

	public abstract void reopenUpgradeAfterFail() throws IOException;

	public abstract void reopenUpgrade() throws IOException;
}
