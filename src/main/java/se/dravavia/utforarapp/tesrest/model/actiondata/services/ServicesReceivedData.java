/*
 * Reply holding the list of services, each given as a ServiceDto.
 */
package se.dravavia.utforarapp.tesrest.model.actiondata.services;

import java.util.List;

public class ServicesReceivedData
{
	public List<ServiceDto> services;
}
