package se.dravavia.android.network.outgoing.payload.requests;

/**
 * What a login tells the server about the device: its settings and its phone.
 */
public class LoginRequest {

    public interface DeviceSettings {
        String getPrimaryAddress();

        String getSecondaryAddress();

        String getPhoneName();

        String getPhoneNumber();
    }

    public interface PhoneInfo {
        String getDeviceId();

        String getSimSerialNumber();

        String getSimOperatorName();

        String getManufacturer();

        String getModel();
    }
}
