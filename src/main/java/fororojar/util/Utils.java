package fororojar.util;

/**
 * Text helpers.
 */
public class Utils {

	/**
	 * null 문자열을 빈 문자열로 바꿔 return 합니다.
	 */
	public static String isNull(String str) {
		// Never returns null.
		return str == null ? "" : str;
	}
}
