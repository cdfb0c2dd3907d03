/*
 * Settings screen for computer difficulty, computer move speed and computer-versus-computer speed,
 * which also shows the player's PID and linked Gmail and offers account-linking buttons. onCreate
 * fills the three spinners from string arrays and then restores their selections from
 * PreferencesGameOptions. onPause reads the selections back and saves them, so the options are
 * stored each time the screen leaves the foreground, including after the close button. The Gmail
 * button goes through loadGmailAccounts, which stores the device's Google account or offers a
 * picker.
 */
package com.evdeno.ChineseDarkChess2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.evdeno.ChineseDarkChess2.Store.PreferencesGameOptions;
import com.evdeno.ChineseDarkChess2.Store.PreferencesUser;
import com.evdeno.ChineseDarkChess2.protocol.Util;

public class ActivitySettings extends Activity
{
	/**
	 * Hidden in onCreate together with its hint text.
	 */
	private EditText gmailInput;
	private PreferencesGameOptions gameOptions;
	Activity activity;
	
	/**
	 * Must run after onCreate sets the adapters, because each loop walks the spinner's items. The
	 * level spinner is matched by position: the saved level's ordinal is the item index, so
	 * ordinal 2 selects the third item, and an ordinal past the last item selects nothing.
	 */
	private void restoreSpinnerSelections()
	{
		int computerLevel = this.gameOptions.getComLevel().ordinal();
		Spinner spinnerComLevel = (Spinner) this.findViewById(R.id.settings_comlevel_spinner);
		for (int i=0; i < spinnerComLevel.getCount(); ++i)
			if (i == computerLevel)
			{
				spinnerComLevel.setSelection(i);
				break;
			}
		
		// Speeds are matched by text. For example, ComputerSpeed 1.5 becomes "1.5" and selects the
		// item with exactly that text; with no match the spinner keeps its first item.
		String computerSpeed = String.valueOf(this.gameOptions.ComputerSpeed);
		if (!computerSpeed.equals(""))
		{
			Spinner spinnerComSpeed = (Spinner) this.findViewById(R.id.settings_computer_speed_spinner);
			for (int i=0; i < spinnerComSpeed.getCount(); ++i)
				if (computerSpeed.equals(spinnerComSpeed.getItemAtPosition(i).toString()))
				{
					spinnerComSpeed.setSelection(i);
					break;
				}
		}
		
		// The computer-versus-computer speed uses the same text match.
		String comComSpeed = String.valueOf(this.gameOptions.ComComSpeed);
		if (!comComSpeed.equals(""))
		{
			Spinner spinnerComComSpeed = (Spinner) this.findViewById(R.id.settings_comcom_speed_spinner);
			for (int i=0; i < spinnerComComSpeed.getCount(); ++i)
				if (comComSpeed.equals(spinnerComComSpeed.getItemAtPosition(i).toString()))
				{
					spinnerComComSpeed.setSelection(i);
					break;
				}
		}
	}
	
	/**
	 * With zero accounts nothing changes. With exactly one, that account is saved at once without
	 * asking. With more than one, a picker is posted to the UI thread and given the preferences
	 * object to fill in.
	 */
	final void loadGmailAccounts()
	{
		PreferencesUser up = PreferencesUser.getLoadInstance(this.activity);
		String[] gmailAccounts = Util.getGoogleAccounts(this);
		if (gmailAccounts.length == 1)
		{
			up.Gmail = gmailAccounts[0];
			// Persists only the Gmail field of the preferences.
			up.saveOneFieldToPreferences("Gmail");
		} 
		else if (gmailAccounts.length > 1)
			this.activity.runOnUiThread(new AccountPickerRunnable(this, gmailAccounts, up));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.activity = this;
		
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.setting_profile);
		this.setTitle(this.getString(R.string.settings_title));
		
		// 電腦難易度
		((TextView)this.findViewById(R.id.settings_comlevel_descripition)).setText(R.string.settings_comlevel_description);
		Spinner spinnerComLevel = (Spinner) this.findViewById(R.id.settings_comlevel_spinner);
		ArrayAdapter<CharSequence> comLevelAdapter = ArrayAdapter.createFromResource(this, R.array.settings_computer_level, android.R.layout.simple_spinner_item);
		comLevelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerComLevel.setAdapter(comLevelAdapter);
		
