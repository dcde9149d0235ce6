/*
 * Drives a lock device over BTConnect from its own worker thread. Public calls post a request mail
 * into box_in and block on box_out for the reply, while run() takes each request, writes the
 * matching frame, reads the device's answer and posts the outcome. The constructor starts the
 * thread at once; it idles until connect() moves state to CONNECTED or CONNECT_FAIL, so connect()
 * has to be called before any request. Disconnect() ends the thread and waits for it.
 */
package se.dravavia.utforarapp.managers.gearlock;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/*
 * GearLock Interface
 */
public class GearLock extends Thread {
    public static final int RET_OK = 0;
    public static final int RET_ERROR = -1;
    public static final int RET_NO_RIGHTS = -2;
    public static final int RET_NO_CONNECTION = -4;
    public static final int RET_UNKNOWN = -5;
    /**
     * Worker state, written by connect() on the caller's thread and by run(); volatile so the
     * worker sees the change.
     */
    private volatile int state = IDLE;
    private static final int IDLE = 0;
    private static final int CONNECTED = 2;
    private static final int DISCONNECT = 3;
    private static final int CONNECT_FAIL = 4;
    /**
     * Mail type codes telling run() and the callers how to cast each Mail taken from the boxes.
     */
    private static final int MAIL_OK = 1;
    private static final int MAIL_FAIL = -1;
    private static final int MAIL_CONNECT = 2;
    private static final int MAIL_CMD = 3;
    private static final int MAIL_DATA = 4;
    private static final int MAIL_DISCONNECT = 5;
    private static final int MAIL_SIGN = 6;
    private String bdaddr = null;
    private String retString = null;

    private MailBox box_in;
    private MailBox box_out;

    private static final String TAG = "GearLock";
    BTConnect conn = null;

    public GearLock(String btaddr) {
        this.box_in = new MailBox();
        this.box_out = new MailBox();
        this.bdaddr = btaddr;
        // Inserts a colon after every two characters and drops the trailing one: "A1B2C3" becomes
        // "A1:B2:C3:" and then "A1:B2:C3".
        String macAddress = btaddr.replaceAll("(..)", "$1:");
        macAddress = macAddress.substring(0, macAddress.length() - 1);
        this.conn = new BTConnect(macAddress);
        this.start();
    } // GearLock


    public boolean connect() {
        boolean connected = conn.connect(20);
        if (connected) {
            state = CONNECTED;
        } else {
            state = CONNECT_FAIL;
        }
        return connected;
    } // connect


    public void run() {
        MailCmd cm;
        MailData dm;

        boolean running = true;
        byte[] data = new byte[128];

        while (running) {
            // In IDLE no case matches, so the loop keeps cycling without blocking until connect()
            // changes state.
            switch (state) {
                case CONNECTED:
                    Mail in = box_in.receive();
                    switch (in.type) {
                        case MAIL_CMD:
                            cm = (MailCmd) in;
                            conn.write(cm.cmd);
                            // The response lands in the shared data buffer; MailData copies it, so
                            // the next read cannot change what the caller gets.
                            int ret = conn.read(data, 128);

                            MailData ot = new MailData(MAIL_DATA, ret, data);
                            box_out.send(ot);
                            Log.e(TAG, "rec MailCmd: " + ret);

                            break;
                        case MAIL_DATA:
                            dm = (MailData) in;
                            // For MAIL_DATA the ret field carries the outgoing message code, not a
                            // result.
                            ret = conn.write((short) dm.ret, dm.data);
                            if (ret > 0) {
                                ret = conn.read(data, 128);
                                // Success only if the device answers with the RET_OK code; a
                                // failed write or any other code falls through to RET_ERROR.
                                if (ret == BTConnect.RET_OK) {
                                    box_out.send(new Mail(MAIL_OK));
                                    break;
                                }
                            }

                            box_out.send(new MailRet(MAIL_FAIL, RET_ERROR));
                            Log.e(TAG, "rec MailData: " + ret);

                            break;
                        case MAIL_SIGN:
                            dm = (MailData) in;
                            ret = conn.write(BTConnect.MSG_SIGN, dm.data);
                            // Signing expects two frames: an acknowledgement with code RET_OK,
                            // then a MSG_OPEN frame whose first payload byte is 0 for granted and
                            // non-zero for no rights.
                            if ((ret > 0) && (conn.read(data, 32) == BTConnect.RET_OK)) {
                                if (conn.read(data, 32) == BTConnect.MSG_OPEN) {
                                    if (data[5] == 0) {
                                        box_out.send(new Mail(MAIL_OK));
                                        break;
                                    } else {
                                        box_out.send(new MailRet(MAIL_FAIL, RET_NO_RIGHTS));
                                        break;
                                    }
                                }
                            }
                            box_out.send(new MailRet(MAIL_FAIL, RET_ERROR));
                            break;
                        case MAIL_DISCONNECT:
                            state = DISCONNECT;
                            break;
                    }
                    break;
                case DISCONNECT:
                    conn.close();
                    // Once conn is nulled and running cleared, this GearLock cannot reconnect.
                    conn = null;
                    state = IDLE;
                    running = false;
                    break;
                case CONNECT_FAIL:
                    // Consumes one pending request and answers it with RET_NO_CONNECTION before
                    // the thread ends.
                    box_in.receive();
                    box_out.send(new MailRet(MAIL_FAIL, RET_NO_CONNECTION));
                    state = IDLE;
                    running = false;
                    break;
            }
        }
    } // run


