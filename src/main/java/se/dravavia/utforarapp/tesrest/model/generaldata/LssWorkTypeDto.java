package se.dravavia.utforarapp.tesrest.model.generaldata;

public class LssWorkTypeDto {
    public String id;
    public String name;
    /**
     * How much an hour of this work type counts, e.g. 1.0.
     */
    public double equivalentValue;
}
