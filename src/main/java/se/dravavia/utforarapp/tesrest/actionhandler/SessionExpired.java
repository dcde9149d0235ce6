/*
 * Error that ActionExecutor sends to its flowable's subscriber when an action gets HTTP 401.
 */
package se.dravavia.utforarapp.tesrest.actionhandler;

public class SessionExpired extends Throwable{
    public SessionExpired() {
    }
}
