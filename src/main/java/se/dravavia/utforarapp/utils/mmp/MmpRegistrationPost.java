/*
 * Builds an encrypted registration message describing this app install: the constructor snapshots
 * settings, session, enabled features, network and device details, while the caller supplies the
 * event, alarms and connection states. getMessage turns that snapshot into a hand-written XML
 * document, encrypts it with SttCipher, Base64-encodes it and frames it between 0x02 and 0x03. The
 * connection states serve twice, deciding hasAllConnectionsDisconnected and filling in each
 * configured server's state. Message ID and timestamp are created on each getMessage call;
 * everything else comes from the construction-time snapshot and the passed-in lists.
 */
package se.dravavia.utforarapp.utils.mmp;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import net.iharder.Base64;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import se.dravavia.android.network.cipher.SttCipher;
import se.dravavia.android.network.outgoing.payload.Post;
import se.dravavia.utforarapp.TESApp;
import se.dravavia.utforarapp.data.ApplicationSettings;
import se.dravavia.utforarapp.data.models.Alarm;
import se.dravavia.utforarapp.domain.CheckFeature;
import se.dravavia.utforarapp.managers.login.Session;
import se.dravavia.utforarapp.tesrest.tes.UrlUtil;
import se.dravavia.utforarapp.tesrest.tes.connection.Connection;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.ConnectionState;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.LoggedIn;
import se.dravavia.utforarapp.tesrest.tes.connection.connectionstate.notransport.LoggedOutConnectionState;
import se.dravavia.utforarapp.utils.DeviceUtils;
import se.dravavia.utforarapp.utils.NetworkHelper;
import se.dravavia.utforarapp.utils.Utility;

import timber.log.Timber;

/**
 * The Simple XML annotations describe a MmpRegToken root with every field mapped; getMessage does
 * not use them and writes its XML by hand.
 */
@Default
@Root(name="MmpRegToken")
public class MmpRegistrationPost extends Post {
    /**
     * ASCII STX and ETX, which getMessage places around the Base64 text.
     */
    private final static char PKG_START = 0x02;
    private final static char PKG_END = 0x03;
    /**
     * Set by the field initializer, before the constructor body runs.
     */
    private final String AppType = Utility.getApplicationType();
    /**
     * required=false lets a Simple serializer accept a missing Token.
     */
    @Element(required = false)
    private final String Token;
    private final String PrimaryAddress;
    private final String SecondaryAddress;
    private final String ConnectionType;
    private final int PrimaryPort;
    private final int SecondaryPort;
    private final String PrimaryTransport;
    private final String SecondaryTransport;
    private final String PhoneNumber;
    private final String UserName;
    private final boolean LoggedIn;
    private final String AppVersion;

    private final String Manufacturer;
    private final String PhoneModel;
    private final int Sdk;
    private final String OsVersion;
    private final String DeviceId;
    private final String Imsi;
    private final String Operator;
    private final int SignalStrength;
    private final int WifiSignalStrength;

    /**
     * A null list leaves out the Features element entirely, while an empty list writes an empty
     * one; alarms follow the same rule.
     */
    private final List<String> features;
    private final List<Alarm> alarms;

    private List<ConnectionState> connectionStateList;
    /**
     * One formatter serves every date in the message; SimpleDateFormat keeps mutable state, so one
     * instance's message should be built on one thread at a time.
     */
    private final SimpleDateFormat simpleDateFormat;
    private long availableMemory;
    private final MmpEvent mmpEvent;

