/*
 * Checks that SharedPreferencesUtils writes, reads and removes values under a preferences name,
 * using Robolectric's application context.
 */
package sdk.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesUtilsTest {

	private final Context ctx = RuntimeEnvironment.getApplication();
	private final SharedPreferencesUtils prefs = SharedPreferencesUtils.getInstance();

	@Test
	public void writeReadRemove() {
		// The three-argument write and the two-argument read handle a single value under the name,
		// which is kept next to keyed entries such as pushid.
		assertTrue(prefs.write(prefs.NAME_PUSH_INFO, "token", ctx));
		assertTrue(prefs.write(prefs.NAME_PUSH_INFO, "pushid", "7", ctx));
		assertEquals("token", prefs.read(prefs.NAME_PUSH_INFO, ctx));
		assertEquals("7", prefs.readAll(prefs.NAME_PUSH_INFO, ctx).get("pushid"));
		
		assertTrue(prefs.remove(prefs.NAME_PUSH_INFO, new String[] {"pushid"}, ctx));
		// A removed key reads back as an empty string, not null.
		assertEquals("", prefs.read(prefs.NAME_PUSH_INFO, "pushid", ctx));
		assertTrue(prefs.removeAll(prefs.NAME_PUSH_INFO, ctx));
		assertTrue(prefs.readAll(prefs.NAME_PUSH_INFO, ctx).isEmpty());
	}

	@Test
	public void emptyValueIsNotWritten() {
		// An empty value is refused with false, and nothing is stored.
		assertFalse(prefs.write(prefs.NAME_SAVE_GUID, "", ctx));
		assertTrue(prefs.readAll(prefs.NAME_SAVE_GUID, ctx).isEmpty());
	}
}
