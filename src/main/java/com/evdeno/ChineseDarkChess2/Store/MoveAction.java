package com.evdeno.ChineseDarkChess2.Store;

public final class MoveAction extends Action{
	public int fromRow;
	public int fromCol;
	public int toCol;
	

  /**
   * kind is fixed here, so readers can check it before casting.
   */
  public MoveAction(ActionList list){
  
	super(list);
    this.kind = ActionType.MoveChess;
  }
  
}
