/*
 * Reply mail carrying only a result code, used for failures.
 */
package se.dravavia.utforarapp.managers.gearlock;

public class MailRet extends Mail {
    public int ret;

    public MailRet(int tp, int rt) {
        super(tp);
        this.ret = rt;
    }

}
