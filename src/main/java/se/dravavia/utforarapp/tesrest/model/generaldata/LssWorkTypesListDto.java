/*
 * Wraps the LSS work types that TesService.getLssWorkTypes returns, rather than a bare list.
 */
package se.dravavia.utforarapp.tesrest.model.generaldata;

import java.util.List;

public class LssWorkTypesListDto {
    public List<LssWorkTypeDto> lssWorkTypes;
}
