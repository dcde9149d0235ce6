/*
 * Lock request, CMD_LOCK, followed by status polling from LongRunningCommand.
 */
package se.dravavia.utforarapp.managers.bt.lock.commands;

public class LockCommand extends LongRunningCommand{

	@Override
	public int cmdId() {
		return CMD_LOCK;
	}
}
