/*
 * Plays AndEngine sounds stored under string keys; the static enabled flag is shared by every
 * instance, so setEnabled(false) silences all stores at once.
 */
package com.evdeno.AUtility.store;

import com.evdeno.AUtility.Logger;

import java.util.Hashtable;

import org.anddev.andengine.audio.sound.Sound;

public final class SoundStore
{
	private static boolean enabled = true;
	
	private Hashtable sounds = new Hashtable();
	
	private Hashtable musics = new Hashtable();
	
	public static void setEnabled(boolean enabled)
	{
		SoundStore.enabled = enabled;
	}

	public final void playSound(String key)
	{
		if(sounds.get(key) == null)
		{
			Logger.failWith("sound == null; key:" + key);
		}
		Sound sound = (Sound)sounds.get(key);
		// If Logger.failWith returns for a missing key, this null check skips playback.
		if(sound != null && enabled)
		{
			sound.play();
		}
	}

	public final void putSound(String key, Sound sound)
	{
		sounds.put(key, sound);
	}
}
