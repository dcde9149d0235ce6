/*
 * Request body carrying two personnel ids; the only constructor takes both, so an instance always
 * starts with both ids assigned together.
 */
package se.dravavia.utforarapp.tesrest.model.generaldata;

public class SeenDto {
    /**
     * Id of person sending request
     */
    public String fromPersonnelId;
    public String toPersonnelId;

    public SeenDto(String fromPersonnelId, String toPersonnelId) {
        this.fromPersonnelId = fromPersonnelId;
        this.toPersonnelId = toPersonnelId;
    }


}
