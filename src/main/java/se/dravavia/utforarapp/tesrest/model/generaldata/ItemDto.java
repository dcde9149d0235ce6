/*
 * One id and name entry in the parameters list of a ListItemsDto.
 */
package se.dravavia.utforarapp.tesrest.model.generaldata;

public class ItemDto {
    public String id;
    public String name;
}
