/*
 * Records purchase effects in the persisted PreferencesEB fields. Each method fetches the instance
 * from PreferencesEB.getLoadInstance, changes fields, then saves each changed field by name with
 * its own commit. Turning a flag on also sets IsNeedUploadTrs; turning it off leaves that flag
 * alone.
 */
package com.evdeno.Billing;

import android.content.Context;

import com.evdeno.ChineseDarkChess2.Store.PreferencesEB;

public class PurchaseRecorder {
	
	private Context context;
	
	public PurchaseRecorder(final Context context) {
		this.context = context;
	}
	

	final void addCoins(int coins) {
		PreferencesEB prefs = PreferencesEB.getLoadInstance(context);
		prefs.Cs += coins;
		prefs.NeedUploadCs += coins;
		// Only a decrease is clamped: with Cs 30 and coins -50, Cs falls to -20 and is reset to 0,
		// while NeedUploadCs still drops by the full 50.
		if (coins < 0 && prefs.Cs <= 0) {
			prefs.Cs = 0;
		}
		// The strings must match PreferencesEB field names exactly; a mismatch makes the save find
		// no field and write nothing.
		prefs.saveOneFieldToPreferences("Cs");
		prefs.saveOneFieldToPreferences("NeedUploadCs");
	}
	
	final void setBev(boolean bev) {
		PreferencesEB prefs = PreferencesEB.getLoadInstance(context);
		if (bev) {
			prefs.IsBEV = true;
			prefs.IsNeedUploadTrs = true;
			prefs.saveOneFieldToPreferences("IsBEV");
			// IsNeedUploadTrs is saved after IsBEV in a separate commit, so a failure between the
			// two can leave IsBEV stored without the upload mark.
			prefs.saveOneFieldToPreferences("IsNeedUploadTrs");
		} else {
			prefs.IsBEV = false;
			prefs.saveOneFieldToPreferences("IsBEV");
		}

	}
	
	final void setBev2(boolean bev2) {
		PreferencesEB prefs = PreferencesEB.getLoadInstance(context);
		if (bev2) {
			prefs.IsBEV2 = true;
			prefs.IsNeedUploadTrs = true;
			prefs.saveOneFieldToPreferences("IsBEV2");
			prefs.saveOneFieldToPreferences("IsNeedUploadTrs");
		} else {
			prefs.IsBEV2 = false;
			prefs.saveOneFieldToPreferences("IsBEV2");
		}

	}
	
	final void setBph(boolean bph) {
		PreferencesEB prefs = PreferencesEB.getLoadInstance(context);
		if (bph) {
			prefs.IsBPH = true;
			prefs.IsNeedUploadTrs = true;
			prefs.saveOneFieldToPreferences("IsBPH");
			prefs.saveOneFieldToPreferences("IsNeedUploadTrs");
		} else {
			prefs.IsBPH = false;
			prefs.saveOneFieldToPreferences("IsBPH");
		}
	}
	
	final void setBbp(boolean bbp) {
		PreferencesEB prefs = PreferencesEB.getLoadInstance(context);
		if (bbp) {
			prefs.IsBBP = true;
			prefs.IsNeedUploadTrs = true;
			prefs.saveOneFieldToPreferences("IsBBP");
			prefs.saveOneFieldToPreferences("IsNeedUploadTrs");
		} else {
			prefs.IsBBP = false;
			prefs.saveOneFieldToPreferences("IsBBP");
		}

	}
	
	final void setBbh(boolean bbh) {
		PreferencesEB prefs = PreferencesEB.getLoadInstance(context);
		if (bbh) {
			prefs.IsBBH = true;
			prefs.IsNeedUploadTrs = true;
			prefs.saveOneFieldToPreferences("IsBBH");
			prefs.saveOneFieldToPreferences("IsNeedUploadTrs");
		} else {
			prefs.IsBBH = false;
			prefs.saveOneFieldToPreferences("IsBBH");
		}

	}
	
	final void setBbr(boolean bbr) {
		PreferencesEB prefs = PreferencesEB.getLoadInstance(context);
		if (bbr) {
			prefs.IsBBR = true;
			prefs.IsNeedUploadTrs = true;
			prefs.saveOneFieldToPreferences("IsBBR");
			prefs.saveOneFieldToPreferences("IsNeedUploadTrs");
		} else {
			prefs.IsBBR = false;
			prefs.saveOneFieldToPreferences("IsBBR");
		}

	}

}