		// 電腦走棋速度
		((TextView)this.findViewById(R.id.settings_computer_speed_description)).setText(R.string.settings_computer_speed);
		Spinner spinnerComSpeed = (Spinner) this.findViewById(R.id.settings_computer_speed_spinner);
		ArrayAdapter<CharSequence> comSpeedAdapter = ArrayAdapter.createFromResource(this, R.array.settings_computer_speed, android.R.layout.simple_spinner_item);
		comSpeedAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerComSpeed.setAdapter(comSpeedAdapter);
		
		// 自動電腦對電腦走棋速度
		((TextView)this.findViewById(R.id.settings_comcom_speed_description)).setText(R.string.settings_comcom_speed);
		Spinner spinnerComComSpeed = (Spinner) this.findViewById(R.id.settings_comcom_speed_spinner);
		ArrayAdapter<CharSequence> comComSpeedAdapter = ArrayAdapter.createFromResource(this, R.array.settings_comcom_speed, android.R.layout.simple_spinner_item);
		comComSpeedAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerComComSpeed.setAdapter(comComSpeedAdapter);
		
		TextView bindingResult = (TextView) this.findViewById(R.id.binding_result_description);
		final PreferencesUser up = PreferencesUser.getLoadInstance(this);
		
		TextView pid = (TextView)this.findViewById(R.id.pid);
		pid.setText("PID: " +up.PrivateID);
		
		// A Gmail taken from the device wins over a typed address; if both are empty, the result
		// text keeps its layout value.
		if (!Util.isEmpty(up.Gmail))
			bindingResult.setText("對應Gmail帳號: " + up.Gmail);
		else if (!Util.isEmpty(up.InputGmail))
			bindingResult.setText("自行輸入Gmail帳號: " + up.InputGmail);
		
		TextView inputHint = (TextView)this.findViewById(R.id.input_gmail_description);
		this.gmailInput = (EditText) this.findViewById(R.id.gmail_input);
		// The manual Gmail input and its hint both start hidden.
		inputHint.setVisibility(View.INVISIBLE);
		gmailInput.setVisibility(View.INVISIBLE);
		
		// 關閉按鈕
		ImageButton closeSettingButton = (ImageButton) this.findViewById(R.id.close_robot_settings_button);
		closeSettingButton.setOnClickListener(new CloseSettingsClickListener(this));
		
		// 設定我的Gmail帳號
		Button setMyGmail = (Button) this.findViewById(R.id.set_my_gmail_button);
		setMyGmail.setOnClickListener(new GmailClickListener(this));
		
		// 連結iOS帳號
		Button connectIos = (Button) this.findViewById(R.id.connect_iOS_account_button);
		connectIos.setOnClickListener(new ExportAccountClickListener(this));
		
		// Loaded before restoreSpinnerSelections, which reads it.
		this.gameOptions = PreferencesGameOptions.getLoadInstance(this);
		
		this.restoreSpinnerSelections();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		
		Spinner spinnerComLevel = (Spinner) this.findViewById(R.id.settings_comlevel_spinner);
		Spinner spinnerComSpeed = (Spinner) this.findViewById(R.id.settings_computer_speed_spinner);
		Spinner spinnerComComSpeed = (Spinner) this.findViewById(R.id.settings_comcom_speed_spinner);
		
		// Stores the item position, which restoreSpinnerSelections maps back by ordinal.
		this.gameOptions.setComLevel(spinnerComLevel.getSelectedItemPosition());
		// The item text is parsed back into a float, the reverse of the text match used on
		// restore.
		this.gameOptions.ComputerSpeed = Util.toFloat(spinnerComSpeed.getSelectedItem().toString(), (float) 1.5);
		this.gameOptions.ComComSpeed = Util.toFloat(spinnerComComSpeed.getSelectedItem().toString(), 2);
		
		// Writes all options at once, unlike the single-field saves used for Gmail.
		this.gameOptions.saveToPreferences();
	}
}