    public int GetChallenge() {
        return ShortRead(BTConnect.MSG_GET_RAND, BTConnect.RSP_RAND);
    } // GetChallenge

    public int Open(byte msg[]) {
        // The short code is not used on the MAIL_SIGN path, which always writes MSG_SIGN.
        int ret = DataWrite(MAIL_SIGN, (short) 0, msg);
        return ret;
    } // Open


    public int LocalOpen(String secret) {
        return RET_OK;
    } // LocalOpen


    public int TicketOpen(byte[] ticket, byte[] signature) {
        String openTicket;
        int ret;

        // The signature arrives as upper-case hex text and is turned into raw bytes for hashing.
        byte[] signData = st_cat(signature);
        String ostr = "OPEN;" + bdaddr + ";" + getTime() + new String(ticket);
        byte[] tmp = new byte[ostr.length() + signData.length];

        System.arraycopy(ostr.getBytes(), 0, tmp, 0, ostr.length());
        System.arraycopy(signData, 0, tmp, ostr.length(), signData.length);
        // SHA-1 runs over ostr's bytes followed by the decoded signature bytes; the hex digest is
        // placed after a semicolon inside the parenthesised ticket sent to the device.
        String sig = Signature.countSHA(tmp);

        openTicket = "(" + ostr + ";" + sig + ")";

        ret = DataWrite(MAIL_SIGN, (short) 0, openTicket.getBytes());
        return ret;
    } // TicketOpen


    public void Disconnect() {
        box_in.send(new Mail(MAIL_DISCONNECT));
        try {
            // Blocks until run() has processed the disconnect mail and returned.
            join();
        } catch (InterruptedException e) {
        }
    }


    public int GetVersion() {
        return ShortRead(BTConnect.MSG_VERSION, BTConnect.RSP_VERSION);
    } // GetVersion


    public String ReadReturn() {
        // Text of the last non-numeric reply parsed by ShortRead; null until one arrives.
        return retString;
    }

    public int GetBatCharge() {
        return ShortRead(BTConnect.MSG_BATT_LEVEL, BTConnect.RSP_BATT_LEVEL);
    } // GetBatCharge


    public int GetActivityCounter() {
        return ShortRead(BTConnect.MSG_ACTIVITY_COUNT, BTConnect.RSP_ACT_CNTR);
    } // GetActivityCounter


    public int GetOpenCounter() {
        return ShortRead(BTConnect.MSG_OPEN_COUNT, BTConnect.RSP_OPN_CNTR);
    } // GetOpenCounter


    public int SetSecret(byte[] msg) {
        int ret = DataWrite(MAIL_SIGN, (short) 0, msg);
        return ret;
    } // SetSecret


    public int SetOpenTime(int tim) {
        // Example: tim 15 becomes {2, '1', '5'}, a length-prefixed ASCII number.
        byte[] data = getBytes(String.valueOf(tim));
        int ret = DataWrite(MAIL_DATA, BTConnect.MSG_SET_TIME, data);
        return ret;
    } // SetOpenTime


