/*
 * Plain data holder for a relative's name, description and two phone numbers.
 */
package se.dravavia.utforarapp.tesrest.model.generaldata;

/**
 * Relative contact info
 */
public class RelativeDto {
    public String name;
    public String desc;
    public String mobile;
    public String phone;
}
