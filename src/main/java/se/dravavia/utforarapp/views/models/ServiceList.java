/*
 * Groups services under one type string and keeps them in the order they were added.
 */
package se.dravavia.utforarapp.views.models;

import java.util.LinkedList;
import java.util.List;

import se.dravavia.utforarapp.data.models.Service;

public class ServiceList {
    public final String Type;
    public final List<Service> Services;
    public ServiceList(String type) {
        Type = type;
        Services = new LinkedList<>();
    }
    public void add(Service tli) {
        Services.add(tli);
    }
}
