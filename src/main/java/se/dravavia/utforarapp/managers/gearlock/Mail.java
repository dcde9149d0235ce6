/*
 * Base mailbox message; type tells the reader which subclass to cast to.
 */
package se.dravavia.utforarapp.managers.gearlock;

public class Mail {
    public int type;

    public Mail(int tp) {
        this.type = tp;
    }
}
