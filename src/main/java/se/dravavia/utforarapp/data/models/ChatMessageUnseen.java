/*
 * A Realm counter of unseen chat messages, keyed by the sender's id so that each colleague has at
 * most one row.
 */
package se.dravavia.utforarapp.data.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Number of unseen chat messages from one colleague.
 */
public class ChatMessageUnseen extends RealmObject {

    @PrimaryKey
    private String FromPersonnelId;
    private int Count;

    public ChatMessageUnseen() {
    }

    /**
     * The count is stored as given, and setCount replaces it rather than adding; a caller raising
     * it from 2 by one message must pass 3.
     */
    public ChatMessageUnseen(String fromPersonnelId, int count) {
        FromPersonnelId = fromPersonnelId;
        Count = count;
    }

    public String getFromPersonnelId() {
        return FromPersonnelId;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }
}
