package se.dravavia.utforarapp.domain;

/**
 * Defines device settings that might need to be handled
 */

public enum DeviceSetting {
    /**
     * Keep the request code distinct from other request codes so replies can be told apart.
     */
    LOCATION(199);

    private final int requestCode;

    DeviceSetting(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
