/*
 * Persists one-time hint flags through PreferencesSuper behind a lazily loaded shared instance.
 * The instance registers with ResourceManager on first load, and disposing it clears the shared
 * reference.
 */
package com.evdeno.ChineseDarkChess2.Store;

import android.content.Context;

import com.evdeno.AUtility.store.PreferencesSuper;
import com.evdeno.logging.ResourceManager;
import com.evdeno.util.lifecycle.Disposable;

public class PreferencesHint extends PreferencesSuper implements Disposable
{
	private static PreferencesHint sInstance = null;
	private PreferencesHint(Context ctx) {
		super(ctx,"");
	}
	public boolean IsHintCloundServer;

	public boolean IsHintFirstTimeOnlineStandard;
	public boolean IsHintFirstTimeOnlinePrivate;
	public boolean IsHintFirstTimeOnlineRookie;
	public boolean IsHintFirstTimeOnlineChallenge;
	public boolean IsHintFirstTimeOnlineDefence;
	public boolean IsHintFirstTimeOnlineFast;
	
	public boolean IsHintCoinsPolicy;

	public static PreferencesHint getLoadInstance(Context ctx) {
		if(sInstance == null) {
			sInstance = new PreferencesHint(ctx);
			sInstance.loadFromPreferences();
			ResourceManager.getInstance().register(sInstance);
		}
		return sInstance;
	}

	@Override
	public void dispose() {
		sInstance = null;
	}
	/**
	 * Assigns no field; it only saves whatever values the flags currently hold.
	 */
	@Override
	public void setDefaultValueAndSave()
	{
		{
			this.saveToPreferences();
		}
	}
}
