/*
 * Picks the computer player's next action on an 8-column by 4-row board where pieces can lie face
 * down. chooseMove, the one public method, tries a fixed sequence of stages and returns as soon as
 * one yields an action: captures and escapes come first, then chases of enemy pieces, then flips
 * of hidden pieces, and last a random move or giving up. The helpers query the shared board
 * through neighbor lookups, cannon jump-line scans and a fresh per-cell snapshot of piece ids, and
 * they judge safety from adjacent pieces and enemy cannons. A grid of 32 path nodes held in a
 * field is rewired before each path search so that only empty cells connect. Temporary edges out
 * of the chasing piece and into its target are added for each search and removed after it. The
 * side and last-moved fields are set at the start of each chooseMove call, and several helpers
 * read them.
 */
package com.evdeno.chess;

import android.util.Log;

import com.evdeno.chess.path.GridNode;
import com.evdeno.chess.path.PathFinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Random;

// 电脑对手：根据当前局面选出下一步动作。
public final class ChessAi {
    /**
     * Compared by ordinal against Difficulty.Normal. Below it, the interception stage never
     * returns a move and the far chase fires only on 40 of 100 possible random draws.
     */
    private Difficulty level;
    /**
     * Set from the argument at the start of every chooseMove call. removeThreatened,
     * findLowThreatHidden and findFarChase read it to tell the AI's pieces from the opponent's, so
     * they rely on chooseMove having set it.
     */
    private Side side;
    /**
     * Shared source for every random choice: the opening flip, picks among candidate flips and
     * moves, and the 40 percent far-chase roll.
     */
    private Random random = new Random();
    /**
     * The game board every query reads. findFarChase also overwrites an attacker's coordinates for
     * a moment and restores them.
     */
    private Board board;
    /**
     * Snapshot of board.lastChess taken when chooseMove starts. The trapped-piece, escape and
     * cannon-avoidance stages react to it.
     */
    private Chess lastMoved;
    /**
     * Remembers chases by piece and move number. Every chase candidate must pass canFollowAttack
     * with the current move count, and each chase actually played is recorded with addRecord.
     */
    private AttackHistory chaseTracker = new AttackHistory();
    /**
     * One path node per cell, 32 in all, added in row-major order so the index equals row * 8 +
     * col. Their neighbor lists form a directed graph that is rewired before every search.
     */
    private ArrayList<GridNode> nodes = new ArrayList<>();
    /**
     * Runs searches over the nodes graph. findFarChase treats element 0 of a returned path as the
     * cell the attacker steps into next.
     */
    private PathFinder pathFinder = new PathFinder();

    /**
     * The node grid is built once here and never rebuilt; afterwards only the nodes' neighbor
     * lists change.
     */
    public ChessAi(Board board, Difficulty level) {
        this.board = board;
        this.level = level;
        initNodes();
    }

    /**
     * Linear scan over the 32 nodes. Coordinates off the board match nothing and return null,
     * which is how the edge-linking code detects a missing neighbor at the board's edge.
     */
    private GridNode getNode(int col, int row) {
        for (int i = 0; i < nodes.size(); i++) {
            var node = nodes.get(i);
            if (node.col == col && node.row == row) {
                return node;
            }
        }
        return null;
    }

    /**
     * Returns the cell one step from src in dir without any bounds or occupancy check, so callers
     * first confirm the step with canMoveTo. Any direction other than Top, Down or Left is treated
     * as Right.
     */
    private Point neighborPosition(Chess src, Direction dir) {
        int col = src.x;
        int row = src.y;
        if (dir == Direction.Top) {
            row -= 1;
        } else if (dir == Direction.Down) {
            row += 1;
        } else if (dir == Direction.Left) {
            col -= 1;
        } else {
            col += 1;
        }
        return new Point(this, col, row);
    }

    /**
     * Picks the square src moves to when closing in on dst together with another attacker. The
     * attacker nearest to src by Manhattan distance, src excluded, is chosen. If it shares src's
     * column, src slides along its row to dst's column; if it shares src's row, src slides along
     * its column to dst's row. Otherwise src steps one cell toward dst's row, or toward dst's
     * column when the rows already match. Example: src (4,3), other attacker (2,1), dst (4,1): no
     * shared line, and dst row 1 < 3, so the result is (4,2).
     */
    private Point approachPosition(Chess src, Chess dst, ArrayList<Chess> attackers) {
        int col = src.x;
        int row = src.y;
        // 1000 exceeds any Manhattan distance on an 8 by 4 board, which is at most 10, so the
        // first attacker other than src always replaces it.
        int minLen = 1000;
        Chess bestAttacker = null;
        for (int i = 0; i < attackers.size(); i++) {
            if (attackers.get(i) != src) {
                int len = Math.abs(src.x - attackers.get(i).x) + Math.abs(src.y - attackers.get(i).y);
                if (len < minLen) {
                    minLen = len;
                    bestAttacker = attackers.get(i);
                }
            }
        }
        if (bestAttacker.x == src.x) {
            col = dst.x;
        } else if (bestAttacker.y == src.y) {
            row = dst.y;
        } else if (dst.y > row) {
            row += 1;
        } else if (dst.y < row) {
            row -= 1;
        } else if (dst.x > col) {
            col += 1;
        } else {
            col -= 1;
        }
        return new Point(this, col, row);
    }

    /**
     * Eat actions compete by the rank of the captured piece and move actions by the rank of the
     * moving piece, on one shared scale starting at -1. Eats win ties through >=, while moves need
     * a strictly higher rank. So an eat and a move of equal rank resolve to the eat in either
     * order, and among equal-ranked eats the last one wins. Other action types are ignored, and
     * null is returned when no eat or move is present.
     */
    private static PendingAction selectBestAction(ArrayList<PendingAction> actions) {
        int rank = -1;
        PendingAction action = null;
        for (int i = 0; i < actions.size(); i++) {
            if (actions.get(i).action == ActionType.EatChess) {
                if (actions.get(i).destination.rank >= rank) {
                    rank = actions.get(i).destination.rank;
                    action = actions.get(i);
                }
            } else if (actions.get(i).action == ActionType.MoveChess) {
                if (actions.get(i).source.rank > rank) {
                    rank = actions.get(i).source.rank;
                    action = actions.get(i);
                }
            }
        }
        return action;
    }

    /**
     * Walks from (col,row) one cell at a time in dir over a fresh id layout and returns the piece
     * in the second occupied cell, the one a cannon standing there could jump over a single screen
     * to reach. The walk returns null when it leaves the 8 by 4 board or runs out of steps, and
     * the starting cell is never counted. Example: from (1,0) going Right with pieces at (3,0) and
     * (5,0), (3,0) is the screen and the piece at (5,0) is returned.
     */
    private Chess findCannonTarget(int col, int row, Direction dir) {
        int cnt = 0;
        var layout = boardLayout();
        // Step limit: 4 for vertical walks and 8 for horizontal ones. The bounds checks below end
        // the walk as soon as it leaves the board.
        int cntGrid = dir == Direction.Top || dir == Direction.Down ? 4 : 8;
        // Down and Right increase the coordinate, while Top and Left decrease it.
        int step = dir == Direction.Down || dir == Direction.Right ? 1 : -1;
        for (int i = 0; i < cntGrid; i++) {
            if (dir == Direction.Top || dir == Direction.Down) {
                row += step;
            } else {
                col += step;
            }
            if (col < 0 || col >= 8) {
                return null;
            } else if (row < 0 || row >= 4) {
                return null;
            }
            // An id of 0 marks an empty cell. Every occupied cell counts toward the screen,
            // whether face up or down and whichever side owns it.
            if (layout[col][row] != 0) {
                cnt += 1;
            }
            if (cnt == 2) {
                int cid = layout[col][row];
                return board.getAliveChessById(cid);
            }
        }
        return null;
    }

    /**
     * Returns the cannon-jump target in dir, not the adjacent piece. findCannonTargets and
     * findAttackTargets inherit that meaning.
     */
    private Chess findCannonTargetInDirection(Direction dir, Chess chess) {
        return findCannonTarget(chess.x, chess.y, dir);
    }

    /**
     * Returns the first face-up piece of side, in board.alive order, whose kind ordinal is at
     * least that of kind, skipping the General. It is the first match in list order, not the
     * highest-ranked one, and null when none qualifies.
     */
    private Chess findStrongPiece(Side side, PieceType kind) {
        for (int i = 0; i < board.alive.size(); i++) {
            Chess chess = board.alive.get(i);
            if (chess != null && chess.isFaceUp() && chess.getFaction() == side &&
                    chess.getKind() != PieceType.General && chess.getKind().ordinal() >= kind.ordinal()) {
                return chess;
            }
        }
        return null;
    }

