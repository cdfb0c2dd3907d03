/*
 * Grid cell for the path search, holding a display label, a column and row, and a neighbor list
 * that callers fill in.
 */
package com.evdeno.chess.path;

import java.util.LinkedList;
import java.util.List;

public final class GridNode extends Node {
	private final String label;
	public int row;
	public int col;

	public List neighbors = new LinkedList();

	public GridNode(String name, int x1, int y1) {
		this.label = name;
		this.col = x1;
		this.row = y1;
	}

	@Override
	public final float distanceTo(Node another) {
		// Manhattan distance plus a heuristic that is always 0. So (1,2) to (4,0) costs 5, and
		// nodes are ranked by path cost alone.
		GridNode n = (GridNode) another;
		return (heuristic() + Math.abs(col - n.col) + Math.abs(row - n.row));
	}

	@Override
	public final float heuristic() {
		return 0;
	}

	@Override
	public final List neighbors() {
		return neighbors;
	}
	
	@Override
	public final String toString() {
		return label;
	}
}
