/*
 * Static string helpers: a splitter that trims each piece, null or blank checks, a resource
 * fallback for empty text, first-letter capitalization, and a black or white text color chosen
 * from a background's weighted brightness.
 */
package se.dravavia.utforarapp.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

public class StringUtil {
    /**
     * Channel weights for perceived brightness; they sum to 1.0, so the weighted result stays
     * within 0 to 255.
     */
    private static final float RED_BRIGHTNESS_THRESHOLD = 0.299f;
    private static final float GREEN_BRIGHTNESS_THRESHOLD = 0.587f;
    private static final float BLUE_BRIGHTNESS_THRESHOLD = 0.114f;
    private static final int BLACK_OR_WHITE_THRESHOLD = 155;

    /**
     * Returns an array containing String objects for each substring of a String
     * which is separated by a given character. The used seperator is not
     * included in the String objects.
     *
     * @param inputString The String which is to be splitted.
     * @param separator   The Separator used to separate the String.
     * @return An array containing String objects.
     */
    public static String[] split(String inputString, char separator) {
        String workingString = inputString.trim();
        if (workingString.length() == 0) {
            return new String[0];
        }

        // The count skips a separator in the last position, since it ends the final piece rather
        // than starting an empty one: "a,b," sizes the array to 2 and yields ["a","b"].
        int separatorCount = 0;
        int lastSepIndex = 0;
        int nextSepIndex = 0;
        int firstSepIndex = 0;
        int stringLength = workingString.length();
        for (int i = 0; i < stringLength; i++) {
            if (separator == workingString.charAt(i) && i != stringLength - 1) {
                separatorCount++;
            }
        }

        String[] resultStrings = new String[separatorCount + 1];
        int actIndex = 0;
        for (int i = 0; i < stringLength; i++) {
            if (separator == workingString.charAt(i)) {
                nextSepIndex = i;

                resultStrings[actIndex++] = workingString.substring(
                        lastSepIndex, nextSepIndex).trim();
                lastSepIndex = nextSepIndex + 1;
                firstSepIndex = nextSepIndex;
            }
        }

        // firstSepIndex ends up holding the last separator's index, starting at 0, so the tail is
        // added unless the text ends in a separator; the first test lets a one-character string
        // like "a" through, which would otherwise look like a trailing separator.
        if ((stringLength == 1 && actIndex == 0) || firstSepIndex != stringLength - 1) {
            resultStrings[actIndex++] = workingString.substring(lastSepIndex,
                    stringLength).trim();
        }

        return resultStrings;
    }

    public static String textOrDefault(String txt, Context context, int key) {
        if (TextUtils.isEmpty(txt)) {
            // Whitespace-only text is returned as is, unlike in isNullOrEmpty.
            return context.getString(key);
        } else {
            return txt;
        }
    }

    public static String capitalize(String capString){
        return capString.length() > 0 ? capString.substring(0, 1).toUpperCase() + capString.substring(1) : "";
    }

    public static boolean isNullOrEmpty(String message) {
        if (message == null) {
            return true;
        }
        return message.trim().isEmpty();
    }

    public static int getTextColorByContrast(int bg) {
        // Yellow (255, 255, 0) gives about 225.9, above 155, so black; pure blue gives about 29.1,
        // so white. Alpha is ignored.
        float brightness = RED_BRIGHTNESS_THRESHOLD * Color.red(bg)
                + GREEN_BRIGHTNESS_THRESHOLD * Color.green(bg)
                + BLUE_BRIGHTNESS_THRESHOLD * Color.blue(bg);

        return brightness > BLACK_OR_WHITE_THRESHOLD ? Color.BLACK : Color.WHITE;
    }
}
