package com.evdeno.ChineseDarkChess2.Store;

public final class EatAction extends Action {
	public int row1;
	public int col1;
	public int row2;
	public int col2;
	

  /**
   * kind is fixed here, so readers can check it before casting.
   */
  public EatAction(ActionList list){
  
	super(list);
    this.kind = ActionType.EatChess;
  }
  

}
