/*
 * Enum with a single tag constant, aTag, built with 0.
 */
package com.evdeno.ChineseDarkChess2.RoleBackgroundSetting;

public enum RoleTag {
	aTag(0);

	RoleTag(int i) {
	}
}
