/*
 * Parses version strings like H1_S1_NEC1.1.1_BC0.0.1 into one object per firmware target. Each
 * object carries the shared hardware and software types, a target code and a version packed into
 * one int. parse returns the first such object. The getters unpack the version bytes, and toString
 * rebuilds the single-target form.
 */
package se.dravavia.utforarapp.managers.bt.commonlock;

import java.io.Serializable;

import se.dravavia.utforarapp.utils.StringUtil;

/**
 * Firmware Version for Bluetooth firmware
 */
public class BtFirmwareVersion implements Serializable {
    private static final long serialVersionUID = -6686672400881443749L;

    public static final int FIRMWARE_TYPE_NEC = 1;
    public static final int FIRMWARE_TYPE_CSR_BLUECORE = 2;

    private static final String TARGET_STRING_NEC = "NEC";
    private static final String TARGET_STRING_CSR_BLUECORE = "BC";

    private int hwType;
    private int swType;

    private int target;
    private int version;

    /**
     * Parses the version-string. Used to create a BtFirmwareVersion-object.
     * <p/>
     * The format starts with H&lt;n&gt;_S&lt;n&gt;, where the first number is the HW_TYPE and the second number is the SW_TYPE.
     * H1_S1 = Hardwaretype 1, Softwaretype 1.
     * <p/>
     * A version-string can contain more that one version, mixed with the version targets. It's like this:
     * H1_S1_NEC1.1.1_BC0.0.1
     * Here we have firmware version 1.1.1 for NEC and 0.0.1 for BlueCore.
     * This result in 2 different BTFirmwareVersion, one NEC version and one BlueCOre-version.
     */
    public static BtFirmwareVersion[] parseMultiple(String versionString) throws IllegalArgumentException {
        // The first two elements lose their leading letter before parsing, so "H1" gives hwType 1
        // and "S12" gives swType 12.
        try {
            String[] versionElements = StringUtil.split(versionString, '_');
            BtFirmwareVersion basicInfo = new BtFirmwareVersion();
            basicInfo.hwType = Integer.parseInt(versionElements[0].substring(1));
            basicInfo.swType = Integer.parseInt(versionElements[1].substring(1));

            // One slot per element after the first two. For "H1_S1" the array is empty, and
            // parse() then fails with ArrayIndexOutOfBoundsException.
            BtFirmwareVersion[] versions = new BtFirmwareVersion[versionElements.length - 2];

            for (int i = 2; i < versionElements.length; i++) {
                String s = versionElements[i];
                int j = 0;
                // Splits at the first digit. For example, "NEC1.1.1" stops at j = 3, giving target
                // "NEC" and version "1.1.1".
                while (j < s.length()) {
                    char c = s.charAt(j);
                    if (c >= '0' && c <= '9') {
                        String targetName = s.substring(0, j);
                        String firmwareVersionString = s.substring(j);

                        basicInfo.target = parseTargetName(targetName);
                        basicInfo.version = parseVersionNumber(firmwareVersionString);
                        break;
                    }
                    j++;
                }
                // An element with no digit at all, such as "NEC", reaches the end without a break
                // and is rejected.
                if (j == s.length()) {
                    throw new IllegalArgumentException("Bad version element: " + s);
                }

                // basicInfo is reused on each pass, so each entry must be a copy, or all entries
                // would show the last target.
                BtFirmwareVersion version = new BtFirmwareVersion(basicInfo);
                versions[i - 2] = version;
            }

            return versions;
        } catch (IllegalArgumentException iae) {
            throw iae;
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    public static BtFirmwareVersion parse(String versionString) throws IllegalArgumentException {
        return parseMultiple(versionString)[0];
    }

    private static int parseVersionNumber(String firmwareVersionString) throws IllegalArgumentException {
        try {
            String[] s = StringUtil.split(firmwareVersionString, '.');
            // Packs three parts into one int: "1.2.3" gives 0x010203, or 66051. A part above 255
            // spills into the next field, since the getters mask each field with 0xff.
            return (Integer.parseInt(s[0]) << 16) | (Integer.parseInt(s[1]) << 8) | (Integer.parseInt(s[2]));
        } catch (Exception e) {
            throw new IllegalArgumentException("Bad version number: " + firmwareVersionString);
        }
    }

    private static int parseTargetName(String targetString) {
        if (TARGET_STRING_NEC.equals(targetString)) {
            return FIRMWARE_TYPE_NEC;
        } else if (TARGET_STRING_CSR_BLUECORE.equals(targetString)) {
            return FIRMWARE_TYPE_CSR_BLUECORE;
        } else {
            // Any other prefix, including an empty one, becomes 0 and shows as "UNKNOWN".
            return 0;
        }
    }

    public String getTargetName() {
        if (target == FIRMWARE_TYPE_NEC) {
            return TARGET_STRING_NEC;
        } else if (target == FIRMWARE_TYPE_CSR_BLUECORE) {
            return TARGET_STRING_CSR_BLUECORE;
        } else {
            return "UNKNOWN";
        }
    }

    public int getMajorVersionNumber() {
        return (version >>> 16) & 0xff;
    }

    public int getMinorVersionNumber() {
        return (version >>> 8) & 0xff;
    }

    public int getMicroVersionNumber() {
        return (version >>> 0) & 0xff;
    }

    private BtFirmwareVersion() {
    }

    private BtFirmwareVersion(BtFirmwareVersion v) {
        hwType = v.hwType;
        swType = v.swType;
        target = v.target;
        version = v.version;
    }

    public int getHwType() {
        return hwType;
    }

    public int getSwType() {
        return swType;
    }

    public int getTarget() {
        return target;
    }

    public int getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return new StringBuffer().append('H').append(hwType).append('_').append('S').append(swType).append('_').append(getTargetName()).append(getMajorVersionNumber()).append('.').append(getMinorVersionNumber()).append('.').append(getMicroVersionNumber()).toString();
    }

    /**
     * Two versions are equal only when all four fields match; any other type returns false through
     * the caught ClassCastException.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        try {
            BtFirmwareVersion fw = (BtFirmwareVersion) o;
            return (fw.swType == swType && fw.hwType == hwType && fw.target == target && fw.version == version);
        } catch (ClassCastException e) {
            return false;
        }
    }
}
