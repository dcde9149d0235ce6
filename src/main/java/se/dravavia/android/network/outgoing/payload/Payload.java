package se.dravavia.android.network.outgoing.payload;

import org.simpleframework.xml.Root;

/**
 * Data sent to the server, serialised as XML under its root tag.
 */
public abstract class Payload {

    /**
     * @return the name of the class's {@link Root}, or the simple class name without one
     */
    public String getTag() {
        Root root = getClass().getAnnotation(Root.class);
        return root != null && !root.name().isEmpty() ? root.name() : getClass().getSimpleName();
    }
}