    /**
     * Values are read once here, so the message reflects state at construction, not at send time.
     * The alarm and connection-state lists are kept by reference, not copied.
     */
    public MmpRegistrationPost(Context context, MmpEvent mmpEvent, List<Alarm> alarms, List<ConnectionState> connectionStateList) {
        ApplicationSettings applicationSettings = TESApp.staticComponent().applicationSettings();
        Session session = TESApp.staticComponent().session();
        CheckFeature checkFeature = TESApp.staticComponent().feature();
        NetworkHelper networkHelper = new NetworkHelper(context);

        // Token, addresses and ports come from stored settings; the user name and login flag come
        // from the current session.
        Token = applicationSettings.getFcmToken();
        PrimaryAddress = applicationSettings.getPrimaryAddress();
        PrimaryPort = applicationSettings.getPrimaryPort();
        PrimaryTransport = applicationSettings.getPrimaryTransport().name();
        SecondaryAddress = applicationSettings.getSecondaryAddress();
        SecondaryPort = applicationSettings.getSecondaryPort();
        SecondaryTransport = applicationSettings.getSecondaryTransport().name();
        ConnectionType = networkHelper.getConnectionTypeName();
        PhoneNumber = applicationSettings.getPhoneNumber();
        UserName = session.getIdentifier();
        LoggedIn = session.hasSession();
        AppVersion = Utility.getApplicationVersion();

        Manufacturer = DeviceUtils.INSTANCE.getDeviceManufacturer();
        PhoneModel = DeviceUtils.INSTANCE.getDeviceModel();
        Sdk = DeviceUtils.INSTANCE.getSdkVersion();
        OsVersion = DeviceUtils.INSTANCE.getOsVersion();
        DeviceId = DeviceUtils.INSTANCE.getDeviceId(context);
        Imsi = networkHelper.getSimSerialNumber();

        // Enabled features are read now, and each is later written as its own Feature element.
        features = checkFeature.getEnabledFeatures();
        this.alarms = alarms;

        this.mmpEvent = mmpEvent;

        // Fourteen digits from year down to second, in GMT, so timestamps do not depend on the
        // device's time zone.
        simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Etc/GMT"));

        availableMemory = DeviceUtils.INSTANCE.getAvailableMemory(context);

        this.connectionStateList = connectionStateList;
        Operator = networkHelper.getOperatorName();
        SignalStrength = networkHelper.getMobileSignalStrength();
        WifiSignalStrength = networkHelper.getWiFiSignalStrength();
    }


    /**
     * Fixed timeout for this post; maxRetry below reports no retries.
     */
    @Override
    public int getTimeout() {
        return 20000;
    }

    @Override
    public int maxRetry() {
        return 0;
    }

    /**
     * Pipeline: XML text, UTF-8 bytes, SttCipher encryption, Base64, then STX/ETX framing. UTF-8
     * is a charset every Java platform must support, so the catch should not run; if it did, null
     * would be returned.
     */
    public String getMessage() {
        String msg = null;
        try {
            byte[] buffer = getXmlMessage().getBytes("UTF-8");
            buffer = SttCipher.EncryptMessage(buffer);
            // PKG_START is a char, but adding the Base64 String to it makes this string
            // concatenation; adding the two chars first would give an int sum instead.
            msg = PKG_START + Base64.encodeBytes(buffer) + PKG_END;
        } catch (UnsupportedEncodingException e) {
            Timber.e(e, "Error encoding the message");
        }
        return msg;
    }

    /**
     * True when no state is CONNECTED, including for an empty list; a single CONNECTED state makes
     * it false.
     */
    public boolean hasAllConnectionsDisconnected() {
        for (ConnectionState connectionState : connectionStateList) {
            if (connectionState.getConnectionToRemoteState() == Connection.ConnectionToRemoteState.CONNECTED) {
                return false;
            }
        }
        return true;
    }

    private String getXmlMessage() {
        // MessageID is 1 to 1000 from a fresh Random, so IDs can repeat across messages.
        Random rand = new Random();

        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\"?>");
        sb.append("<Post>");

        sb.append("<MessageID>");
        sb.append(rand.nextInt(1000) + 1);// new msgId for every message sent
        sb.append("</MessageID>");

        sb.append("<DateTime>");
        sb.append(getFormattedDate(new Date()));
        sb.append("</DateTime>");

        sb.append("<MmpEvent>");
        sb.append(mmpEvent);
        sb.append("</MmpEvent>");

        // Data holds, in order, MmpRegToken, ServerInfo, DeviceInfo and, when present, Features
        // and Alarms.
        sb.append("<Data>");

