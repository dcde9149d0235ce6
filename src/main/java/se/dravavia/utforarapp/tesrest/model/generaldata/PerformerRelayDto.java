/*
 * The relay that TesService.getRelay returns for one person; its long id has the same type as
 * relayAck's relayId.
 */
package se.dravavia.utforarapp.tesrest.model.generaldata;

public class PerformerRelayDto {
    public long id;
    /**
     * Kept as the server's text.
     */
    public String created;
    public String text;
    public String from;
    public int attachmentId;
    public String attachmentType;
}
