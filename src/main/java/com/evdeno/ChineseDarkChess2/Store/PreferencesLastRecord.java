/*
 * Persists the player's face and talk permissions and two ints through PreferencesSuper. A lazily
 * loaded shared instance is registered for disposal.
 */
package com.evdeno.ChineseDarkChess2.Store;

import android.content.Context;

import com.evdeno.AUtility.store.PreferencesSuper;
import com.evdeno.logging.ResourceManager;
import com.evdeno.util.lifecycle.Disposable;

public class PreferencesLastRecord extends PreferencesSuper implements Disposable
{
	private static PreferencesLastRecord sInstance = null;
	private PreferencesLastRecord(Context ctx){
		super(ctx);
	}
	
	public boolean mIsMeAllowFace;
	public boolean mIsMeAllowTalk;

	public static PreferencesLastRecord getLoadInstance(Context ctx) {
		if(sInstance == null) {
			sInstance = new PreferencesLastRecord(ctx);
			sInstance.loadFromPreferences();
			ResourceManager.getInstance().register(sInstance);
		}
		return sInstance;
	}
	@Override
	public void dispose() {
		sInstance = null;
	}
	
	public int LastSubOnlinePK_Ordinal;
	/**
	 * Only the talk and face flags get defaults; LastSubOnlinePK_Ordinal and QuitTimesWhenHandPose
	 * are saved as they currently stand.
	 */
	@Override
	public void setDefaultValueAndSave()
	{
		this.mIsMeAllowTalk = true;
		this.mIsMeAllowFace = true;
		this.saveToPreferences();
	}
	public int QuitTimesWhenHandPose;
}
