/*
 * Tests the shop screen end to end at an 800x480 landscape size. Each test opens the screen, lets
 * the billing helper's background work settle, taps scene points through the render view, and
 * checks toasts, dialogs, item-button tiles and the stored PreferencesEB flags. The billing
 * service never reports a payment, so a request that reaches it leaves the purchase flags and coin
 * counts at their starting values.
 */
package com.evdeno.Billing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;
import com.evdeno.AUtility.SceneLayer;
import com.evdeno.ChineseDarkChess2.ActivityChineseDarkChess2Test;
import com.evdeno.ChineseDarkChess2.Store.PreferencesEB;
import com.evdeno.ChineseDarkChess2.Store.PreferencesUser;
import com.evdeno.logging.ResourceManager;

import java.util.concurrent.locks.LockSupport;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The shop as a user meets it: opened, its buttons tapped through the render view, the store's
 * billing service answering unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ActivityBilling2Test {

	private final Context context = RuntimeEnvironment.getApplication();
	private PreferencesEB eb;

	@Before
	public void freshInstall() {
		ResourceManager.disposeAll();
		eb = PreferencesEB.getLoadInstance(context);
	}

	private static ActivityBilling2 open() {
		ActivityBilling2 lShop = Robolectric.buildActivity(ActivityBilling2.class).setup().get();
		settle();
		return lShop;
	}

	/** Lets the helper's worker threads answer and their results reach the UI thread. */
	private static void settle() {
		// Twenty rounds of draining the main looper and sleeping 10 ms give worker threads about
		// 200 ms of real time to post results. The final idle runs whatever the last sleep let in.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			LockSupport.parkNanos(10_000_000L);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A press and release at scene point (x, y) on the shop's render view. */
	private static void tap(ActivityBilling2 aShop, float x, float y) {
		ActivityChineseDarkChess2Test.tap(aShop, x, y);
		settle();
	}

	/** Tile shown by the n-th item button: 0 buy, 1 owned. */
	private static int tile(ActivityBilling2 aShop, int n) {
		// Item buttons are the Toy layer's children in order, so n picks a button by position.
		Entity lButtons = (Entity) aShop.getEngine().getScene().getChild(SceneLayer.Toy.ordinal());
		return ((AnimatedSprite) lButtons.getChild(n)).getTextureRegion().getCurrentTileIndex();
	}

	private void accountReady() {
		PreferencesUser.getLoadInstance(context).Gmail = "player@mail.example";
		// A bound mail account and a nonzero game id are both needed before an item button goes
		// past its account check.
		eb._GID = 7;
	}

	@Test
	public void opensSetsUpBillingAndShowsOwnedAndBuyStates() {
		eb.IsBBP = true;
		// The owned flag is stored under its field name and the cache is then dropped, so the shop
		// can learn of it only by reading storage.
		eb.saveOneFieldToPreferences("IsBBP");
		ResourceManager.disposeAll();

		ActivityBilling2 lShop = open();

		// No alert dialog after opening means billing setup raised no error.
		assertNull("billing set up", ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("plus owned", 1, tile(lShop, 0));
		for (int i = 1; i < 6; i++) {
			assertEquals("button " + i + " buy", 0, tile(lShop, i));
		}
		PreferencesEB lRestored = PreferencesEB.getLoadInstance(context);
		assertFalse(lRestored.IsBBH || lRestored.IsBBR || lRestored.IsNeedUploadTrs);
	}

	@Test
	public void itemButtonPassesRootAccountAndOwnedChecksThenGoesUnpaid() {
		ShadowBuild.setTags("test-keys");
		// The item button at (570, 95) is tapped four times, and each pass gets one check further:
		// test-keys build tags, then the missing game id, then an item already owned, then the
		// store, which leaves it unpaid with tile 0.
		tap(open(), 570, 95);
		assertEquals("Error:F0479", ShadowToast.getTextOfLatestToast());

		ShadowBuild.setTags("release-keys");
		ActivityBilling2 lShop = open();
		tap(lShop, 570, 95);
		assertEquals("Error:GID UnKnow", ShadowToast.getTextOfLatestToast());

		accountReady();
		eb.IsBBP = true;
		tap(lShop, 570, 95);
		assertEquals("該項目已購買", ShadowToast.getTextOfLatestToast());

		eb.IsBBP = false;
		tap(lShop, 570, 95);
		assertFalse(eb.IsBBP || eb.IsNeedUploadTrs);
		assertEquals(0, tile(lShop, 0));
	}

	@Test
	public void coinPackAsksForConfirmationFirst() {
		accountReady();
		ActivityBilling2 lShop = open();
		// A coin pack first shows a confirmation dialog and sends nothing to the store. Accepting
		// still adds no coins, because the store answers unpaid.
		tap(lShop, 440, 250);
		AlertDialog lConfirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("連線古錢購買須知", shadowOf(lConfirm).getTitle().toString());
		assertNull("nothing asked of the store yet", ShadowToast.getTextOfLatestToast());

		lConfirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(0, eb.Cs);
		assertEquals(0, eb.NeedUploadCs);
	}

	@Test
	public void returnClosesTheShop() {
		ActivityBilling2 lShop = open();
		// The return button sits in the scene's top-left corner.
		tap(lShop, 20, 20);
		assertTrue(lShop.isFinishing());
	}

	@Test
	public void recordedPurchaseWithBadSignatureIsRefused() {
		// A helmet purchase is recorded with a signature string that the shop's check must refuse.
		InAppBillingService.recordPurchase(context, ProductId.b_helmet.name(), "c2lnbmVkIGJ5IG5vYm9keQ==");

		ActivityBilling2 lShop = open();
		// Waits up to 50 settle rounds for a log line under the security tag, so the assertions
		// run after the check has run or after the wait runs out.
		for (int i = 0; i < 50 && ShadowLog.getLogsForTag("IABUtil/Security").isEmpty(); i++) {
			settle();
		}

		assertFalse("the signature check ran", ShadowLog.getLogsForTag("IABUtil/Security").isEmpty());
		assertFalse(PreferencesEB.getLoadInstance(context).IsBBH);
		assertEquals("helmet buy", 0, tile(lShop, 1));
	}
}