    public int SetName(String name) {
        // The prefix counts UTF-8 bytes, not characters, so multi-byte names get the right length.
        int len = name.getBytes(Charset.forName("UTF-8")).length;
        byte[] data = new byte[len + 1];
        data[0] = (byte) len;
        try {
            System.arraycopy(name.getBytes("UTF-8"), 0, data, 1, len);
        } catch (UnsupportedEncodingException oe) {
        }
        int ret = DataWrite(MAIL_DATA, BTConnect.MSG_SET_NAME, data);

        return ret;
    } // SetName


    // Private methods

    private int ShortRead(short mail, int resp) {
        Mail ma;
        int chl;

        // Blocks until run() replies: MAIL_DATA with the device's code and frame, or MAIL_FAIL if
        // the connection failed.
        box_in.send(new MailCmd(MAIL_CMD, mail));
        ma = box_out.receive();
        if (ma.type == MAIL_DATA) {
            MailData di;
            di = (MailData) ma;
            // A reply with a different code returns that code itself.
            if (di.ret == resp) {
                // A length byte of 6 means a two-byte payload read big-endian: bytes 0x01 and 0x2C
                // give 1*256 + 44 = 300.
                if (di.data[2] == 6) {
                    chl = (di.data[5] & 0xff) * 256 + (di.data[6] & 0xff);
                    Log.d(TAG, "data = " + chl);
                    return chl;
                } else {
                    // Otherwise the payload is text of length minus 4 bytes starting after the
                    // header; the third space-separated token is parsed as an int, and 0 is
                    // returned if it is missing or not numeric.
                    retString = new String(di.data, 5, di.data[2] - 4);
                    String[] values = retString.split(" ");
                    int version = 0;
                    try {
                        version = Integer.parseInt(values[2]);
                    } catch (Exception e) {
                        Log.d(TAG, "error parsing version");
                    }
                    return version;
                }
            } else
                return di.ret;
        } else if (ma.type == MAIL_FAIL) {
            MailRet mr = (MailRet) ma;
            return mr.ret;
        }
        return MAIL_FAIL;
    } // ShortRead


    private int DataWrite(int mail, short msg, byte[] data) {
        MailRet mr;
        Mail m;

        box_in.send(new MailData(mail, msg, data));
        m = box_out.receive();
        // Maps MAIL_OK to RET_OK, MAIL_FAIL to its carried code and anything else to RET_UNKNOWN.
        if (m.type == MAIL_OK) {
            Log.i(TAG, "OP stat: " + m.type);
            return RET_OK;
        } else if (m.type == MAIL_FAIL) {
            mr = (MailRet) m;
            Log.i(TAG, "OP stat: " + mr.ret);
            return mr.ret;
        }
        return RET_UNKNOWN;
    } // DataWrite

    // return current time formated to be used in Open ticket
    //
    private String getTime() {
        SimpleDateFormat fmt;
        String str;

        // Fourteen digits, year down to seconds, in the device's default time zone.
        fmt = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        Date time = new Date();
        str = fmt.format(time);
        return str;
    } // getTime


    // convert upper-case hex characters into raw bytes
    private byte[] st_cat(byte[] inp) {
        byte[] ret = new byte[inp.length / 2];
        byte tmp;

        // Expects an even count of upper-case hex digits; each pair becomes one byte, e.g. '3','F'
        // gives 3*16 + 15 = 63.
        for (int i = 0; i < inp.length; i += 2) {
            tmp = inp[i];
            if (('0' <= tmp) && (tmp <= '9'))
                ret[i / 2] = (byte) (16 * (byte) (tmp - '0'));
            else
                ret[i / 2] = (byte) (16 * (byte) (tmp - 'A' + 10));

            tmp = inp[i + 1];
            if (('0' <= tmp) && (tmp <= '9'))
                ret[i / 2] += (byte) (tmp - '0');
            else
                ret[i / 2] += (byte) (tmp - 'A' + 10);

        }
        return ret;
    } // st_cat


    private byte[] getBytes(String st) {
        int len = st.length();
        // The length prefix uses the char count, so it equals the UTF-8 byte count only for ASCII
        // text such as digits.
        byte[] data = new byte[len + 1];
        data[0] = (byte) len;
        try {
            System.arraycopy(st.getBytes("UTF-8"), 0, data, 1, len);
        } catch (UnsupportedEncodingException oe) {
        }

        return data;
    } // getBytes


} // GearLock Class
