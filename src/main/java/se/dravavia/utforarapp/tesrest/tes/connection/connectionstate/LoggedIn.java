package se.dravavia.utforarapp.tesrest.tes.connection.connectionstate;

/**
 * A state with a logged-in user.
 */
public interface LoggedIn {
    /**
     * @return the authorization header value, "Bearer ..."
     */
    String getToken();

    String getPersonnelId();

    String getDM80Uuid();
}
