/*
 * Base for game actions; subclass constructors set kind to their ActionType.
 */
package com.evdeno.ChineseDarkChess2.Store;

public class Action{

public Action(ActionList list){
}

public ActionType kind;

}
