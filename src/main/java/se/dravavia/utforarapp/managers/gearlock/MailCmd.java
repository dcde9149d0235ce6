/*
 * Request mail carrying one command code with no payload.
 */
package se.dravavia.utforarapp.managers.gearlock;

/**
 * Mail <--> BT Thread
 */
public class MailCmd extends Mail {

    public short cmd;

    public MailCmd(int tp, short cm) {
        super(tp);
        this.cmd = cm;
    }

}
