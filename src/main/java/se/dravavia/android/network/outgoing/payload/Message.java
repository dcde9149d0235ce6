/*
 * Envelope serialized by Simple XML: a numbered, timestamped element holding an optional personnel
 * id and the payload as Data, with children written in the order MessageID, DateTime, PersonnelID,
 * Data.
 */
package se.dravavia.android.network.outgoing.payload;

import androidx.annotation.VisibleForTesting;

import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "$WrapperTag")
@Order(elements = {"MessageID", "DateTime", "PersonnelID", "Data"})
public final class Message {
  // Process-wide counter starting at 0. Each Message(Object) call takes the current value and
  // advances it, while Message(long) leaves it untouched.
  private static long sNextUniqueMessageId = 0;

  @Element
  public final long MessageID;
  @Element
  @VisibleForTesting
  public final Date DateTime;
  // Optional, so a message without a personnel id still serializes.
  @Element(required = false)
  private String PersonnelID;
  @Element(required = false)
  private Object Data;

  public Message(Object data) {
    this(sNextUniqueMessageId++);
    Data = data;
  }

  public Message(long messageID) {
    this.MessageID = messageID;
    this.DateTime = new Date();
  }

  public void setPersonnelId(String personnelId) {
    PersonnelID = personnelId;
  }

  @Override
  public String toString() {
    return "Message{" +
      "MessageID=" + MessageID +
      ", DateTime=" + DateTime +
      ", PersonnelID='" + PersonnelID + '\'' +
      '}';
  }
}
