package com.evdeno.ChineseDarkChess2.MainGame;

/**
 * The 30 faces of the face sheet, in sheet order. The names are the texture keys and the text of a
 * Face message.
 */
public enum FaceName {
	F01, F02, F03, F04, F05, F06, F07, F08, F09, F10,
	F11, F12, F13, F14, F15, F16, F17, F18, F19, F20,
	F21, F22, F23, F24, F25, F26, F27, F28, F29, F30;

	/**
	 * Unknown names return null.
	 */
	public static FaceName fromName(final String name) {
		FaceName[] vals = values();
		for (int i = 0; i < vals.length; i++)
			if (vals[i].name().equals(name))
				return vals[i];
		return null;
	}
}
