/*
 * Two difficulty levels: Easy and Normal.
 */
package com.evdeno.chess;

public enum Difficulty {

	Easy,

	Normal;
}
