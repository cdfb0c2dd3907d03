/*
 * Checks that PreferencesEB keeps its fields in shared preferences: values set on one loaded
 * instance and saved are read back by a second instance, loaded after the first is disposed, and
 * the stored coin value is not the plain number.
 */
package com.evdeno.ChineseDarkChess2.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evdeno.logging.ResourceManager;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesEBTest {

	/** Coins, flags, ids and the fill date come back after the cached instance is dropped. */
	@Test
	public void encryptedValuesReadBackAfterReload() {
		ResourceManager.disposeAll();
		Context ctx = RuntimeEnvironment.getApplication();
		PreferencesEB eb = PreferencesEB.getLoadInstance(ctx);
		eb.setDefaultValueAndSave();
		assertEquals(700, eb.Cs);
		eb.Cs = 1234;
		eb.IsBPH = true;
		eb._AccountID = 9876543210L;
		eb.LastFillDate = new Date(1356000000123L);
		eb.saveToPreferences();
		eb.dispose();

		PreferencesEB again = PreferencesEB.getLoadInstance(ctx);
		// After dispose, getLoadInstance hands back a different object, so the values checked next
		// come from storage rather than memory.
		assertNotSame(eb, again);
		assertEquals(1234, again.Cs);
		assertTrue(again.IsBPH);
		assertEquals(9876543210L, again._AccountID);
		assertEquals(1356000000123L, again.LastFillDate.getTime());
		// The raw string under key "Cs", in the preferences file named after the class, must not
		// be "1234", so the coins are not kept as plain text.
		String stored = ctx.getSharedPreferences(PreferencesEB.class.getName(), Context.MODE_PRIVATE)
				.getString("Cs", "");
		assertNotEquals("1234", stored);
	}
}
