package se.dravavia.android.network.outgoing.payload;

/**
 * A payload posted to the server. -1 leaves the timeout and retry count to OutgoingMessage's
 * defaults.
 */
public abstract class Post extends Payload {

    /**
     * @return the timeout in milliseconds, or -1 for the default
     */
    public int getTimeout() {
        return -1;
    }

    /**
     * @return how many times the post is resent, or -1 for the default
     */
    public int maxRetry() {
        return -1;
    }
}
