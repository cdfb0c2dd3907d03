// Stand-in for the AndEngine GLES1 class HorizontalAlign.
package org.anddev.andengine.util;

public enum HorizontalAlign {
	LEFT,
	CENTER,
	RIGHT;
}