    /**
     * Lists the face-up pieces of attacker's own faction that stand next to attacker and can eat
     * dst. isSafeCapture uses these as the pieces that could strike back after a capture. The list
     * comes back empty without any lookup when attacker is a General, or when attacker is a Cannon
     * and dst is a Chariot or Horse.
     */
    private ArrayList<Chess> findAttackers(Chess attacker, Chess dst) {
        var ret = new ArrayList<Chess>();
        if (attacker.getKind() != PieceType.General &&
                !(attacker.getKind() == PieceType.Cannon &&
                        (dst.getKind() == PieceType.Chariot || dst.getKind() == PieceType.Horse))) {
            Chess top = neighborPiece(Direction.Top, attacker.x, attacker.y);
            if (top != null && top.isFaceUp() && top.getFaction() == attacker.getFaction() && top.canEat(dst, true)) {
                ret.add(top);
            }
            Chess down = neighborPiece(Direction.Down, attacker.x, attacker.y);
            if (down != null && down.isFaceUp() && down.getFaction() == attacker.getFaction() && down.canEat(dst, true)) {
                ret.add(down);
            }
            Chess left = neighborPiece(Direction.Left, attacker.x, attacker.y);
            if (left != null && left.isFaceUp() && left.getFaction() == attacker.getFaction() && left.canEat(dst, true)) {
                ret.add(left);
            }
            Chess right = neighborPiece(Direction.Right, attacker.x, attacker.y);
            if (right != null && right.isFaceUp() && right.getFaction() == attacker.getFaction() && right.canEat(dst, true)) {
                ret.add(right);
            }
        }
        return ret;
    }

    /**
     * Collects the jump target in each of the four directions whose face-up state equals isFaceUp,
     * of either faction, so callers filter by faction themselves. There are at most four results,
     * in Top, Down, Left, Right order.
     */
    private ArrayList<Chess> findCannonTargets(Chess chess, boolean isFaceUp) {
        var ret = new ArrayList<Chess>();
        Chess top = findCannonTargetInDirection(Direction.Top, chess);
        if (top != null && top.isFaceUp() == isFaceUp) {
            ret.add(top);
        }
        Chess down = findCannonTargetInDirection(Direction.Down, chess);
        if (down != null && down.isFaceUp() == isFaceUp) {
            ret.add(down);
        }
        Chess left = findCannonTargetInDirection(Direction.Left, chess);
        if (left != null && left.isFaceUp() == isFaceUp) {
            ret.add(left);
        }
        Chess right = findCannonTargetInDirection(Direction.Right, chess);
        if (right != null && right.isFaceUp() == isFaceUp) {
            ret.add(right);
        }
        return ret;
    }

    /**
     * Pairs each face-up piece of side with each adjacent face-up enemy. With allUnderSafe true, a
     * pair is kept only when isSafeCapture approves it, and that method itself requires canEat for
     * non-cannon sources. With false, the pair only needs src.canEat(dst, true) and gets no safety
     * test. Callers order the pairs with ScoreComparator and play the first one.
     */
    private ArrayList<ChessPair> findCapturePairs(Side side, boolean allUnderSafe) {
        var pairs = new ArrayList<ChessPair>();
        for (int i = 0; i < board.alive.size(); i++) {
            Chess src = board.alive.get(i);
            if (src == null || !src.isFaceUp() || src.getFaction() != side) {
                continue;
            }
            ArrayList<Chess> aliveChesses = aliveNeighbors(src.x, src.y);
            for (int j = 0; j < aliveChesses.size(); j++) {
                Chess dst = aliveChesses.get(j);
                if (dst == null || !dst.isFaceUp() || dst.getFaction() == side) {
                    continue;
                }
                if (allUnderSafe || src.canEat(dst, true)) {
                    if (allUnderSafe == false || isSafeCapture(src, dst, true, true)) {
                        ChessPair pair = new ChessPair(Objects.requireNonNull(board));
                        pair.first = src;
                        pair.second = dst;
                        pairs.add(pair);
                    }
                }
            }
        }
        return pairs;
    }

    /**
     * Searches for a path from src's cell to cursor's cell that enters cursor only from the side
     * named by obstacle. It gives src's own occupied cell edges to its empty neighbors, adds one
     * edge into cursor from the cell on that side, and runs the search. When that side cell is off
     * the board or occupied, no entry edge is added. findFarChase checks the returned path for
     * null.
     */
    private List simulateMove(Chess src, Chess cursor, Direction obstacle) {
        updateNodeLinks(src);
        int col = cursor.x;
        int row = cursor.y;
        GridNode target = getNode(col, row);
        var aliveChesses = neighborPieces(col, row);
        if (obstacle == Direction.Top) {
            row -= 1;
            GridNode top = getNode(col, row);
            // Slot 0 of neighborPieces is the Top neighbor. Null there means the cell is empty or
            // off the board, and the null check on the node covers the off-board case.
            if (aliveChesses.get(0) == null) {
                if (top != null)
                    top.neighbors.add(target);
            }
        } else if (obstacle == Direction.Down) {
            row += 1;
            GridNode down = getNode(col, row);
            if (aliveChesses.get(1) == null) {
                if (down != null)
                    down.neighbors.add(target);
            }
        } else if (obstacle == Direction.Left) {
            col -= 1;
            GridNode left = getNode(col, row);
            if (aliveChesses.get(2) == null) {
                if (left != null)
                    left.neighbors.add(target);
            }
        } else {
            col += 1;
            GridNode right = getNode(col, row);
            if (aliveChesses.get(3) == null) {
                if (right != null)
                    right.neighbors.add(target);
            }
        }
        GridNode from = getNode(src.x, src.y);
        GridNode to = getNode(cursor.x, cursor.y);
        List chesses = pathFinder.findPath(from, to);
        // Both changes must be undone after the search so that later searches start from the plain
        // empty-cell graph. clearNode drops src's outgoing edges, and refreshAround rebuilds the
        // four cells around cursor, which discards the added entry edge.
        clearNode(src);
        refreshAround(cursor);
        return chesses;
    }

    /**
     * Rebuilds the edges of the four cells orthogonally next to src, and refreshNode ignores any
     * that fall off the board. This removes entry edges added into src's cell by linkNode or
     * simulateMove.
     */
    private void refreshAround(Chess src) {
        int col = src.x;
        int row = src.y;
        refreshNode(col, row + 1);
        refreshNode(col, row - 1);
        refreshNode(col - 1, row);
        refreshNode(col + 1, row);
    }

    /**
     * Adds the piece at (col,row) when there is one, it is face up and it can eat dst; these are
     * the only checks made here. The interception stage passes coordinates up to two cells from
     * dst.
     */
    private void addIfAttacker(ArrayList<Chess> chesses, Chess dst, int col, int row) {
        Chess attacker = board.getChessAt(col, row);
        if (attacker != null && attacker.isFaceUp() && attacker.canEat(dst, true)) {
            chesses.add(attacker);
        }
    }

    /**
     * Drops every candidate that has a face-up neighbor outside the AI's side whose kind ordinal
     * is above that of kind. The index steps back after each removal so the element shifted into
     * slot i is still examined. It reads the side field.
     */
    private void removeThreatened(ArrayList<Chess> candidates, PieceType kind) {
        for (int i = 0; i < candidates.size(); i++) {
            Chess chess = candidates.get(i);
            var neighbors = aliveNeighbors(chess.x, chess.y);
            for (int j = 0; j < neighbors.size(); j++) {
                if (neighbors.get(j).getFaction() == side) {
                    continue;
                }
                if (neighbors.get(j).getKind().ordinal() > kind.ordinal()) {
                    candidates.remove(i);
                    i -= 1;
                    break;
                }
            }
        }
    }

    /**
     * True when the cell one step from (col,row) in dir lies inside the 8 by 4 board and holds no
     * piece. Only plain moves into empty cells count, not captures.
     */
    private boolean canMoveTo(Direction dir, int col, int row) {
        if (dir == Direction.Top) {
            row -= 1;
        } else if (dir == Direction.Down) {
            row += 1;
        } else if (dir == Direction.Left) {
            col -= 1;
        } else {
            col += 1;
        }
        if (col < 0 || col >= 8 || row < 0 || row >= 4) {
            return false;
        }
        return board.getChessAt(col, row) == null;
    }

