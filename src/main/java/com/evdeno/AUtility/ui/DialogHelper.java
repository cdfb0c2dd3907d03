package com.evdeno.AUtility.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputFilter;
import android.widget.EditText;

import com.evdeno.ChineseDarkChess2.protocol.Util;
import com.evdeno.util.callback.InputCallback;

/**
 * Each public show method may be called from any thread. It posts a runnable to the activity's UI
 * thread and returns before anything appears. The runnable then calls the matching Now method,
 * which builds the dialog or toast.
 */
public final class DialogHelper {
	/**
	 * Package-private so the toast runnables in this package can reach the activity.
	 */
	Activity activity;

	public DialogHelper(final Activity pActivity) {
		this.activity = pActivity;
	}

	/**
	 * Shows a short toast from non-UI thread.
	 * 
	 * @param message
	 *            The content of toast.
	 */
	public final void showShortToast(final String message) {
		activity.runOnUiThread(new ShortToastRunnable(this, message));
	}

	/**
	 * Shows a Yes/No dialog from non-UI thread.
	 * 
	 * @param title
	 *            Title of dialog.
	 * @param message
	 *            Message content of dialog.
	 * @param callback
	 *            Callback object to handle user's button press.
	 */
	public final void showYesNoDialog(final String title, final String message,
			final YesNoCallback callback) {
		activity.runOnUiThread(new ShowYesNoDialogRunnable(this, title,
				message, callback));
	}

	/**
	 * Shows a single button dialog from non-UI thread.
	 * 
	 * @param title
	 *            Title of dialog.
	 * @param message
	 *            Message content of dialog.
	 * @param buttonText
	 *            Caption on the acknowledge button of dialog.
	 * @param callback
	 *            Callback object to handle user's button press.
	 */
	public final void showSingleButtonDialog(String title, String message,
			String buttonText, ActionCallback callback) {
		activity.runOnUiThread(new ShowSingleButtonDialogRunnable(this, title,
				message, buttonText, callback));
	}

	/**
	 * Shows a custom dialog.
	 * 
	 * @param title
	 *            Title of the Dialog.
	 * @param message
	 *            Message content of the Dialog.
	 * @param okLabel
	 *            Content on the ok button.
	 * @param cancelLabel
	 *            Content on the cancel button.
	 * @param callback
	 *            Callback object to handle user's button press.
	 */
	public final void showCustomDialog(String title, String message,
			String okLabel, String cancelLabel, YesNoCallback callback) {
		activity.runOnUiThread(new ShowCustomDialogRunnable(this, title,
				message, okLabel, cancelLabel, callback));
	}

	/**
	 * Shows a dialog that gets user's input.
	 * 
	 * @param singleLine
	 *            Ignored; the input box is always single line.
	 * @param title
	 *            Title of dialog.
	 * @param message
	 *            Message content of dialog.
	 * @param defaultString
	 *            Default value of input box.
	 * @param maxLength
	 *            Max allowed length of user input.
	 * @param callback
	 *            Callback objects to handle user's button press.
	 */
	public final void showInputDialog(boolean singleLine, String title,
			String message, String defaultString, int maxLength,
			InputCallback callback) {
		// Fixed captions are used for the submit and cancel buttons.
		showInputDialogWithButtons(true, title, message, defaultString, "送出",
				"取消", maxLength, callback);
	}

	/**
	 * Shows a dialog that gets user's input with customized buttons.
	 * 
	 * @param singleLine
	 *            Allows multiple line input if set to false.
	 * @param title
	 *            Title of dialog.
	 * @param message
	 *            Message content of dialog.
	 * @param defaultString
	 *            Default value of input box.
	 * @param okButtonLabel
	 *            Caption on the ok button.
	 * @param cancelButtonLabel
	 *            Caption on the cancel button.
	 * @param maxLength
	 *            Max allowed length of user input.
	 * @param callback
	 *            Callback objects to handle user's button press.
	 */
	public final void showInputDialogWithButtons(boolean singleLine,
			String title, String message, String defaultString,
			String okButtonLabel, String cancelButtonLabel, int maxLength,
			InputCallback callback) {
		activity.runOnUiThread(new ShowInputDialogRunnable(this, singleLine,
				title, message, defaultString, okButtonLabel, cancelButtonLabel,
				maxLength, callback));
	}

	/**
	 * Shows a long toast from non-UI thread.
	 * 
	 * @param message
	 *            The content of toast.
	 */
	public final void showLongToast(final String message) {
		activity.runOnUiThread(new LongToastRunnable(this, message));
	}

	/**
	 * Must run on the UI thread, which is why it is reached only through ShowYesNoDialogRunnable
	 * or ShowCustomDialogRunnable. A null callback is allowed: the listeners check for it.
	 */
	final void showCustomDialogNow(String title, String message,
			String positiveLabel, String negativeLabel,
			final YesNoCallback callback) {
		// Closing the dialog with the back key calls neither onPositive nor onNegative.
		new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage(message)
				.setNegativeButton(negativeLabel,
						new NegativeClickListener(this, callback))
				.setPositiveButton(positiveLabel,
						new PositiveClickListener(this, callback)).show();
	}

	final void showSingleButtonDialogNow(String title, String message,
			String buttonText, final ActionCallback callback) {
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setPositiveButton(buttonText,
						new SingleButtonClickListener(this, callback)).show();
	}

	final void showInputDialogNow(boolean singleLine, String title,
			String message, String defaultString, String okButtonLabel,
			String cancelButtonLabel, int maxLength, InputCallback callback) {
		// A new box is made on every call. InputConfirmListener keeps it and reads its text only
		// when the button is pressed.
		EditText input = new EditText(activity);
		if (singleLine) {
			input.setSingleLine(true);
		}
		// A maxLength of 0 or less means no length limit. setFilters replaces any filters the box
		// already had.
		if (maxLength > 0) {
			InputFilter[] filterArray = new InputFilter[1];
			InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(
					maxLength);
			filterArray[0] = lengthFilter;
			input.setFilters(filterArray);
		}
		if (!Util.isEmpty(defaultString)) {
			input.setText(defaultString);
		}
		// Closing this dialog with the back key calls neither onInput nor onCancel.
		new AlertDialog.Builder(activity)
				.setIcon(android.R.drawable.ic_dialog_info).setTitle(title)
				.setMessage(message).setView(input)
				.setPositiveButton(okButtonLabel,
						new InputConfirmListener(this, input, callback))
				.setNegativeButton(cancelButtonLabel,
						new CancelClickListener(this, callback)).show();
	}
}
