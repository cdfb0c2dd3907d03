/*
 * One piece, identified by an id from 1 to 32 that fixes its side, kind and rank. Ids up to 16 are
 * red and the rest are black, and each side's ids run through general, advisors, elephants,
 * chariots, horses, cannons and soldiers. The piece keeps a reference to its Board so that
 * capturing and reviving can edit the board's captured lists. Its position is held in the public x
 * and y, with -1,-1 marking a captured piece.
 */
package com.evdeno.chess;

public final class Chess {

	private Board board;

	private int cid;

	private com.evdeno.chess.Side faction;

	private boolean faceUp;

	private com.evdeno.chess.PieceType kind;

	private String name;

	boolean onBoard;

	int rank;

	public int x;

	public int y;

	/**
	 * Ids outside 1 to 32 are rejected with IllegalArgumentException.
	 */
	protected Chess(int cid, Board board) {
		super();
		this.board = board;

		if ((cid > 0) && (cid < 33)) {
			faceUp = false;
			onBoard = true;
			setCid(cid);
		} else {
			throw new IllegalArgumentException("CID\u7bc4\u570d1~32");
		}
	}

	public boolean canEat(Chess target, boolean ignoreSameKind) {
		boolean canEat = false;

		// The target must belong to the other side and be face up, and the same kind is allowed
		// only with ignoreSameKind. A general eats anything but a soldier, a soldier eats only a
		// soldier or a general, and a cannon never passes here. Advisors, elephants, chariots and
		// horses compare PieceType ordinals.
		if ((target.faction != faction) && (target.faceUp) && ((ignoreSameKind) || (target.kind != kind))) {
			if (kind == PieceType.General) {
				if (target.kind != PieceType.Soldier)
					canEat = true;
			} else if ((kind != PieceType.Advisor) && (kind != PieceType.Elephant) && (kind != PieceType.Chariot)
					&& (kind != PieceType.Horse)) {
				if ((kind != PieceType.Cannon) && (target.kind == PieceType.Soldier || target.kind == PieceType.General))
					canEat = true;
			} else {
				if (kind.ordinal() >= target.kind.ordinal())
					canEat = true;
			}
		}

		return canEat;
	}

	public int getCid() {
		return cid;
	}

	public PieceType getKind() {
		return kind;
	}

	public boolean isFaceUp() {
		return faceUp;
	}

	public void moveTo(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Order matters: this piece takes the target's square before the target is moved to -1,-1.
	 */
	public void moveToGraveyard(Chess target) {
		if (target.faction == Side.Black) {
			board.beatenBlack.add(target);
		} else {
			board.beatenRed.add(target);
		}

		target.onBoard = false;
		moveTo(target.x, target.y);
		target.setPosition(-1, -1);
	}

	/**
	 * Reverse of moveToGraveyard: the target leaves its captured list and is placed on this
	 * piece's current square.
	 */
	public void revive(Chess target) {
		if (target.faction == Side.Black) {
			board.beatenBlack.remove(target);
		} else {
			board.beatenRed.remove(target);
		}

		target.onBoard = true;
		target.moveTo(x, y);
	}

	/**
	 * Also resets the piece to face down and on board. For example, id 19 is over 16, so it is
	 * black, and it falls in 18 to 19, making it an advisor of rank 6. Ids 12 to 16 and 28 to 32
	 * fall through to soldier.
	 */
	public void setCid(int newCid) {
		onBoard = true;
		faceUp = false;
		cid = newCid;

		if (cid > 16) {
			faction = Side.Black;
		} else {
			faction = Side.Red;
		}

		if (cid == 1) {
			name = "\u5e25";
			kind = PieceType.General;
		} else if (cid == 17) {
			name = "\u5c07";
			kind = PieceType.General;
		} else if ((cid == 2) || (cid == 3)) {
			name = "\u4ed5";
			kind = PieceType.Advisor;
		} else if ((cid == 18) || (cid == 19)) {
			name = "\u58eb";
			kind = PieceType.Advisor;
		} else if ((cid == 4) || (cid == 5)) {
			name = "\u76f8";
			kind = PieceType.Elephant;
		} else if ((cid == 20) || (cid == 21)) {
			name = "\u8c61";
			kind = PieceType.Elephant;
		} else if ((cid == 6) || (cid == 7)) {
			name = "\u4fe5";
			kind = PieceType.Chariot;
		} else if ((cid == 22) || (cid == 23)) {
			name = "\u8eca";
			kind = PieceType.Chariot;
		} else if ((cid == 8) || (cid == 9)) {
			name = "\u508c";
			kind = PieceType.Horse;
		} else if ((cid == 24) || (cid == 25)) {
			name = "\u99ac";
			kind = PieceType.Horse;
		} else if ((cid == 10) || (cid == 11)) {
			name = "\u70ae";
			kind = PieceType.Cannon;
		} else if ((cid == 26) || (cid == 27)) {
			name = "\u7832";
			kind = PieceType.Cannon;
		} else if (faction == Side.Red) {
			name = "\u5175";
			kind = PieceType.Soldier;
		} else {
			name = "\u5352";
			kind = PieceType.Soldier;
		}

		if (kind == PieceType.General) {
			rank = 7;
		} else if (kind == PieceType.Advisor) {
			rank = 6;
		} else if (kind == PieceType.Cannon) {
			rank = 5;
		} else if (kind == PieceType.Elephant) {
			rank = 4;
		} else if (kind == PieceType.Chariot) {
			rank = 3;
		} else if (kind == PieceType.Horse) {
			rank = 2;
		} else {
			rank = 1;
		}
	}

	public void setFaceUp(boolean faceUp) {
		this.faceUp = faceUp;
	}

	public void setOnBoard(boolean onBoard) {
		this.onBoard = onBoard;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public boolean isOnBoard() {
		return onBoard;
	}

	public Side getFaction() {
		return faction;
	}
}
