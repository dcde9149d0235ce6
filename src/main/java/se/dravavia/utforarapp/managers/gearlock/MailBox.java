/*
 * Thread-safe FIFO queue of mails: send appends and wakes all waiters, and receive blocks until a
 * mail exists, then removes the oldest. Interrupts during wait are ignored and waiting resumes.
 */
package se.dravavia.utforarapp.managers.gearlock;

import java.util.Vector;

/*
 * Blocking mail box interface
 */
public class MailBox {

    private Vector box;

    public MailBox() {
        this.box = new Vector();
    }


    public synchronized void send(Mail mail) {
        while (true) {
            box.add(mail);
            notifyAll();
            return;
        }
    }


    public synchronized Mail receive() {
        while (true) {
            if (box.size() != 0) {
                Mail mail;
                mail = (Mail) box.firstElement();
                box.remove(0);
                return mail;
            }
            try {
                wait();
            } catch (InterruptedException e) {
            }
        }
    }

}
