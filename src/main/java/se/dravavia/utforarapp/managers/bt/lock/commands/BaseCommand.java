/*
 * Base class for lock commands. It writes a request as a short command id, a length-prefixed
 * parameter block and one indicator byte, sends it over the connection, and then parses one
 * CommandResponse. The parsed reply is kept in lastResponse so the battery getters report the
 * latest reply; until a reply arrives they return -1 or false. Subclasses change the payload or
 * the reply handling by overriding getParamData, additionalCommandsIndicator or handleResponse.
 */
package se.dravavia.utforarapp.managers.bt.lock.commands;

import java.io.DataOutputStream;
import java.io.IOException;

import se.dravavia.utforarapp.managers.bt.BtKey;
import se.dravavia.utforarapp.managers.bt.commonlock.LockConnection;

public abstract class BaseCommand implements Command {

    protected static final int MAX_RESPONSE_TIME = 10 * 1000;
    public static final int CMD_UNLOCK = 40;
    public static final int CMD_LOCK = 41;
    /**
     * Assigned before the status check, so battery data can still be read when that check throws.
     */
    protected CommandResponse lastResponse;

    protected byte[] getParamData() throws IOException {
        return null;
    }

    /**
     * With no parameter data an int length of 0 is still written, so the length field is always
     * present.
     */
    protected void writeParamData(DataOutputStream dos) throws IOException {
        byte[] paramData = getParamData();
        if (paramData != null) {
            dos.writeInt(paramData.length);
            dos.write(paramData);
        } else {
            dos.writeInt(0);
        }
    }

    protected int additionalCommandsIndicator() {
        return 0;
    }

    @Override
    abstract public int cmdId();

    @Override
    public void writeToStream(DataOutputStream dos) throws IOException {
        // The order is id, parameter block, then indicator. write(int) emits only the low byte of
        // the indicator.
        dos.writeShort(cmdId());
        writeParamData(dos);
        dos.write(additionalCommandsIndicator());
    }

    @Override
    public void execute(BtKey key, LockConnection lockConnection) throws IOException {
        lockConnection.writeRequest(this);
        handleResponse(key, lockConnection);
    }

    protected void handleResponse(BtKey key, LockConnection connection) throws IOException {
        CommandResponse response = new CommandResponse(connection.inputStream());
        handleResponse(response);
    }

    private void handleResponse(CommandResponse response) throws IOException {
        // Stored first so the battery getters keep working even when the status check below
        // throws.
        this.lastResponse = response;
        this.lastResponse.throwLockExceptionIfStatusCodeWithError();
    }

    public int lastBatteryStatus() {
        if (lastResponse != null) {
            return lastResponse.getBatteryLevel();
        }
        return -1;
    }

    public boolean isBadBattery(){
        if (lastResponse != null){
            return lastResponse.getBatteryBad();
        }
        return false;
    }

    public boolean islowBattery(){
        if (lastResponse != null){
            return lastResponse.getBatteryLow();
        }
        return false;
    }
}
