/*
 * Mail with a code and its own copy of the payload array; dt must not be null.
 */
package se.dravavia.utforarapp.managers.gearlock;

public class MailData extends Mail {
    public int ret;
    public byte[] data;

    public MailData(int tp, int rt, byte[] dt) {
        super(tp);
        this.ret = rt;
        this.data = new byte[dt.length];
        System.arraycopy(dt, 0, this.data, 0, dt.length);
    }
}