    /**
     * Judges a landing cell from its neighbors. chess is removed first because, when it steps in
     * from an adjacent cell, it would otherwise count as its own friend. Among face-up neighbors
     * it finds the strongest friend and the strongest enemy by kind ordinal. The cell is safe when
     * there is no enemy, when chess outranks the strongest enemy, or when the strongest friend
     * ranks at least as high as that enemy. Example with ordinals: chess 3, enemy 5, friend 5
     * gives true, while friend 4 gives false. Cannon lines and canEat play no part.
     */
    private boolean isSafeAt(Chess chess, int col, int row) {
        var neighbors = neighborPieces(col, row);
        for (int j = 0; j < neighbors.size(); j++) {
            if (neighbors.get(j) != null) {
                if (neighbors.get(j) == chess) {
                    // Removal shifts later entries, so positions stop matching directions. The
                    // loop below does not rely on positions.
                    neighbors.remove(j);
                    break;
                }
            }
        }
        Chess strongestFriend = null;
        Chess strongestEnemy = null;
        for (int i = 0; i < neighbors.size(); i++) {
            Chess neighbor = neighbors.get(i);
            if (neighbor != null && neighbor.isFaceUp() && neighbor.getFaction() == chess.getFaction()) {
                if (strongestFriend == null) {
                    strongestFriend = neighbor;
                } else if (neighbor.getKind().ordinal() > strongestFriend.getKind().ordinal()) {
                    strongestFriend = neighbor;
                }
            } else if (neighbor != null && neighbor.isFaceUp() && neighbor.getFaction() != chess.getFaction()) {
                if (strongestEnemy == null || neighbor.getKind().ordinal() > strongestEnemy.getKind().ordinal()) {
                    strongestEnemy = neighbor;
                }
            }
        }
        if (strongestEnemy == null) {
            return true;
        }
        if (chess.getKind().ordinal() > strongestEnemy.getKind().ordinal()) {
            return true;
        }
        return strongestFriend != null && strongestFriend.getKind().ordinal() >= strongestEnemy.getKind().ordinal();
    }

