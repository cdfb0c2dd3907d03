/*
 * Holds a set of flags, ids and counters stored through PreferencesEncrypt. getLoadInstance lazily
 * builds one shared instance, loads it and registers it with ResourceManager. Disposing it clears
 * the static reference, so the next getLoadInstance call builds and loads a new one.
 */
package com.evdeno.ChineseDarkChess2.Store;

import android.content.Context;

import com.evdeno.AUtility.store.PreferencesEncrypt;
import com.evdeno.logging.ResourceManager;
import com.evdeno.util.lifecycle.Disposable;

import java.util.Date;

public class PreferencesEB extends PreferencesEncrypt implements Disposable
{
	private static PreferencesEB sInstance = null;
	private PreferencesEB(Context ctx){
		super(ctx);
	}
	public int _GameID;
	public long _GID;
	public int NeedUploadCs;
	public long Connect_GID;
	public long _AccountID;

	public boolean IsCreate;
	public boolean IsModify;
	public boolean IsDone;

	public boolean IsBEV;
	public boolean IsZEV;

	public boolean IsBPH = false;

	public boolean IsBEV2;
	public boolean IsZPH;

	public boolean IsBBP;
	public boolean IsBBH;
	public boolean IsBBR;

	public boolean IsNeedUploadTrs;
	public boolean IsConnectCrossAccount;
	public boolean IsOnlineChooseAccount;

	public int As;
	public int Bs;
	public int Cs;
	/**
	 * The epoch is the starting value; the defaults below replace it with the current time.
	 */
	public Date LastFillDate = new Date(0);

	public static PreferencesEB getLoadInstance(Context ctx) {
		if(sInstance == null) {
			sInstance = new PreferencesEB(ctx);
			sInstance.loadFromPreferences();
			ResourceManager.getInstance().register(sInstance);
		}
		return sInstance;
	}

	/**
	 * The instance made here is never loaded, never stored in sInstance and never registered, so
	 * it is separate from the shared one.
	 */
	public static PreferencesEB getNewOne(Context ctx) {
		return new PreferencesEB(ctx);
	}
	@Override
	public void dispose() {
		// This clears only the static reference; the next getLoadInstance call creates and reloads
		// a new instance.
		sInstance = null;
	}

	/**
	 * Resets only the listed fields. The ids, As, Bs, IsZEV and the other flags keep their current
	 * values, and the result is saved at once.
	 */
	@Override
	public void setDefaultValueAndSave()
	{
		IsCreate = false;
		IsModify = false;
		IsDone = false;
		IsBEV = false;
		IsBBP = false;
		IsBBH = false;
		IsBBR = false;
		Cs = 700;
		LastFillDate = new Date();

		this.saveToPreferences();
	}

	/**
	 * A narrower reset that changes only Cs and LastFillDate and leaves every flag as it is.
	 */
	public void setDefaultValueAndSave_v139()
	{
		Cs = 700;
		LastFillDate = new Date();

		this.saveToPreferences();
	}
}
