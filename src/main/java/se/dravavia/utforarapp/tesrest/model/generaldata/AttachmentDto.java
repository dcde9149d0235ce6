/*
 * The file that TesService.getAttachment returns, with its content type, md5 and length.
 */
package se.dravavia.utforarapp.tesrest.model.generaldata;

public class AttachmentDto {
    public String contentType;
    /**
     * Base64 of the file.
     */
    public String data;
    public String md5;
    public int length;
}
