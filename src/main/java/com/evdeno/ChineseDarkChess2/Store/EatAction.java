/*
 * Action whose kind is EatChess, holding a piece id, x/y offsets and target id.
 */
package com.evdeno.ChineseDarkChess2.Store;

public final class EatAction extends Action {
	public int pieceId;
	public int offsetX;
	public int offsetY;
	public int targetId;
	

  public EatAction(ActionList list){
  
	super(list);
    this.kind = ActionType.EatChess;
  }
  

}
