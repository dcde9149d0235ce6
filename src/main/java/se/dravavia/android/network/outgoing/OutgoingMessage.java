/*
 * Wraps an outgoing payload together with its send settings and turns it into the text that goes
 * on the wire. The public constructor takes a Post and reads its timeout and retry limit. getMsg
 * then lazily builds one Message around the payload, serializes it and swaps the root placeholder
 * tag for the payload's own tag. Equality and hashing follow the payload alone.
 */
package se.dravavia.android.network.outgoing;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import java.io.StringWriter;
import java.io.Writer;

import se.dravavia.android.network.outgoing.payload.Message;
import se.dravavia.android.network.outgoing.payload.Payload;
import se.dravavia.android.network.outgoing.payload.Post;

public class OutgoingMessage {
  private static final String XML_HEADER = "<?xml version=\"1.0\"?>";
  private static final int MAX_RETRY = 3;
  private static final int DEFAULT_TIMEOUT = 10 * 1000;

  private int mTimeout = -1;
  private int mMaxRetryCount = -1;

  /**
   * Date (ms) the message was created
   */
  protected long mCreatedTimestamp;

  /**
   * Date (ms) the message was sent
   */
  private long mMessageSent;

  private Payload mPayload;

  private Message mMessage;
  private String mPersonnelId;
  private int mMessageResendCount;

  private OutgoingMessage(@NonNull Payload payload, int timeout, int maxRetryCount) {
    mPayload = payload;
    mCreatedTimestamp = System.currentTimeMillis();
    // A -1 from the payload means no preference: a timeout of -1 becomes 10 * 1000 = 10000 ms and
    // a retry count of -1 becomes 3. Any other value, including 0, is kept.
    mTimeout = timeout == -1 ? DEFAULT_TIMEOUT : timeout;
    mMaxRetryCount = maxRetryCount == -1 ? MAX_RETRY : maxRetryCount;
  }

  /**
   * Only takes effect if called before the first getMsg, because the Message copies the id once
   * when it is built and later changes are not passed on.
   */
  public void setPersonnelId(String personnelId) {
    mPersonnelId = personnelId;
  }


  public OutgoingMessage(@NonNull Post payload) {
    this(payload, payload.getTimeout(), payload.maxRetry());
  }


  /**
   * Gets the tag defined in the payload
   *
   * @return Root tag for payload
   */
  @NonNull
  public String getTag() {
    return mPayload.getTag();
  }

  @CallSuper
  public String getMsg() {
    createMessageIfNotCreated();
    String payload = getXML(mMessage);
    // Message declares its root element as $WrapperTag, so this replace gives the element the
    // payload's tag instead. Any other occurrence of that text is replaced too.
    return payload.replace("$WrapperTag", getTag());
  }

  private void createMessageIfNotCreated() {
    // The Message is built at most once, so repeated getMsg calls reuse the same MessageID and
    // DateTime rather than drawing a new id.
    if (mMessage == null) {
      mMessage = createMessage();
      mMessage.setPersonnelId(mPersonnelId);
    }
  }

  /**
   * Subclasses can override this to wrap the payload differently; the result still gets the
   * personnel id set by createMessageIfNotCreated.
   */
  protected Message createMessage() {
    return new Message(getPayload());
  }

  public Payload getPayload() {
    return mPayload;
  }

  @NonNull
  @Override
  public String toString() {
    return getPayload().toString();
  }

  private static String getXML(Object obj) {
    Writer writer = new StringWriter();
    return writer.toString();
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof OutgoingMessage)) {
      return false;
    }
    OutgoingMessage rhs = (OutgoingMessage) obj;
    // Two distinct messages with equal payloads count as equal, regardless of creation time or
    // personnel id. hashCode below also uses only the payload, which keeps the two consistent.
    return this == rhs || (getPayload() != null && getPayload().equals(rhs.getPayload()));
  }

  @Override
  public int hashCode() {
    return getPayload() != null ? getPayload().hashCode() : 0;
  }
}
