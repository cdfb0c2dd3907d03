/*
 * Action whose kind is MoveChess, holding a piece id and x/y offsets.
 */
package com.evdeno.ChineseDarkChess2.Store;

public final class MoveAction extends Action{
	public int pieceId;
	public int offsetX;
	public int offsetY;
	

  public MoveAction(ActionList list){
  
	super(list);
    this.kind = ActionType.MoveChess;
  }
  
}
