// Stand-in for the AndEngine GLES1 class Sound.
package org.anddev.andengine.audio.sound;

/** A loaded sound effect; it plays silently. */
public class Sound {
	public void play() {
	}
}
