package com.evdeno.AUtility.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesSuperTest {

	/** A store of one public field of each kind, and a private one that is not kept. */
	public static class Sample extends PreferencesSuper {
		public int Coins;
		public long AccountID;
		public boolean IsOwned;
		public double Ratio;
		public String Nickname;
		private int Draft;

		public Sample(Context context) {
			super(context);
		}

		@Override
		public void setDefaultValueAndSave() {
		}
	}

	/** Each public field is saved under its name and read back by a new object; private ones are not. */
	@Test
	public void fieldsReadBackByName() {
		Context ctx = RuntimeEnvironment.getApplication();
		Sample saved = new Sample(ctx);
		saved.Coins = 1234;
		saved.AccountID = 9876543210L;
		saved.IsOwned = true;
		saved.Ratio = 0.75;
		saved.Nickname = "紅方";
		saved.Draft = 5;
		saved.saveToPreferences();

		Sample loaded = new Sample(ctx);
		loaded.loadFromPreferences();
		assertEquals(1234, loaded.Coins);
		assertEquals(9876543210L, loaded.AccountID);
		assertTrue(loaded.IsOwned);
		assertEquals(0.75, loaded.Ratio, 0);
		assertEquals("紅方", loaded.Nickname);
		assertEquals(0, loaded.Draft);
		assertEquals(1234, ctx.getSharedPreferences(Sample.class.getName(), Context.MODE_PRIVATE).getInt("Coins", 0));
	}
}