        sb.append("<MmpRegToken>");
        sb.append("<AppType>");
        sb.append(AppType);
        sb.append("</AppType>");

        sb.append("<AppVersion>");
        sb.append(AppVersion);
        sb.append("</AppVersion>");
        sb.append("<ConnectionType>");
        sb.append(ConnectionType);
        sb.append("</ConnectionType>");

        sb.append("<LoggedIn>");
        // StringBuilder writes booleans as "true" or "false", and a null String as the text
        // "null".
        sb.append(LoggedIn);
        sb.append("</LoggedIn>");

        sb.append("<UserName>");
        sb.append(UserName);
        sb.append("</UserName>");

        sb.append("<Token>");
        sb.append(Token);
        sb.append("</Token>");

        sb.append("</MmpRegToken>");

        sb.append("<ServerInfo>");

        // A server block is written only for a non-empty address, so with no secondary configured,
        // ServerInfo holds the primary alone.
        if (!PrimaryAddress.isEmpty()) {
            sb.append("<Server>");

            sb.append("<Type>");
            sb.append("Primary");
            sb.append("</Type>");

            sb.append("<Address>");
            sb.append(PrimaryAddress);
            sb.append("</Address>");

            sb.append("<Port>");
            sb.append(PrimaryPort);
            sb.append("</Port>");


            sb.append("<Transport>");
            sb.append(PrimaryTransport);
            sb.append("</Transport>");

            sb.append(getConnectionInfo(PrimaryAddress));

            sb.append("</Server>");

        }

        if (!SecondaryAddress.isEmpty()) {
            sb.append("<Server>");

            sb.append("<Type>");
            sb.append("Secondary");
            sb.append("</Type>");

            sb.append("<Address>");
            sb.append(SecondaryAddress);
            sb.append("</Address>");

            sb.append("<Port>");
            sb.append(SecondaryPort);
            sb.append("</Port>");


            sb.append("<Transport>");
            sb.append(SecondaryTransport);
            sb.append("</Transport>");

            sb.append(getConnectionInfo(SecondaryAddress));
            sb.append("</Server>");

        }
        sb.append("</ServerInfo>");

        // DeviceInfo fields are the construction-time device and network readings.
        sb.append("<DeviceInfo>");

        sb.append("<Manufacturer>");
        sb.append(Manufacturer);
        sb.append("</Manufacturer>");

        sb.append("<PhoneModel>");
        sb.append(PhoneModel);
        sb.append("</PhoneModel>");

        sb.append("<PhoneNumber>");
        sb.append(PhoneNumber);
        sb.append("</PhoneNumber>");

        sb.append("<OsVersion>");
        sb.append(OsVersion);
        sb.append("</OsVersion>");

        sb.append("<AvailableMemory>");
        sb.append(availableMemory);
        // The memory figure gets an MB suffix, so 512 becomes 512MB.
        sb.append("MB");
        sb.append("</AvailableMemory>");

        sb.append("<Sdk>");
        sb.append(Sdk);
        sb.append("</Sdk>");

        sb.append("<DeviceId>");
        sb.append(DeviceId);
        sb.append("</DeviceId>");

        sb.append("<Imsi>");
        // Only Imsi gets a null guard here, which turns null into an empty element.
        sb.append(Imsi == null ? "" : Imsi);
        sb.append("</Imsi>");

        sb.append("<Operator>");
        sb.append(Operator);
        sb.append("</Operator>");

        sb.append("<SignalStrength>");
        sb.append(SignalStrength);
        sb.append("</SignalStrength>");

        sb.append("<WifiSignalStrength>");
        sb.append(WifiSignalStrength);
        sb.append("</WifiSignalStrength>");

        sb.append("</DeviceInfo>");

        if (features != null) {
            sb.append("<Features>");
            if (!features.isEmpty()) {
                for (String feature : features) {
                    sb.append("<Feature>");
                    sb.append(feature);
                    sb.append("</Feature>");
                }
            }
            sb.append("</Features>");
        }

