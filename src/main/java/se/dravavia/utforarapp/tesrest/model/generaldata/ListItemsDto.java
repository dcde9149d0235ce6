package se.dravavia.utforarapp.tesrest.model.generaldata;

import java.util.List;

/**
 * One server list, such as the alarm reasons or the visit names.
 */
public class ListItemsDto {
    public List<ItemDto> parameters;
}
