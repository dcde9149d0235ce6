/*
 * Parses, stores and prints firmware version strings made of a hardware part, a software part and
 * one or more target parts, each target part being a name followed by major.minor.micro.
 * parseMultiple returns one FirmwareVersion per target part, all with the same hardware and
 * software types. toString rebuilds the same text form, and equals compares all four stored
 * numbers. The three version parts are packed into one int, a byte each.
 */
package se.dravavia.utforarapp.managers.bt.commonlock;

import java.io.Serializable;

import se.dravavia.utforarapp.utils.StringUtil;

/**
 * This class holds a firmware version number.
 * <p/>
 * Example of firmware constants:
 * HW-type = 1
 * SW-type = 112
 * target  = NEC
 * version = 1.0.2
 *
 */
public class FirmwareVersion implements Serializable {

    /**
     * Firmware type constant for firmware running on the NEC processor.
     */
    public final static int FIRMWARE_TYPE_NEC = 1;

    /**
     * Firmware type constant for firmware running on the CSR-Bluecore processor.
     */
    public final static int FIRMWARE_TYPE_CSR_BLUECORE = 2;

    private static final String TARGET_STRING_CSR_BLUECORE = "BC";
    private static final String TARGET_STRING_NEC = "NEC";

    private static final long serialVersionUID = -6686672400881443749L;
    private int hwType;
    private int swType;
    private int target;
    private int version;

    /**
     * Parses the given string into a version number.
     * Example of valid version strings: "H2_S114_NEC0.0.1" and "H1_S105_NEC0.3.4".
     */
    public static FirmwareVersion[] parseMultiple(String versionString)
            throws IllegalArgumentException {
        try {
            String[] parts = StringUtil.split(versionString, '_');
            FirmwareVersion firmwareVersion = new FirmwareVersion();
            // For "H1_S105_NEC0.3.4", "H1" gives hwType 1 and "S105" gives swType 105.
            // substring(1) drops the first character without checking it.
            firmwareVersion.hwType = Integer.parseInt(parts[0].substring(1));
            firmwareVersion.swType = Integer.parseInt(parts[1].substring(1));
            // There is one entry per part after the first two, so a string with only two parts
            // gives an empty array.
            FirmwareVersion[] versions = new FirmwareVersion[parts.length - 2];

            for (int p = 2; p < parts.length; p++) {
                String targetNameAndVersionString = parts[p];
                // The target name ends at the first digit. A part with no digit is refused.
                int i = 0;
                for (; i < targetNameAndVersionString.length();) {
                    char c = targetNameAndVersionString.charAt(i);
                    if ((c >= '0') && (c <= '9')) {
                        String targetName = targetNameAndVersionString.substring(0, i);
                        String firmwareVersionString = targetNameAndVersionString.substring(i);
                        firmwareVersion.target = parseTargetName(targetName);
                        firmwareVersion.version = parseVersionNumber(firmwareVersionString);
                        break;
                    }
                    i++;
                }
                if (i == targetNameAndVersionString.length()) {
                    throw new IllegalArgumentException("Bad version element: " + targetNameAndVersionString);
                }
                // One working object is reused for every part, so each entry is a copy taken after
                // that part's target and version were set.
                versions[p - 2] = new FirmwareVersion(firmwareVersion);
            }
            return versions;
        } catch (IllegalArgumentException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new IllegalArgumentException(ex.getMessage());
        }
    }

    public static FirmwareVersion parse(String versionString)
            throws IllegalArgumentException {
        // A string with no target part yields an empty array, and indexing it throws
        // ArrayIndexOutOfBoundsException rather than IllegalArgumentException.
        return parseMultiple(versionString)[0];
    }

    private static int parseVersionNumber(String firmwareVersionString)
            throws IllegalArgumentException {
        try {
            String[] parts = StringUtil.split(firmwareVersionString, '.');
            // Packs major, minor and micro into bits 16-23, 8-15 and 0-7, so "0.3.4" gives 3*256 +
            // 4 = 772. Each part must be 0 to 255 for the getters to return it unchanged, and any
            // parts after the third are ignored.
            return Integer.parseInt(parts[0]) << 16 | Integer.parseInt(parts[1]) << 8 | Integer.parseInt(parts[2]);
        } catch (Exception e) {
            throw new IllegalArgumentException("Bad version number: " + firmwareVersionString);
        }
    }

    /**
     * An unknown name maps to 0, which getTargetName shows as "UNKNOWN". This includes the empty
     * name from a part that starts with a digit.
     */
    private static int parseTargetName(String targetString) {
        if (TARGET_STRING_NEC.equals(targetString)) {
            return FIRMWARE_TYPE_NEC;
        } else if (TARGET_STRING_CSR_BLUECORE.equals(targetString)) {
            return FIRMWARE_TYPE_CSR_BLUECORE;
        }
        return 0;
    }

    public String getTargetName() {
        if (target == FIRMWARE_TYPE_NEC) {
            return TARGET_STRING_NEC;
        } else if (target == FIRMWARE_TYPE_CSR_BLUECORE) {
            return TARGET_STRING_CSR_BLUECORE;
        }
        return "UNKNOWN";
    }

    /**
     * The unsigned shift and the mask undo the packing done by parseVersionNumber.
     */
    public int getMajorVersionNumber() {
        return (version >>> 16) & 0xff;
    }

    public int getMinorVersionNumber() {
        return (version >>> 8) & 0xff;
    }

    public int getMicroVersionNumber() {
        return version & 0xff;
    }

    private FirmwareVersion() {
    }

    private FirmwareVersion(FirmwareVersion v) {
        this.hwType = v.hwType;
        this.swType = v.swType;
        this.target = v.target;
        this.version = v.version;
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

    public String toString() {
        return new StringBuffer().append('H').append(hwType)
                .append('_').append('S').append(swType)
                .append('_').append(getTargetName())
                .append(getMajorVersionNumber()).append('.')
                .append(getMinorVersionNumber()).append('.')
                .append(getMicroVersionNumber()).toString();
    }

    public boolean equals(java.lang.Object object) {
        if (object == null) {
            return false;
        }
        try {
            FirmwareVersion fw = (FirmwareVersion) object;
            return fw.swType == swType && fw.hwType == hwType && fw.target == target && fw.version == version;
        } catch (ClassCastException ex) {
            return false;
        }
    }
}
