// Stand-in for the AndEngine GLES1 class SoundManager.
package org.anddev.andengine.audio.sound;

/** Sounds play silently, so there is no pool to manage. */
public class SoundManager {
}
