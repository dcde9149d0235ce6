/*
 * Reduces a phone number to digits only, through the library's national format when the number
 * parses, and returns an empty string for null.
 */
package se.dravavia.utforarapp.utils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

public class PhoneInfoUtil {
	public static String getFormattedNumber(String phoneNumber) {
		PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
		if (phoneNumber != null) {
			Phonenumber.PhoneNumber parsedNumber;
			try {
				parsedNumber = phoneUtil.parse(phoneNumber, "");
			}
			catch (NumberParseException e) {
				// When parsing fails, the raw input is stripped to its digits instead.
				return phoneNumber.replaceAll("[[^0-9]+/g]","");
			}

			String formattedNumber = phoneUtil.format(parsedNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);

			return formattedNumber.replaceAll("[[^0-9]+/g]","");
		}
		return "";
	}
}
