/*
 * Groups the display objects of one replay list row: its stored record, three shadowed text items
 * and a title sprite.
 */
package com.evdeno.ChineseDarkChess2.ReplayList;

import org.anddev.andengine.entity.sprite.Sprite;

import com.evdeno.AUtility.text.ShadowText;
import com.evdeno.ChineseDarkChess2.storage.ReplaySave;

 final class ReplayViewHolder {	 
	ReplaySave replayRecord;//replay records
	ShadowText firstItem,secondItem,thirdItem;
	Sprite titleSprite;
	 
	ReplayViewHolder(ReplayListScene owner) {}

}
