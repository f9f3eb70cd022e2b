package fororojar.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Map of server values; a missing key reads as "" or 0 instead of throwing.
 */
public class DataMap extends HashMap<String, Object> {

	public DataMap(Map<String, ?> map) {
		// A null map gives an empty DataMap.
		if (map != null) putAll(map);
	}

	public String getString(String key) {
		Object value = get(key);
		// Non-string values become text, e.g. 8 becomes "8".
		return value == null ? "" : String.valueOf(value);
	}

	public int getInt(String key) {
		try {
			// Trims first. Text that is not a whole number within the int range, such as "1.5" or
			// "abc", reads as 0.
			return Integer.parseInt(getString(key).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
