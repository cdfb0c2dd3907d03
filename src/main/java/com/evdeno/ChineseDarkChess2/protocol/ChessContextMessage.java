/*
 * Message whose constructor alone builds a random game setup: a team size, a seed and two
 * eight-slot decks.
 */
package com.evdeno.ChineseDarkChess2.protocol;

import com.evdeno.logging.RandomUtil;

public final class ChessContextMessage extends Message {
	public int teamSize;
	public int randomSeed;
	public int[] rankDeck = new int[8];
	public int[] boardState = new int[32];
	public int[] faceDeck = new int[8];

	public ChessContextMessage() {
		type = MessageType.ChessContext;
		teamSize = RandomUtil.nextInt(2, 9);
		// 亂數範圍為 1 ~ 100
		randomSeed = RandomUtil.nextInt(1, 100);
		// Each deck starts as 1 through 8 in order before RandomUtil.shuffle reorders it;
		// boardState is left at its default zeros.
		for (int i = 0; i < rankDeck.length; i++) {
			rankDeck[i] = i + 1;
		}
		RandomUtil.shuffle(rankDeck, 5);
		for (int i = 0; i < faceDeck.length; i++) {
			faceDeck[i] = i + 1;
		}
		RandomUtil.shuffle(faceDeck, 5);
	}
}
