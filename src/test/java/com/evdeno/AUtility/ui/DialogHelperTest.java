/*
 * Checks the text-input dialog helper on a plain activity: the dialog opens with a preset text,
 * the box is overwritten, and a press of the submit button must give the callback a shortened
 * string.
 */
package com.evdeno.AUtility.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import com.evdeno.util.callback.InputCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {

	/** The submit button hands the box's text, cut to the maximum length, to the callback. */
	@Test
	public void inputDialogHandsItsTextToTheCallback() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A one-element array lets the anonymous callback store what it received; it stays null if
		// neither method runs.
		final Object[] received = new Object[1];
		new DialogHelper(activity).showInputDialog(true, "暱稱", "請輸入暱稱", "棋手", 6, new InputCallback() {
			@Override
			public void onInput(Object input) {
				received[0] = input;
			}

			@Override
			public void onCancel() {
				received[0] = "cancel";
			}
		});
		// Runs the UI work posted so far, so the dialog is showing before it is looked up.
		shadowOf(Looper.getMainLooper()).idle();

		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's custom view is the text box itself, preset to the fourth argument.
		EditText input = (EditText) shadowOf(dialog).getView();
		assertEquals("棋手", input.getText().toString());
		// Eight characters with a maximum length of 6 must reach the callback as the first six.
		input.setText("紅方將軍黑方士象");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("紅方將軍黑方", received[0]);
	}
}