        if (alarms != null) {
            sb.append("<Alarms>");
            if (!alarms.isEmpty()) {
                for (Alarm alarm : alarms) {
                    sb.append(createAlarmLog(alarm));
                }
            }
            sb.append("</Alarms>");
        }

        sb.append("</Data>");
        sb.append("</Post>");
        return sb.toString();
    }

    /**
     * Looks up the connection whose configured host equals hostName: LoggedIn adds state, GUID and
     * connection flag, LoggedOutConnectionState adds only a LoggedOut state, and any other state
     * or no match adds nothing.
     */
    private String getConnectionInfo(String hostName) {
        StringBuilder sb = new StringBuilder();
        ConnectionState connectionState = getConnectionFromAddress(hostName);

        if (connectionState != null) {
            if (connectionState instanceof LoggedIn) {
                sb.append(getLoggedInInfo(connectionState));
            } else if (connectionState instanceof LoggedOutConnectionState) {
                sb.append("<State>");
                sb.append("LoggedOut");
                sb.append("</State>");
            }
        }
        return sb.toString();
    }

    private String getLoggedInInfo(ConnectionState connectionState) {
        StringBuilder sb = new StringBuilder();
        sb.append("<State>");
        sb.append("LoggedIn");
        sb.append("</State>");

        sb.append("<GUID>");
        // The cast relies on getConnectionInfo having matched LoggedIn before calling.
        sb.append(((LoggedIn) connectionState).getDM80Uuid());
        sb.append("</GUID>");

        sb.append("<IsConnected>");
        // True only for CONNECTED; every other remote state writes false.
        sb.append(connectionState.getConnectionToRemoteState() == Connection.ConnectionToRemoteState.CONNECTED);
        sb.append("</IsConnected>");

        return sb.toString();
    }

    /**
     * Compares exactly, case included, against the host extracted from each configured URL; the
     * first match wins, and null means none matched.
     */
    private ConnectionState getConnectionFromAddress(String address) {
        for (ConnectionState connectionState : connectionStateList) {
            String remoteURL = UrlUtil.getHostName(connectionState.getConfiguration().getUrl());
            // if address equals remote url, return stored connection with this address
            if (address.equals(remoteURL)) {
                return connectionState;
            }
        }
        return null;
    }

    /**
     * Received, acknowledged and presence times go through getFormattedDate, so a null becomes an
     * empty element; TimeReceivedInApp is passed to the formatter directly.
     */
    private String createAlarmLog(Alarm alarm) {
        return "<Alarm>" +
                "<TimeReceived>" + getFormattedDate(alarm.getTimeReceived()) + "</TimeReceived>" +
                "<TimeReceivedInApp>" + simpleDateFormat.format(alarm.getTimeReceivedInApp()) + "</TimeReceivedInApp>" +
                "<TimeAcknowledged>" + getFormattedDate(alarm.getTimeAcknowledged()) + "</TimeAcknowledged>" +
                "<TimePresence>" + getFormattedDate(alarm.getTimePresence()) + "</TimePresence>" +
                "<Code>" + alarm.getCode() + "</Code>" +
                "<TypeDescription>" + alarm.getTypeDescription() + "</TypeDescription>" +
                "<Status>" + alarm.getStatus() + "</Status>" +
                "<Dm80Uuid>" + alarm.getDm80Uuid() + "</Dm80Uuid>" +
                "</Alarm>";
    }

    /**
     * Null dates become an empty string rather than reaching the formatter.
     */
    private String getFormattedDate(Date date) {
        return date != null ? simpleDateFormat.format(date) : "";
    }

    @Override
    public String toString() {
        // Covers only token, primary address, phone number, user name, login flag and app version;
        // the AppNameAndVersion label holds AppVersion.
        return "MmpRegistrationPost{" +
                "Token='" + Token + '\'' +
                ", PrimaryAddress='" + PrimaryAddress + '\'' +
                ", PhoneNumber='" + PhoneNumber + '\'' +
                ", UserName='" + UserName + '\'' +
                ", LoggedIn=" + LoggedIn +
                ", AppNameAndVersion='" + AppVersion + '\'' +
                '}';
    }
}
