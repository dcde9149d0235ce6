/*
 * A Realm record of one downloaded attachment, keyed by AttachmentID. It holds the content type,
 * the content as text, an MD5 value, a length and the download time.
 */
package se.dravavia.utforarapp.data.models;

import java.util.Date;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A downloaded message attachment. Data holds the content in Base64.
 */
public class Attachment extends RealmObject {

    @PrimaryKey
    private String AttachmentID;
    private String ContentType;
    /**
     * Base64 text takes about four characters per three raw bytes; for example, a 300-byte file is
     * stored as 400 characters.
     */
    private String Data;
    private String MD5;
    /**
     * The length is stored as given; nothing here checks it against Data or MD5.
     */
    private int Length;
    private Date DownloadedDate;

    public Attachment() {
    }

    public void setAttachmentID(String attachmentID) {
        AttachmentID = attachmentID;
    }

    public String getContentType() {
        return ContentType;
    }

    public void setContentType(String contentType) {
        ContentType = contentType;
    }

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }

    public void setMD5(String MD5) {
        this.MD5 = MD5;
    }

    public void setLength(int length) {
        Length = length;
    }

    public void setDownloadedDate(Date downloadedDate) {
        DownloadedDate = downloadedDate;
    }
}
