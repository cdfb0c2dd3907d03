/*
 * Ordered container of Action objects in an untyped ArrayList; get casts elements back, and
 * getItems returns the backing list itself.
 */
package com.evdeno.ChineseDarkChess2.Store;

import java.util.ArrayList;

public final class ActionList {

	
	private ArrayList items = new ArrayList();

	public final Action get(int index){
		return (Action)items.get(index);
	}

	public final ArrayList getItems(){
		return items;
	}

	public final void add(Action obj)
	        {
	            items.add(obj);
	        }

	public final int size(){
		return items.size();
	}


}
