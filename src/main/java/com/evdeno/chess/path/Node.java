/*
 * Base for search nodes; PathFinder writes the package-private parent, cost and estimate fields.
 */
package com.evdeno.chess.path;

import java.util.List;

public abstract class Node implements Comparable {
	Node parent;
	float cost;
    float estimate;

	public abstract List neighbors();
	
	public abstract float distanceTo(Node destination);
	
	public abstract float heuristic();

	@Override
	public int compareTo(Object o) {
		// Orders nodes by cost plus estimate, lowest first, returning the sign of this node's
		// total minus the other's.
		float o1 = ((Node)o).totalCost();
		float o2 = this.totalCost();
		if (o2 - o1 > 0) {
			return 1;
		} else if (o2 - o1 < 0) {
			return -1;
		} else {
			return 0;
		}
	}

	private float totalCost() {
		return cost + estimate;
	}
}
