/*
 * Action whose kind is OpenChess, holding a row and column.
 */
package com.evdeno.ChineseDarkChess2.Store;

public final class OpenAction extends Action {
	public int row;
	public int col;


  public OpenAction(ActionList list){
  
	super(list);
    this.kind = ActionType.OpenChess;
  }

}
