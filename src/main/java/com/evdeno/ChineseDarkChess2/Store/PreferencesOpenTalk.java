/*
 * Singleton key-value store mapping each HelmetId constant's name to a line of text, loaded on the
 * first getLoadInstance and registered with ResourceManager. Defaults cover P01 through P20 keyed
 * by enum name, so renaming a HelmetId constant changes the key its text is stored under.
 */
package com.evdeno.ChineseDarkChess2.Store;

import android.content.Context;

import com.evdeno.AUtility.store.PreferencesAllKeysValues;
import com.evdeno.ChineseDarkChess2.MainGame.HelmetId;
import com.evdeno.logging.ResourceManager;
import com.evdeno.util.lifecycle.Disposable;



public class PreferencesOpenTalk extends PreferencesAllKeysValues implements Disposable  {
	
	private static PreferencesOpenTalk sInstance = null;
	
	public static PreferencesOpenTalk getLoadInstance(Context context){
		if(sInstance==null){
			sInstance = new PreferencesOpenTalk(context);
			sInstance.loadFromPreferences();
			ResourceManager.getInstance().register(sInstance);
		}
		
		return sInstance;
	}
	
	
	private PreferencesOpenTalk(Context context) {
		super(context);
	}

	
	/**
	 * Dropping the static reference makes the next getLoadInstance reload from storage.
	 */
	@Override
	public void dispose() {
		sInstance = null;
		
	}

	
	/**
	 * All twenty entries are put before the single saveToPreferences call, so the defaults are
	 * written together.
	 */
	@Override
	public void setDefaultValueAndSave() {

			put(HelmetId.P01.name(),"只要有心,人人都可以成為食神.");
			put(HelmetId.P02.name(),"南丁格爾,拯救世人.");
			put(HelmetId.P03.name(),"你追不上我的.");
			put(HelmetId.P04.name(),"yo ho~~");

			put(HelmetId.P05.name(),"Baby~~");
			put(HelmetId.P06.name(),"Rock~~");
			put(HelmetId.P07.name(),"航向遙遠的海洋~");
			put(HelmetId.P08.name(),"有帶身份證嗎?");

			put(HelmetId.P09.name(),"暫時停止呼吸");
			put(HelmetId.P10.name(),"小心摸魚摸到大白鯊！");
			put(HelmetId.P11.name(),"喵~~");
			put(HelmetId.P12.name(),"Legend Z");

			put(HelmetId.P13.name(),"啦啦啦");
			put(HelmetId.P14.name(),"我懷疑案情並不單純...");
			put(HelmetId.P15.name(),"我是小王子");
			put(HelmetId.P16.name(),"給老佛爺請安");

			put(HelmetId.P17.name(),"coffee or tea?");
			put(HelmetId.P18.name(),"平生不見陳近南，便稱英雄也枉然。哈哈哈哈～");
			put(HelmetId.P19.name(),"...");
			put(HelmetId.P20.name(),"咿～哈～");

		saveToPreferences();
	}

	
}
