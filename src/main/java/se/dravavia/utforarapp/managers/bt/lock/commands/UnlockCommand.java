/*
 * Long-running lock command that differs from its base only by command identifier 0x28.
 */
package se.dravavia.utforarapp.managers.bt.lock.commands;

public class UnlockCommand extends LongRunningCommand {

    @Override
    public int cmdId() {
        return 0x28;
    }
}
