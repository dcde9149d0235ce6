/*
 * Holds a string value, a server address and a validity window in int seconds.
 */
package se.dravavia.utforarapp.tesrest.model.generaldata;

public class TBDNDto {
    public String tbdnk;

    public int validFromSeconds;
    public int validUntilSeconds;

    /**
     * Address to server
     */
    public String address;

}