    /**
     * A cannon source is judged only by whether countPiecesBetween reports exactly one piece
     * between it and dst. Any other source must be adjacent and able to eat dst. The method then
     * looks for dst's friends beside dst that could eat src, and if there are none the capture is
     * safe. Two cases are also accepted outright: a Cannon target taken by a piece of ordinal
     * below 5, and a General taken by a Soldier. Otherwise the capture is unsafe as soon as
     * board.isValidMove allows one of those friends onto src.
     */
    private boolean isSafeCapture(Chess src, Chess dst, boolean isUnderSafeRightNow, boolean distanceUnlimited) {
        if (src.getKind() == PieceType.Cannon) {
            if (board.countPiecesBetween(src.x, src.y, dst.x, dst.y) == 1) {
                return true;
            }
            return false;
        }
        if (!Board.isAdjacentMove(src, dst.x, dst.y)) {
            return false;
        }
        if (src.canEat(dst, true) == false) {
            return false;
        }
        ArrayList<Chess> attackers = findAttackers(dst, src);
        if (attackers.size() == 0) {
            return true;
        }
        if (dst.getKind() == PieceType.Cannon) {
            if (src.getKind().ordinal() < 5) {
                return true;
            }
        }
        if (dst.getKind() == PieceType.General && src.getKind() == PieceType.Soldier) {
            return true;
        }
        for (int i = 0; i < attackers.size(); i++) {
            if (board.isValidMove(attackers.get(i), src, false)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the list holds a face-up piece not of side that is a General, Advisor or Elephant.
     * Nulls are skipped, so the four-slot lists from neighborPieces can be passed in directly.
     */
    private static boolean containsGuard(Side side, ArrayList<Chess> chesses) {
        for (int i = 0; i < chesses.size(); i++) {
            Chess chess = chesses.get(i);
            if (chess == null || !chess.isFaceUp() || chess.getFaction() == side) {
                continue;
            }
            if (chess.getKind() == PieceType.General || chess.getKind() == PieceType.Advisor ||
                    chess.getKind() == PieceType.Elephant) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a fresh [col][row] snapshot of piece ids, 8 by 4, reading the 32 cells in row-major
     * order. Empty cells and pieces with onBoard false hold 0. Every call returns a new array, so
     * writing to it never affects the board.
     */
    private int[][] boardLayout() {
        int[][] ret = new int[8][4];
        for (int i = 0; i < 32; i++) {
            int col = i % 8;
            int row = i / 8;
            Chess chess = board.getChessAt(col, row);
            if (chess == null || !chess.onBoard) {
                ret[col][row] = 0;
            } else {
                ret[col][row] = chess.getCid();
            }
        }
        return ret;
    }

    /**
     * Refuses steps off the 8 by 4 board with null, and otherwise returns whatever
     * board.getChessAt holds one step away in dir. Callers treat null as off the board or empty.
     * Any direction other than Top, Down or Left counts as Right.
     */
    private Chess neighborPiece(Direction dir, int col, int row) {
        if (dir == Direction.Top) {
            if (row <= 0) {
                return null;
            }
            row -= 1;
        } else if (dir == Direction.Down) {
            if (row >= 3) {
                return null;
            }
            row += 1;
        } else if (dir == Direction.Left) {
            if (col <= 0) {
                return null;
            }
            col -= 1;
        } else {
            if (col >= 7) {
                return null;
            }
            col += 1;
        }
        return board.getChessAt(col, row);
    }

    /**
     * Scans column by column from col 0, lowest row first within each column, and returns the
     * first face-up Cannon of side, or null if there is none.
     */
    private Chess findCannon(Side side) {
        var layout = boardLayout();
        for (int col = 0; col < 8; col++) {
            for (int row = 0; row < 4; row++) {
                int cid = layout[col][row];
                Chess chess = board.getAliveChessById(cid);
                if (chess != null && chess.isFaceUp() && chess.getFaction() == side &&
                        chess.getKind() == PieceType.Cannon) {
                    return chess;
                }
            }
        }
        return null;
    }

    /**
     * Creates the 32 nodes in row-major order, i = row * 8 + col, each named "(col,row)". For
     * example, i = 13 gives col 5, row 1 and the name "(5,1)". Edges are filled in later by the
     * refresh and link methods.
     */
    private void initNodes() {
        for (int i = 0; i < 32; i++) {
            int col = i % 8;
            int row = i / 8;
            String name = "(" + col + "," + row + ")";
            GridNode node = new GridNode(name, col, row);
            nodes.add(node);
        }
    }

    /**
     * Resets one cell's outgoing edges to the plain movement graph. An empty cell links to each
     * adjacent empty cell on the board, while an occupied cell keeps no outgoing edges, so plain
     * paths run only through empty cells. The bounds check is needed because getNode returns null
     * off the board, and me.neighbors would then throw.
     */
    private void refreshNode(int col, int row) {
        if (col < 0 || col >= 8 || row < 0 || row >= 4) {
            return;
        }
        GridNode me = getNode(col, row);
        me.neighbors.clear();
        GridNode top = getNode(col, row - 1);
        GridNode down = getNode(col, row + 1);
        GridNode left = getNode(col - 1, row);
        GridNode right = getNode(col + 1, row);
        Chess src = board.getChessAt(col, row);
        ArrayList<Chess> aliveChesses = neighborPieces(col, row);
        if (src == null) {
            if (aliveChesses.get(0) == null && top != null) {
                me.neighbors.add(top);
            }
            if (aliveChesses.get(1) == null && down != null) {
                me.neighbors.add(down);
            }
            if (aliveChesses.get(2) == null && left != null) {
                me.neighbors.add(left);
            }
            if (aliveChesses.get(3) == null && right != null) {
                me.neighbors.add(right);
            }
        }
    }

    /**
     * Drops every outgoing edge of the cell chess stands on, undoing updateNodeLinks after a
     * search. Because that cell is occupied, this is also what refreshNode would leave there.
     */
    private void clearNode(Chess chess) {
        GridNode node = getNode(chess.x, chess.y);
        node.neighbors.clear();
    }

    // 棋子走到该格后，是否不会被相邻的敌子或敌方的炮吃掉。
    private boolean isSquareSafe(Chess src, int col, int row) {
        // Face-up enemy pieces adjacent to the cell are gathered first, and each one is asked
        // whether it could eat src there.
        var threats = new ArrayList<Chess>();
        Chess top = neighborPiece(Direction.Top, col, row);
        if (top != null && top.isFaceUp() && top.getFaction() != src.getFaction()) {
            threats.add(top);
        }
        Chess down = neighborPiece(Direction.Down, col, row);
        if (down != null && down.isFaceUp() && down.getFaction() != src.getFaction()) {
            threats.add(down);
        }
        Chess left = neighborPiece(Direction.Left, col, row);
        if (left != null && left.isFaceUp() && left.getFaction() != src.getFaction()) {
            threats.add(left);
        }
        Chess right = neighborPiece(Direction.Right, col, row);
        if (right != null && right.isFaceUp() && right.getFaction() != src.getFaction()) {
            threats.add(right);
        }
        for (int j = 0; j < threats.size(); j++) {
            if (threats.get(j).canEat(src, true)) {
                return false;
            }
        }
        // The layout is the current one, so src still sits on its old cell. That cell is never a
        // threat, but it can serve as the screen in a cannon line through (col,row).
        Chess topCannon = findCannonTarget(col, row, Direction.Top);
        if (topCannon != null && topCannon.isFaceUp() && topCannon.getFaction() != src.getFaction()) {
            if (topCannon.getKind() == PieceType.Cannon) {
                return false;
            }
        }
        Chess downCannon = findCannonTarget(col, row, Direction.Down);
        if (downCannon != null && downCannon.isFaceUp() && downCannon.getFaction() != src.getFaction()) {
            if (downCannon.getKind() == PieceType.Cannon) {
                return false;
            }
        }
        Chess leftCannon = findCannonTarget(col, row, Direction.Left);
        if (leftCannon != null && leftCannon.isFaceUp() && leftCannon.getFaction() != src.getFaction()) {
            if (leftCannon.getKind() == PieceType.Cannon) {
                return false;
            }
        }
        Chess rightCannon = findCannonTarget(col, row, Direction.Right);
        if (rightCannon != null && rightCannon.isFaceUp() && rightCannon.getFaction() != src.getFaction()) {
            if (rightCannon.getKind() == PieceType.Cannon) {
                return false;
            }
        }
        return true;
    }

    /**
     * Always returns exactly four entries in the fixed order Top, Down, Left, Right, keeping nulls
     * for empty or off-board cells. refreshNode, updateNodeLinks, linkNode and simulateMove index
     * it by position.
     */
    private ArrayList<Chess> neighborPieces(int col, int row) {
        ArrayList<Chess> ret = new ArrayList<Chess>();
        ret.add(neighborPiece(Direction.Top, col, row)); // 0
        ret.add(neighborPiece(Direction.Down, col, row)); // 1
        ret.add(neighborPiece(Direction.Left, col, row)); // 2
        ret.add(neighborPiece(Direction.Right, col, row)); // 3
        return ret;
    }

    /**
     * Every face-up Cannon of side, in the same column-by-column order as findCannon. chooseMove
     * keeps this list and later uses its first element for a flip.
     */
    private ArrayList<Chess> findCannons(Side side) {
        var ret = new ArrayList<Chess>();
        var layout = boardLayout();
        for (int col = 0; col < 8; col++) {
            for (int row = 0; row < 4; row++) {
                int cid = layout[col][row];
                Chess chess = board.getAliveChessById(cid);
                if (chess != null && chess.isFaceUp() && chess.getFaction() == side &&
                        chess.getKind() == PieceType.Cannon) {
                    ret.add(chess);
                }
            }
        }
        return ret;
    }

    /**
     * Rebuilds all 32 cells from the current board, which also clears any leftover temporary
     * edges. findFarChase calls it before its searches.
     */
    private void refreshAllNodes() {
        for (int i = 0; i < 32; i++) {
            int col = i % 8;
            int row = i / 8;
            refreshNode(col, row);
        }
    }

    /**
     * Like refreshNode but without the empty-cell test: the cell chess stands on gets edges to
     * each adjacent empty cell, so a path search can start from an occupied cell. clearNode undoes
     * it.
     */
    private void updateNodeLinks(Chess chess) {
        int col = chess.x;
        int row = chess.y;
        GridNode me = getNode(col, row);
        me.neighbors.clear();
        GridNode top = getNode(col, row - 1);
        GridNode down = getNode(col, row + 1);
        GridNode left = getNode(col - 1, row);
        GridNode right = getNode(col + 1, row);
        ArrayList<Chess> aliveChesses = neighborPieces(col, row);
        // 0
        if (aliveChesses.get(0) == null) {
            if (top != null)
                me.neighbors.add(top);
        }
        // 1
        if (aliveChesses.get(1) == null) {
            if (down != null)
                me.neighbors.add(down);
        }
        // 2
        if (aliveChesses.get(2) == null) {
            if (left != null)
                me.neighbors.add(left);
        }
        // 3
        if (aliveChesses.get(3) == null) {
            if (right != null)
                me.neighbors.add(right);
        }
    }

    /**
     * Collects every face-down piece on the layout and picks one uniformly at random, or returns
     * null when none is left.
     */
    private Chess randomHiddenPiece() {
        var ret = new ArrayList<Chess>();
        var layout = boardLayout();
        for (int col = 0; col < 8; col++) {
            for (int row = 0; row < 4; row++) {
                int cid = layout[col][row];
                Chess chess = board.getAliveChessById(cid);
                if (chess != null && !chess.isFaceUp()) {
                    ret.add(chess);
                }
            }
        }
        if (ret.size() == 0) {
            return null;
        } else {
            return ret.get(random.nextInt(ret.size()));
        }
    }

    /**
     * Only face-up adjacent pieces of either side, in Top, Down, Left, Right order with no nulls.
     * Unlike neighborPieces, positions here do not map to directions.
     */
    private ArrayList<Chess> aliveNeighbors(int col, int row) {
        ArrayList<Chess> ret = new ArrayList<Chess>();
        Chess top = neighborPiece(Direction.Top, col, row);
        if (top != null && top.isFaceUp()) {
            ret.add(top);
        }
        Chess down = neighborPiece(Direction.Down, col, row);
        if (down != null && down.isFaceUp()) {
            ret.add(down);
        }
        Chess left = neighborPiece(Direction.Left, col, row);
        if (left != null && left.isFaceUp()) {
            ret.add(left);
        }
        Chess right = neighborPiece(Direction.Right, col, row);
        if (right != null && right.isFaceUp()) {
            ret.add(right);
        }
        return ret;
    }


    /**
     * Face-up pieces of side that have at least one empty adjacent cell. The else-if chain adds
     * each piece once even when several directions are open.
     */
    private ArrayList<Chess> findMovablePieces(Side side) {
        var ret = new ArrayList<Chess>();
        var layout = boardLayout();
        for (int col = 0; col < 8; col++) {
            for (int row = 0; row < 4; row++) {
                int cid = layout[col][row];
                Chess chess = board.getAliveChessById(cid);
                if (chess != null && chess.isFaceUp() && chess.getFaction() == side) {
                    if (canMoveTo(Direction.Top, chess.x, chess.y)) {
                        ret.add(chess);
                    } else if (canMoveTo(Direction.Down, chess.x, chess.y)) {
                        ret.add(chess);
                    } else if (canMoveTo(Direction.Left, chess.x, chess.y)) {
                        ret.add(chess);
                    } else if (canMoveTo(Direction.Right, chess.x, chess.y)) {
                        ret.add(chess);
                    }
                }
            }
        }
        return ret;
    }

    /**
     * The reverse of updateNodeLinks: each empty cell next to chess gets an edge into chess's
     * cell, so a search can end on an occupied target. refreshAround removes these edges again.
     */
    private void linkNode(Chess chess) {
        int col = chess.x;
        int row = chess.y;
        GridNode me = getNode(col, row);
        var top = getNode(col, row - 1);
        var down = getNode(col, row + 1);
        var left = getNode(col - 1, row);
        var right = getNode(col + 1, row);
        ArrayList<Chess> aliveChesses = neighborPieces(col, row);
        if (aliveChesses.get(0) == null) {
            if (top != null)
                top.neighbors.add(me);
        }
        if (aliveChesses.get(1) == null) {
            if (down != null)
                down.neighbors.add(me);
        }
        if (aliveChesses.get(2) == null) {
            if (left != null)
                left.neighbors.add(me);
        }
        if (aliveChesses.get(3) == null) {
            if (right != null)
                right.neighbors.add(me);
        }
    }

    /**
     * Picks a random face-down piece from board.alive that has no face-up opposing General,
     * Advisor or Elephant beside it, where opposing is judged against the side field. Returns null
     * when nothing is hidden or every hidden piece is so placed.
     */
    private Chess findLowThreatHidden() {
        ArrayList<Chess> ret = new ArrayList<Chess>();
        for (int i = 0; i < board.alive.size(); i++) {
            Chess chess = board.alive.get(i);
            if (chess != null && !chess.isFaceUp()) {
                ret.add(chess);
            }
        }
        for (int i = 0; i < ret.size(); i++) {
            Chess chess = ret.get(i);
            ArrayList<Chess> aliveChesses = neighborPieces(chess.x, chess.y);
            if (containsGuard(side, aliveChesses)) {
                ret.remove(i);
                i -= 1;
            }
        }
        if (ret.size() == 0) {
            return null;
        }
        return ret.get(random.nextInt(ret.size()));
    }

    /**
     * A point for each empty adjacent cell on the board, in Top, Down, Left, Right order. Occupied
     * cells are left out, so captures are not included.
     */
    private ArrayList<Point> reachableCells(int col, int row) {
        ArrayList<Point> ret = new ArrayList<Point>();
        if (canMoveTo(Direction.Top, col, row)) {
            ret.add(new Point(this, col, row - 1));
        }
        if (canMoveTo(Direction.Down, col, row)) {
            ret.add(new Point(this, col, row + 1));
        }
        if (canMoveTo(Direction.Left, col, row)) {
            ret.add(new Point(this, col - 1, row));
        }
        if (canMoveTo(Direction.Right, col, row)) {
            ret.add(new Point(this, col + 1, row));
        }
        return ret;
    }

    /**
     * Same test as reachableCells, but returns directions. It is non-empty for any piece that
     * findMovablePieces returned, which the final random move relies on.
     */
    private ArrayList<Direction> legalDirections(Chess chess) {
        ArrayList<Direction> ret = new ArrayList<>();
        if (canMoveTo(Direction.Top, chess.x, chess.y)) {
            ret.add(Direction.Top);
        }
        if (canMoveTo(Direction.Down, chess.x, chess.y)) {
            ret.add(Direction.Down);
        }
        if (canMoveTo(Direction.Left, chess.x, chess.y)) {
            ret.add(Direction.Left);
        }
        if (canMoveTo(Direction.Right, chess.x, chess.y)) {
            ret.add(Direction.Right);
        }
        return ret;
    }

    /**
     * Number of empty on-board cells next to (col,row), from 0 to 4. When (col,row) is the
     * destination of a piece that has not moved yet, that piece's current cell is still occupied
     * and is not counted.
     */
    private int countOpenDirections(int col, int row) {
        int cnt = 0;
        if (canMoveTo(Direction.Top, col, row)) {
            cnt += 1;
        }
        if (canMoveTo(Direction.Down, col, row)) {
            cnt += 1;
        }
        if (canMoveTo(Direction.Left, col, row)) {
            cnt += 1;
        }
        if (canMoveTo(Direction.Right, col, row)) {
            cnt += 1;
        }
        return cnt;
    }

    /**
     * Looks for a step that brings one of the AI's pieces closer to an enemy it can eat. Face-up
     * pieces with at least one empty neighbor are split into the AI's and the opponent's, and a
     * path through empty cells is searched for every pair whose own piece can eat the enemy. A
     * candidate's first step must be safe for the attacker and allowed by chaseTracker. Candidates
     * are scored by the target's rank over path length, and the best one is returned, or null.
     */
    private ChessSelection findFarChase() {
        var attackers = new ArrayList<Chess>();
        var targets = new ArrayList<Chess>();
        for (int i = 0; i < board.alive.size(); i++) {
            Chess chess = board.alive.get(i);
            if (chess == null || !chess.isFaceUp()) {
                continue;
            }
            if (countOpenDirections(chess.x, chess.y) <= 0) {
                continue;
            }
            if (chess.getFaction() == side) {
                attackers.add(chess);
            } else {
                targets.add(chess);
            }
        }
        // Start from the plain empty-cell graph. Each search below adds temporary edges and
        // removes them right after.
        refreshAllNodes();
        var selections = new ArrayList<ChessSelection>();
        for (int i = 0; i < attackers.size(); i++) {
            for (int j = 0; j < targets.size(); j++) {
                if (attackers.get(i).canEat(targets.get(j), true)) {
                    ArrayList<List> points = null;
                    List chesses;
                    // A target exactly one column and one row away gets four separate searches,
                    // each entering it from a single side through simulateMove. Every other pair
                    // gets one search in which any empty neighbor of the target may lead in.
                    if (Math.abs(attackers.get(i).x - targets.get(j).x) == 1 &&
                            Math.abs(attackers.get(i).y - targets.get(j).y) == 1) {
                        points = new ArrayList<List>();
                        points.add(simulateMove(attackers.get(i), targets.get(j), Direction.Top));
                        points.add(simulateMove(attackers.get(i), targets.get(j), Direction.Down));
                        points.add(simulateMove(attackers.get(i), targets.get(j), Direction.Left));
                        points.add(simulateMove(attackers.get(i), targets.get(j), Direction.Right));
                    } else {
                        points = new ArrayList<List>();
                        // Temporary edges out of the attacker's cell and into the target's cell,
                        // removed by clearNode and refreshAround once the search returns.
                        updateNodeLinks(attackers.get(i));
                        linkNode(targets.get(j));
                        GridNode src = getNode(attackers.get(i).x, attackers.get(i).y);
                        GridNode dst = getNode(targets.get(j).x, targets.get(j).y);
                        chesses = pathFinder.findPath(src, dst);
                        points.add(chesses);
                        clearNode(attackers.get(i));
                        refreshAround(targets.get(j));
                    }
                    for (int k = 0; k < points.size(); k++) {
                        chesses = points.get(k);
                        if (chesses == null) {
                            continue;
                        }
                        // Longer path: element 0 is the cell the attacker steps into. The
                        // candidate is kept only if that cell is safe for the attacker and
                        // chaseTracker allows this piece to chase on the current move.
                        if (chesses.size() > 2) {
                            ChessSelection sel = new ChessSelection(this);
                            sel.chesses = chesses;
                            sel.first = attackers.get(i);
                            sel.second = targets.get(j);
                            GridNode node = (GridNode) chesses.get(0);
                            sel.target = new Point(this, node.col, node.row);
                            if (isSquareSafe(attackers.get(i), node.col, node.row)) {
                                if (chaseTracker.canFollowAttack(board.moveCount, attackers.get(i))) {
                                    selections.add(sel);
                                }
                            }
                        } else if (chesses.size() == 2) {
                            // Two-entry path: when the target has two or more exits, the step is
                            // taken only if it would leave the target without a safe square. With
                            // fewer exits this test is skipped.
                            GridNode src = (GridNode) chesses.get(0);
                            int cnt = countOpenDirections(targets.get(j).x, targets.get(j).y);
                            if (cnt >= 2) {
                                Point pt = new Point(this, src.col, src.row);
                                // The attacker's coordinates are set to the step while the
                                // target's safe squares are counted, and restored before the
                                // result is acted on, so the piece's position is unchanged when
                                // this block ends.
                                int orgX = attackers.get(i).x;
                                int orgY = attackers.get(i).y;
                                attackers.get(i).x = pt.x;
                                attackers.get(i).y = pt.y;
                                boolean dangerous = false;
                                if (countSafeSquares(targets.get(j)) == 0) {
                                    dangerous = true;
                                }
                                attackers.get(i).x = orgX;
                                attackers.get(i).y = orgY;
                                // Not dangerous means the target would still have a safe square to
                                // flee to, so this path is dropped.
                                if (dangerous == false) {
                                    continue;
                                }
                            }
                            ChessSelection sel = new ChessSelection(this);
                            sel.chesses = chesses;
                            sel.first = attackers.get(i);
                            sel.second = targets.get(j);
                            GridNode node = (GridNode) chesses.get(0);
                            sel.target = new Point(this, node.col, node.row);
                            if (isSquareSafe(attackers.get(i), node.col, node.row)) {
                                if (chaseTracker.canFollowAttack(board.moveCount, attackers.get(i))) {
                                    selections.add(sel);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Score is (1 / path length) * target rank, so nearer and higher-ranked targets win. For
        // example, a path of 4 to a rank-6 target scores 1.5, and a path of 2 to a rank-2 target
        // scores 1.0.
        float bestScore = 0.0f;
        int bestSel = -1;
        for (int i = 0; i < selections.size(); i++) {
            float score = 1.0f / selections.get(i).chesses.size() * selections.get(i).second.rank;
            if (score > bestScore) {
                bestScore = score;
                bestSel = i;
            } else if (score == bestScore) {
                // On an equal score, a later candidate replaces the current best when its attacker
                // and target share neither a row nor a column. This also applies while bestScore
                // is still at its starting 0.
                if (selections.get(i).first.x != selections.get(i).second.x &&
                        selections.get(i).first.y != selections.get(i).second.y) {
                    bestScore = score;
                    bestSel = i;
                }
            }
        }
        if (bestSel == -1) {
            return null;
        }
        return selections.get(bestSel);
    }

    /**
     * Lists the jump targets of chess, which callers pass as a cannon, that are face-up pieces of
     * the other faction worth firing at. A Cannon, General or Advisor is always taken; any other
     * kind only when none of its own friends beside it could eat chess. Results are in Top, Down,
     * Left, Right order until callers sort them. chooseMove also calls it with the opponent's last
     * moved cannon to find the AI pieces that cannon aims at.
     */
    private ArrayList<Chess> findAttackTargets(Chess chess) {
        var ret = new ArrayList<Chess>();
        Chess top = findCannonTargetInDirection(Direction.Top, chess);
        if (top != null && top.isFaceUp() && top.getFaction() != chess.getFaction()) {
            if (top.getKind() == PieceType.Cannon || top.getKind() == PieceType.General ||
                    top.getKind() == PieceType.Advisor) {
                ret.add(top);
            } else {
                ArrayList<Chess> attackers = findAttackers(top, chess);
                if (attackers.size() == 0) {
                    ret.add(top);
                }
            }
        }
        Chess down = findCannonTargetInDirection(Direction.Down, chess);
        if (down != null && down.isFaceUp() && down.getFaction() != chess.getFaction()) {
            if (down.getKind() == PieceType.Cannon || down.getKind() == PieceType.General ||
                    down.getKind() == PieceType.Advisor) {
                ret.add(down);
            } else {
                ArrayList<Chess> attackers = findAttackers(down, chess);
                if (attackers.size() == 0) {
                    ret.add(down);
                }
            }
        }
        Chess left = findCannonTargetInDirection(Direction.Left, chess);
        if (left != null && left.isFaceUp() && left.getFaction() != chess.getFaction()) {
            if (left.getKind() == PieceType.Cannon || left.getKind() == PieceType.General ||
                    left.getKind() == PieceType.Advisor) {
                ret.add(left);
            } else {
                ArrayList<Chess> attackers = findAttackers(left, chess);
                if (attackers.size() == 0) {
                    ret.add(left);
                }
            }
        }
        Chess right = findCannonTargetInDirection(Direction.Right, chess);
        if (right != null && right.isFaceUp() && right.getFaction() != chess.getFaction()) {
            if (right.getKind() == PieceType.Cannon || right.getKind() == PieceType.General ||
                    right.getKind() == PieceType.Advisor) {
                ret.add(right);
            } else {
                ArrayList<Chess> attackers = findAttackers(right, chess);
                if (attackers.size() == 0) {
                    ret.add(right);
                }
            }
        }
        return ret;
    }

    /**
     * Collects adjacent face-down pieces and skips empty cells.
     */
    private ArrayList<Chess> findHiddenNeighbors(Chess chess) {
        ArrayList<Chess> ret = new ArrayList<Chess>();
        Chess top = neighborPiece(Direction.Top, chess.x, chess.y);
        if (top != null && !top.isFaceUp()) {
            ret.add(top);
        }
        Chess down = neighborPiece(Direction.Down, chess.x, chess.y);
        if (down != null && !down.isFaceUp()) {
            ret.add(down);
        }
        Chess left = neighborPiece(Direction.Left, chess.x, chess.y);
        if (left != null && !left.isFaceUp()) {
            ret.add(left);
        }
        Chess right = neighborPiece(Direction.Right, chess.x, chess.y);
        if (right != null && !right.isFaceUp()) {
            ret.add(right);
        }
        return ret;
    }

    /**
     * Counts the adjacent empty cells where isSquareSafe says chess would be safe, from 0 to 4. A
     * count of 0 marks a piece with no safe step, which both the trapped-piece stage and
     * findFarChase test for.
     */
    private int countSafeSquares(Chess chess) {
        int col = chess.x;
        int row = chess.y;
        int cnt = 0;
        if (canMoveTo(Direction.Top, col, row)) {
            if (isSquareSafe(chess, col, row - 1)) {
                cnt += 1;
            }
        }
        if (canMoveTo(Direction.Down, col, row)) {
            if (isSquareSafe(chess, col, row + 1)) {
                cnt += 1;
            }
        }
        if (canMoveTo(Direction.Left, col, row)) {
            if (isSquareSafe(chess, col - 1, row)) {
                cnt += 1;
            }
        }
        if (canMoveTo(Direction.Right, col, row)) {
            if (isSquareSafe(chess, col + 1, row)) {
                cnt += 1;
            }
        }
        return cnt;
    }

    /**
     * True when any face-up adjacent piece can eat chess. No faction test is made here; canEat
     * alone decides.
     */
    private boolean isThreatened(Chess chess) {
        var aliveChesses = aliveNeighbors(chess.x, chess.y);
        for (int i = 0; i < aliveChesses.size(); i++) {
            if (aliveChesses.get(i).canEat(chess, true)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Face-up adjacent pieces that src can eat, sorted with ChessComparator by EatValue.
     * chooseMove takes index 0 as the preferred target.
     */
    private ArrayList<Chess> capturableNeighbors(Chess src) {
        var ret = new ArrayList<Chess>();
        var aliveChesses = aliveNeighbors(src.x, src.y);
        for (int i = 0; i < aliveChesses.size(); i++) {
            Chess dst = aliveChesses.get(i);
            if (src.canEat(dst, true)) {
                ret.add(dst);
            }
        }
        Collections.sort(ret, new ChessComparator(Strategy.EatValue));
        return ret;
    }

    /**
     * Face-up jump targets of the cannon that belong to the other faction, sorted by EatValue in
     * the same way so index 0 is taken first.
     */
    private ArrayList<Chess> cannonTargets(Chess cannon) {
        var ret = new ArrayList<Chess>();
        var neighbors = findCannonTargets(cannon, true);
        for (int j = 0; j < neighbors.size(); j++) {
            if (neighbors.get(j).getFaction() != cannon.getFaction()) {
                ret.add(neighbors.get(j));
            }
        }
        Collections.sort(ret, new ChessComparator(Strategy.EatValue));
        return ret;
    }


    /**
     * Returns the next action for side by trying stages in a fixed order, each of which either
     * returns or falls through. The order is: opening flip, rescue captures by trapped pieces,
     * safe captures and escapes ranked together, stepping a high piece off a cannon line, a
     * two-piece interception, a longer chase, several purposeful flips, a random safe move, any
     * capture, and finally a random move or giving up.
     */
    public final PendingAction chooseMove(Side side) {
        // These two assignments must come first, because later stages read lastMoved and the
        // helpers read the side field.
        lastMoved = board.lastChess;
        this.side = side;
        Side opposite = Side.opposite(side);
        // On the very first move, a random cell is flipped without examining which piece sits
        // there.
        if (board.moveCount == 0) {
            int col = random.nextInt(8);
            int row = random.nextInt(4);
            int[][] layout = boardLayout();
            int cid = layout[col][row];
            Chess chess = board.getAliveChessById(cid);
            Log.d("Chess_AI", "first open chess");
            PendingAction action = new PendingAction(this);
            action.action = ActionType.OpenChess;
            action.source = chess;
            return action;
        }
        //check threaten piece
        var list = new ArrayList<Chess>();
        // The AI's face-up pieces that have no safe adjacent square are collected as trapped.
        for (int i = 0; i < board.alive.size(); i++) {
            Chess chess = board.alive.get(i);
            if (chess == null || !chess.isFaceUp() || chess.getFaction() != side) {
                continue;
            }
            int cnt = countSafeSquares(chess);
            if (cnt == 0) {
                list.add(chess);
            }
        }
        // A trapped piece is dropped when findAttackers finds a friend beside it that can eat the
        // last moved piece.
        for (int i = 0; i < list.size(); i++) {
            Chess chess = list.get(i);
            var attackers = findAttackers(chess, lastMoved);
            if (attackers.size() > 0) {
                list.remove(i);
                i -= 1;
            }
        }
        ArrayList<PendingAction> actions = new ArrayList<PendingAction>();
        // Each remaining trapped piece that a neighbor actually threatens offers its preferred
        // capture. A cannon uses jump targets and other pieces use adjacent ones, both already
        // sorted so index 0 comes first.
        for (int i = 0; i < list.size(); i++) {
            Chess chess = list.get(i);
            if (!isThreatened(chess)) {
                continue;
            }
            ArrayList<Chess> neighbors;
            //看看能吃谁？
            if (chess.getKind() == PieceType.Cannon) {
                neighbors = cannonTargets(chess);
            } else {
                neighbors = capturableNeighbors(chess);
            }
            if (neighbors.size() <= 0) {
                continue;
            }
            PendingAction action = new PendingAction(this);
            action.action = ActionType.EatChess;
            action.source = chess;
            action.destination = neighbors.get(0);
            actions.add(action);
        }
        // Any rescue capture is returned at once, with selectBestAction choosing among them.
        if (actions.size() > 0) {
            Log.d("Chess_AI", "nowayChess best eat");
            return selectBestAction(actions);
        }
        // From here, captures and escapes from three sources are pooled in actions, and a single
        // one is chosen at the end.
        actions.clear();
        //吃该吃得子？
        ArrayList<ChessPair> capturePairs = findCapturePairs(side, true);
        for (int i = 0; i < capturePairs.size(); i++) {
            // A safe capture must also land on a square free of adjacent and cannon threats,
            // unless the captured piece is a Cannon or General, which is always kept.
            if (capturePairs.get(i).second.getKind() != PieceType.Cannon &&
                    capturePairs.get(i).second.getKind() != PieceType.General) {
                if (!isSquareSafe(capturePairs.get(i).first, capturePairs.get(i).second.x,
                        capturePairs.get(i).second.y)) {
                    capturePairs.remove(i);
                    i -= 1;
                    continue;
                }
            }
        }
        // Only the top pair by ScoreComparator enters the pool, not every safe capture.
        if (capturePairs.size() != 0) {
            Collections.sort(capturePairs, new ScoreComparator());
            ChessPair cp = capturePairs.get(0);
            PendingAction action = new PendingAction(this);
            action.action = ActionType.EatChess;
            action.source = cp.first;
            action.destination = cp.second;
            actions.add(action);
        }
        //炮能吃得子？
        var cannons2 = findCannons(side);
        // Each own cannon adds its best-valued worthwhile jump target. cannons2 is reused by the
        // flip stage further down.
        if (cannons2.size() != 0) {
            for (int i = 0; i < cannons2.size(); i++) {
                var targets = findAttackTargets(cannons2.get(i));
                if (targets.size() == 0) {
                    continue;
                }
                Collections.sort(targets, new ChessComparator(Strategy.EatValue));
                Chess dst = targets.get(0);
                PendingAction action = new PendingAction(this);
                action.action = ActionType.EatChess;
                action.source = cannons2.get(i);
                action.destination = dst;
                actions.add(action);
            }
        }
        //对方刚走的子能吃到、且无人保护的我方子
        if (lastMoved.getFaction() != side) {
            // Endangered pieces are the AI's face-up pieces next to the piece the opponent just
            // moved that this piece can eat and that have no friend beside them able to eat the
            // mover.
            ArrayList<Chess> attackers = aliveNeighbors(lastMoved.x, lastMoved.y);
            for (int j = 0; j < attackers.size(); j++) {
                if (attackers.get(j).getFaction() != side) {
                    attackers.remove(j);
                    j -= 1;
                } else {
                    if (lastMoved.canEat(attackers.get(j), true) == false) {
                        attackers.remove(j);
                        j -= 1;
                    } else {
                        ArrayList<Chess> guards = findAttackers(attackers.get(j), lastMoved);
                        if (guards.size() > 0) {
                            attackers.remove(j);
                            j -= 1;
                        }
                    }
                }
            }
            Collections.sort(attackers, new ChessComparator(Strategy.EatValue));
            //可以逃到安全又开阔的位置？
            for (int j = 0; j < attackers.size(); j++) {
                // First, every step to a cell with at least two open directions that isSafeAt
                // approves is offered. The origin cell is still occupied and is not counted among
                // those directions.
                Chess chess = attackers.get(j);
                ArrayList<Point> points = reachableCells(chess.x,
                        chess.y);
                for (int k = 0; k < points.size(); k++) {
                    Point pt = points.get(k);
                    int cnt = countOpenDirections(pt.x, pt.y);
                    if (cnt < 2) {
                        continue;
                    }
                    if (isSafeAt(chess, pt.x, pt.y)) {
                        PendingAction action = new PendingAction(this);
                        action.action = ActionType.MoveChess;
                        action.source = chess;
                        action.point = pt;
                        actions.add(action);
                    }
                }
            }
            //随机逃到一个安全位置
            for (int j = 0; j < attackers.size(); j++) {
                // Then each endangered piece offers one random step among all its cells that
                // isSafeAt approves, open or not, so a step already offered above can enter the
                // pool twice.
                Chess chess = attackers.get(j);
                ArrayList<Point> points = reachableCells(chess.x,
                        chess.y);
                for (int k = 0; k < points.size(); k++) {
                    if (isSafeAt(chess, points.get(k).x, points.get(k).y) == false) {
                        points.remove(k);
                        k -= 1;
                    }
                }
                if (points.size() > 0) {
                    Point pt = points.get(random.nextInt(points.size()));
                    PendingAction action = new PendingAction(this);
                    action.action = ActionType.MoveChess;
                    action.source = chess;
                    action.point = pt;
                    actions.add(action);
                }
            }
        }
        // selectBestAction weighs each capture by the captured piece's rank and each escape by the
        // escaping piece's rank, and captures win ties.
        if (actions.size() > 0) {
            Log.d("Chess_AI", "return best eat");
            return selectBestAction(actions);
        }
        //避免炮威胁
        if (lastMoved != null && lastMoved.getKind() == PieceType.Cannon) {
            // If the opponent just moved a cannon, the first of its worthwhile targets after
            // sorting by Level steps off the line when it is a General, Advisor or Elephant. A
            // target on the cannon's row moves up or down, and one on its column moves left or
            // right. If neither step is free, the stage falls through.
            ArrayList<Chess> targets = findAttackTargets(lastMoved);
            if (targets.size() != 0) {
                Collections.sort(targets, new ChessComparator(Strategy.Level));
                Chess chess = targets.get(0);
                if (chess.getKind() == PieceType.General ||
                        chess.getKind() == PieceType.Advisor ||
                        chess.getKind() == PieceType.Elephant) {
                    if (chess.y == lastMoved.y) {
                        if(canMoveTo(Direction.Top, chess.x, chess.y)) {
                            Point pt = neighborPosition(chess, Direction.Top);
                            Log.d("Chess_AI", "avoid cannon move");
                            PendingAction action = new PendingAction(this);
                            action.action = ActionType.MoveChess;
                            action.source = chess;
                            action.point = pt;
                            return action;
                        } else if (canMoveTo(Direction.Down, chess.x, chess.y)) {
                            Point pt = neighborPosition(chess, Direction.Down);
                            Log.d("Chess_AI", "avoid cannon move");
                            PendingAction action = new PendingAction(this);
                            action.action = ActionType.MoveChess;
                            action.source = chess;
                            action.point = pt;
                            return action;
                        }
                    } else {
                        if(canMoveTo(Direction.Left, chess.x, chess.y)) {
                            Point pt = neighborPosition(chess, Direction.Left);
                            Log.d("Chess_AI", "avoid cannon move");
                            PendingAction action = new PendingAction(this);
                            action.action = ActionType.MoveChess;
                            action.source = chess;
                            action.point = pt;
                            return action;
                        } else if (canMoveTo(Direction.Right, chess.x, chess.y)) {
                            Point pt = neighborPosition(chess, Direction.Right);
                            Log.d("Chess_AI", "avoid cannon move");
                            PendingAction action = new PendingAction(this);
                            action.action = ActionType.MoveChess;
                            action.source = chess;
                            action.point = pt;
                            return action;
                        }
                    }
                }
            }
        }
        //拦截追赶
        for (int i = 0; i < board.alive.size(); i++) {
            // Interception: for each opponent piece that is face up and has three or more open
            // directions, gather face-up pieces two steps away that can eat it.
            Chess chess = board.alive.get(i);
            if (chess == null || !chess.isFaceUp() || chess.getFaction() == side) {
                continue;
            }
            int col = chess.x;
            int row = chess.y;
            int cnt = countOpenDirections(col, row);
            if (cnt < 3) {
                continue;
            }
            var aliveChesses = new ArrayList<Chess>();
            // The eight cells at Manhattan distance 2 from the target, going clockwise from the
            // cell two rows above it.
            addIfAttacker(aliveChesses, chess, col, row - 2);
            addIfAttacker(aliveChesses, chess, col + 1, row - 1);
            addIfAttacker(aliveChesses, chess, col + 2, row);
            addIfAttacker(aliveChesses, chess, col + 1, row + 1);
            addIfAttacker(aliveChesses, chess, col, row + 2);
            addIfAttacker(aliveChesses, chess, col - 1, row + 1);
            addIfAttacker(aliveChesses, chess, col - 2, row);
            addIfAttacker(aliveChesses, chess, col - 1, row - 1);
            // With two or more pursuers, the first one after sorting by Level moves.
            // approachPosition picks its square relative to the pursuer nearest to it, and that
            // square must be empty, safe and allowed by chaseTracker.
            if (aliveChesses.size() >= 2) {
                Collections.sort(aliveChesses, new ChessComparator(Strategy.Level));
                Chess src = aliveChesses.get(0);
                Point dst = approachPosition(src, chess, aliveChesses);
                // approachPosition can land on the target's own cell: with src (4,3), the other
                // pursuer at (6,3) and the target at (4,1), the shared row sends src to (4,1),
                // which is occupied and skipped here.
                if (board.getChessAt(dst.x, dst.y) != null) {
                    continue;
                }
                if (isSquareSafe(src, dst.x, dst.y) == false) {
                    continue;
                }
                if (chaseTracker.canFollowAttack(board.moveCount, src) == false) {
                    continue;
                }

                if (src.x == dst.x && src.y == dst.y) {
                    Log.e("Chess_AI", "limit chase - big bug!");
                }
                if (level.ordinal() < Difficulty.Normal.ordinal()) {
                    //最简单情况不追
                    continue;
                }
                Log.d("Chess_AI", "limit chase");
                // The chase is recorded before returning so that later canFollowAttack checks see
                // it.
                chaseTracker.addRecord(this.board.moveCount, src);
                PendingAction action = new PendingAction(this);
                action.action = ActionType.MoveChess;
                action.source = src;
                action.point = dst;
                return action;
            }
        }
        // Far chase: at Normal or higher it is always played, and below that only when the draw
        // from 0 to 99 is under 40.
        var selection = findFarChase();
        if (selection != null) {
            if (selection.first.x == selection.target.x && selection.first.y == selection.target.y) {
                Log.e("Chess_AI", "far chase - big bug!");
            }
            int chance = random.nextInt(100);
            if (level.ordinal() >= Difficulty.Normal.ordinal() || chance < 40) {
                Log.d("Chess_AI", "far chase");
                chaseTracker.addRecord(this.board.moveCount, selection.first);
                PendingAction action = new PendingAction(this);
                action.action = ActionType.MoveChess;
                action.source = selection.first;
                action.point = selection.target;
                return action;
            }
        }
        // Flip stages follow, each choosing at random among its candidates. The first flips a
        // face-down jump target of the first own cannon.
        if (cannons2.size() != 0) {
            final Chess cannon = cannons2.get(0);
            ArrayList<Chess> neighbors = findCannonTargets(cannon, false);
            if (neighbors.size() != 0) {
                Chess chess = neighbors.get(random.nextInt(neighbors.size()));
                Log.d("Chess_AI", "cannon open chess");
                PendingAction action = new PendingAction(this);
                action.action = ActionType.OpenChess;
                action.source = chess;
                return action;
            }
        }
        // Next, flip a face-down piece beside the AI's first face-up piece of at least Elephant
        // ordinal, General excluded.
        Chess elephant = findStrongPiece(side, PieceType.Elephant);
        if (elephant != null) {
            ArrayList<Chess> neighbors = findHiddenNeighbors(elephant);
            if (neighbors.size() != 0) {
                Chess chess = neighbors.get(random.nextInt(neighbors.size()));
                Log.d("Chess_AI", "heigh level open chess");
                PendingAction action = new PendingAction(this);
                action.action = ActionType.OpenChess;
                action.source = chess;
                return action;
            }
        }
        // Next, flip a face-down piece beside the opponent's first face-up cannon, skipping any
        // that has a face-up neighbor outside the AI's side above Horse ordinal.
        Chess cannon = findCannon(opposite);
        if (cannon != null) {
            ArrayList<Chess> neighbors = findHiddenNeighbors(cannon);
            removeThreatened(neighbors, PieceType.Horse);
            if (neighbors.size() != 0) {
                Chess chess = neighbors.get(random.nextInt(neighbors.size()));
                Log.d("Chess_AI", "kill cannon open chess");
                PendingAction action = new PendingAction(this);
                action.action = ActionType.OpenChess;
                action.source = chess;
                return action;
            }
        }
        Chess dst = findStrongPiece(opposite, PieceType.Elephant);
        // Only runs when chaseTracker.quota.limit is at least 2. It flips a face-down piece in
        // jump position from that enemy piece, skipping ones beside a non-AI piece above Cannon.
        if (dst != null && chaseTracker.quota.limit >= 2) {
            ArrayList<Chess> neighbors = findCannonTargets(dst, false);
            removeThreatened(neighbors, PieceType.Cannon);
            if (neighbors.size() != 0) {
                Chess chess = neighbors.get(random.nextInt(neighbors.size()));
                Log.d("Chess_AI", "kill heigh level open chess");
                PendingAction action = new PendingAction(this);
                action.action = ActionType.OpenChess;
                action.source = chess;

                return action;
            }
        }

        {
            // Then flip a random face-down piece not beside an opposing General, Advisor or
            // Elephant.
            Chess bad = findLowThreatHidden();
            if (bad != null) {
                Log.d("Chess_AI", "lowThreatChess open chess");
                PendingAction action = new PendingAction(this);
                action.action = ActionType.OpenChess;
                action.source = bad;
                return action;
            }
        }

        {
            // Failing that, flip any face-down piece, so the stages below run only when nothing is
            // left hidden.
            Chess chess = randomHiddenPiece();
            if (chess != null) {
                Log.d("Chess_AI", "random open chess");
                PendingAction action = new PendingAction(this);
                action.action = ActionType.OpenChess;
                action.source = chess;
                return action;
            }
        }

        {
            // A random choice among every step of a movable own piece to a square that
            // isSquareSafe approves.
            ArrayList<PendingAction> safeActions = new ArrayList<PendingAction>();
            ArrayList<Chess> chesses = findMovablePieces(side);
            for (int j = 0; j < chesses.size(); j++) {
                Chess chess = chesses.get(j);
                var dirs = legalDirections(chess);
                for (int dir = 0; dir < dirs.size(); dir++) {
                    Point pt = neighborPosition(chess, dirs.get(dir));
                    if (isSquareSafe(chess, pt.x, pt.y)) {
                        PendingAction action = new PendingAction(this);
                        action.action = ActionType.MoveChess;
                        action.source = chess;
                        action.point = pt;
                        safeActions.add(action);
                    }
                }
            }
            if(safeActions.size()>0) {
                int chance = random.nextInt(safeActions.size());
                Log.d("Chess_AI", "safe random move");
                return safeActions.get(chance);
            }

        }
        // When no safe step exists, the best capture by ScoreComparator is played without any
        // safety test.
        ArrayList<ChessPair> unsafeCapturePairs = findCapturePairs(side, false);
        Collections.sort(unsafeCapturePairs, new ScoreComparator());
        if (unsafeCapturePairs.size() > 0) {
            Log.d("Chess_AI", "random eat unsafe");
            PendingAction action = new PendingAction(this);
            action.action = ActionType.EatChess;
            action.source = unsafeCapturePairs.get(0).first;
            action.destination = unsafeCapturePairs.get(0).second;
            return action;
        }

        // Last resort: a random movable piece steps in a random open direction. legalDirections is
        // non-empty because findMovablePieces only returns pieces with an empty neighbor. With no
        // movable piece at all, the AI gives up.
        ArrayList<Chess> chesses = findMovablePieces(side);
        if (chesses == null || chesses.size() == 0) {
            Log.d("Chess_AI", "give up");
            PendingAction action = new PendingAction(this);
            action.action = ActionType.GiveUp;
            return action;
        }
        Chess chess = chesses.get(random.nextInt(chesses.size()));
        ArrayList<Direction> dirs = legalDirections(chess);
        Point pt = neighborPosition(chess, dirs.get(random.nextInt(dirs.size())));
        Log.d("Chess_AI", "random move");
        PendingAction action = new PendingAction(this);
        action.action = ActionType.MoveChess;
        action.source = chess;
        action.point = pt;
        return action;
    }


}
