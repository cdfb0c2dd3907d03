/*
 * Three public string fields, each starting as an empty string.
 */
package com.evdeno.ChineseDarkChess2.Store;

public final class LabelSet {
	public String first = "";
	public String second = "";
	public String third = "";
}
