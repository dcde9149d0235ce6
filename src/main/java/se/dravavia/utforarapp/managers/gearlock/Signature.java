package se.dravavia.utforarapp.managers.gearlock;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Signature
 * 
 * Hold methods to calculate SHA-1 signature
 *
 */
public class Signature {

	/** sign
	 *
	 * send a string message to be signed with secret
   *
	 * @return	signed message
	 * 
	 */
	public static String sign(String input, String secret) {
		String sig = countSHA(input  + secret);
		return "(" + input + ";" + sig + ")";
	} // sign


	public static String countSHA(byte[] input) {
		MessageDigest sha;
		try {
			sha = MessageDigest.getInstance("SHA-1");
			sha.update(input);
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
		return(digout(sha.digest()));
	} // countSHA


	public static String countSHA(String input) {
		return(countSHA(input.getBytes()));
	} // countSHA


	// Private methods

	private static String digout(byte[] in) {
		String hex = new String("0123456789abcdef");
		StringBuffer sb = new StringBuffer();
		for(int i=0; i<20; i++) {
			sb.append(hex.charAt((in[i] >>> 4) & 15));
			sb.append(hex.charAt(in[i] & 15));
		}
		return sb.toString();
	} // digout


} // Signature Class
