/*
 * Adds nothing to ObjectList; it only gives that list its own final type.
 */
package com.evdeno.ChineseDarkChess2.Center;

import com.evdeno.util.ObjectList;

@SuppressWarnings("serial")
public final class CenterBaseMessageB extends ObjectList {
}
