package se.dravavia.utforarapp.tesrest.tes.connection.connectionstate;

import se.dravavia.utforarapp.tesrest.tes.TesService;

/**
 * A state that can send requests to the server.
 */
public interface HasService {
    TesService getTesService();
}
