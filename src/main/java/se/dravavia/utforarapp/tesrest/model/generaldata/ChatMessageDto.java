package se.dravavia.utforarapp.tesrest.model.generaldata;

import java.util.Date;

public class ChatMessageDto {
    public int id;
    public int sequenceNumber;
    public String fromPersonnelId;
    public String toPersonnelId;
    /**
     * Only set on messages sent from this device.
     */
    public String toPersonPhoneNumber;
    public Date time;
    public String messageBody;
    public boolean seen;
}
