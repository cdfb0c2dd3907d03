/*
 * Best-first path search. The open list stays sorted by cost plus estimate, the cheapest node is
 * expanded, and a neighbor gets a new parent when it is first reached or reached more cheaply.
 * These values are stored on the nodes themselves.
 */
package com.evdeno.chess.path;

import java.util.LinkedList;
import java.util.List;

public final class PathFinder {
	public final List findPath(Node start, Node goal) {
		SortedNodeList openList = new SortedNodeList();
		List closedList = new LinkedList();

		start.cost = 0;
		start.estimate = start.heuristic();
		start.parent = null;
		openList.insertSorted(start);

		while (!openList.isEmpty()) {
			Node node = (Node) openList.removeFirst();

			// The goal is matched by identity. If the open list empties before the goal is found,
			// the goal is unreachable and the method returns null.
			if (node == goal) {
				return buildPath(goal);
			} else {
				List neighbors = node.neighbors();
				for (int i = 0; i < neighbors.size(); ++i) {
					Node neighbor = (Node) neighbors.get(i);

					boolean isOpen = openList.contains(neighbor);
					boolean isClosed = closedList.contains(neighbor);

					float cost = node.cost
							+ node.distanceTo(neighbor);
					if ((isOpen || isClosed) && !(cost < neighbor.cost)) {
						continue;
					}

					neighbor.parent = node;
					neighbor.cost = cost;
					neighbor.estimate = neighbor.heuristic();

					if (isClosed) {
						closedList.remove(neighbor);
					}
					if (isOpen) {
						openList.remove(neighbor);
					}
					openList.insertSorted(neighbor);
				}

				closedList.add(node);
			}
		}
		
		return null;
	}

	/**
	 * Walks parent links back to the start, which has no parent and is left out. The goal comes
	 * last, and a start equal to the goal gives an empty list.
	 */
	private static List buildPath(Node node) {
		LinkedList line = new LinkedList();
		while (node.parent != null) {
			line.addFirst(node);
			node = node.parent;
		}
		return line;
	}
}
