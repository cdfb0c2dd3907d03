/*
 * Touch handler for one helmet cell of a BackgroundSettingPanel. On a press it looks up the helmet
 * name at its index in panel.selectedNames. If the helmet is unlocked, it sets that helmet on both
 * previews and in panel.helmetIndex. If it is locked, it shows a toast with the unlock requirement
 * instead. Cells are fixed to an index, so changing selectedNames changes which helmet a cell
 * applies.
 */
package com.evdeno.ChineseDarkChess2.RoleBackgroundSetting;

import com.evdeno.ChineseDarkChess2.MainGame.HelmetId;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

final class HelmetItemSprite extends Sprite {
	/**
	 * panel supplies the name list, unlock check, previews, toasts and the stored helmet index.
	 */
	private BackgroundSettingPanel panel;
	/**
	 * Position in panel.selectedNames that this cell represents.
	 */
	private final int index;

	HelmetItemSprite(BackgroundSettingPanel panel, float pX, float pY, TextureRegion pTextureRegion, int index) {
		super(pX, pY, pTextureRegion);
		this.panel = panel;
		this.index = index;
	}

	@Override
	public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY) {

		// Presses are ignored unless panel.enabled is set; every event is still reported as
		// handled.
		if (event.getAction() == TouchEvent.ACTION_DOWN && panel.enabled) {
			boolean isLock = false;
			String helmetName = (String) panel.selectedNames.get(index);
			// isLock holds the result of isUnlocked, so true here means the helmet may be used.
			isLock = panel.isUnlocked(helmetName);

			// Picking the transparent entry changes nothing on the panel.
			if (helmetName.equals(HelmetId.Transparent.name())) {
				// 無帽子
			} else if (helmetName.indexOf("P") != -1) { // 旅行玩家頭盔組
				if (!isLock) {
					panel.host.dialogs.showLongToast("尚未解鎖,請購買旅人頭盔組");

					return true;
				}

				// 使用選擇的帽子
				helmetName = (String) panel.selectedNames.get(index);
				// fromName turns the stored string back into the enum so it can be compared and
				// its ordinal stored.
				HelmetId helmetId = HelmetId.fromName(helmetName);
				if (helmetId != HelmetId.Transparent) {

					// WithoutHat is stored and shown as Transparent; for example, choosing it sets
					// both texture keys to Transparent's name and helmetIndex to Transparent's
					// ordinal.
					if (helmetId == HelmetId.WithoutHat) {
						helmetId = HelmetId.Transparent;
						helmetName = HelmetId.Transparent.name();
					}
					panel.headPreview.setTextureKey(helmetName);
					// helmetIndex stores the enum ordinal, so reordering HelmetId changes the
					// saved value.
					panel.helmetIndex = helmetId.ordinal();

					panel.helmetPreview.setTextureKey(helmetName);
				}

			} else if (isLock == false) {// 尚未解鎖的帽子

				// Each locked helmet maps to its own win-count message; any id not listed gets the
				// generic locked toast.
				HelmetId helmetIndex;
				helmetIndex = HelmetId.fromName(helmetName);
				if (helmetIndex == HelmetId.H07) {
					panel.host.dialogs.showLongToast("尚未解鎖:對普通電腦3勝頭盔");
				} else if (helmetIndex == HelmetId.H04) {
					panel.host.dialogs.showLongToast("尚未解鎖:對普通電腦6勝頭盔");
				} else if (helmetIndex == HelmetId.H02) {
					panel.host.dialogs.showLongToast("尚未解鎖:對普通電腦10勝頭盔");
				} else if (helmetIndex == HelmetId.H06) {
					panel.host.dialogs.showLongToast("尚未解鎖:連線對戰3勝頭盔");
				} else if (helmetIndex == HelmetId.H09) {
					panel.host.dialogs.showLongToast("尚未解鎖:連線對戰6勝頭盔");
				} else if (helmetIndex == HelmetId.H14) {
					panel.host.dialogs.showLongToast("尚未解鎖:連線對戰10勝頭盔");
				} else if (helmetIndex == HelmetId.H15) {
					panel.host.dialogs.showLongToast("尚未解鎖:連線對戰15勝頭盔");
				} else if (helmetIndex == HelmetId.H12) {
					panel.host.dialogs.showLongToast("尚未解鎖:連線對戰20勝頭盔");
				} else if (helmetIndex == HelmetId.H10) {
					panel.host.dialogs.showLongToast("尚未解鎖:連線對戰30勝頭盔");
				} else if (helmetIndex == HelmetId.H08) {
					panel.host.dialogs.showLongToast("尚未解鎖:連線對戰40勝頭盔");
				} else if (helmetIndex == HelmetId.H13) {
					panel.host.dialogs.showLongToast("尚未解鎖:連線對戰50勝頭盔");
				} else if (helmetIndex == HelmetId.H05) {
					panel.host.dialogs.showLongToast("尚未解鎖:連線對戰75勝頭盔");
				} else if (helmetIndex == HelmetId.H21) {
					panel.host.dialogs.showLongToast("尚未解鎖:連線對戰100勝,守關15勝,闖關10勝,男爵頭盔");
				} else if (helmetIndex == HelmetId.H22) {
					panel.host.dialogs.showLongToast("尚未解鎖:連線對戰200勝,守關30勝,闖關20勝,子爵頭盔");
				} else if (helmetIndex == HelmetId.H23) {
					panel.host.dialogs.showLongToast("尚未解鎖:連線對戰500勝,守關75勝,闖關50勝,伯爵頭盔");
				} else if (helmetIndex == HelmetId.H24) {
					panel.host.dialogs.showLongToast("尚未解鎖:連線對戰1000勝,守關150勝,闖關100勝,侯爵頭盔");
				} else if (helmetIndex == HelmetId.H25) {
					panel.host.dialogs.showLongToast("尚未解鎖:連線對戰2000勝,守關300勝,闖關200勝,公爵頭盔");
				} else if (helmetIndex == HelmetId.H26) {
					panel.host.dialogs.showLongToast("尚未解鎖:連線對戰4000勝,守關600勝,闖關400勝,大將軍頭盔");
				} else if (helmetIndex == HelmetId.H27) {
					panel.host.dialogs.showLongToast("尚未解鎖:連線對戰7000勝,守關1050勝,闖關700勝,國王頭盔");
				} else if (helmetIndex == HelmetId.H28) {
					panel.host.dialogs.showLongToast("尚未解鎖:連線對戰10000勝,守關1500勝,闖關1000勝,皇帝頭盔");
				} else {
					panel.host.dialogs.showLongToast("尚未解鎖");
				}
				// Returning here skips applying the helmet, so previews keep their previous
				// texture.
				return true;

			} else {
				// 使用選擇的帽子
				helmetName = (String) panel.selectedNames.get(index);
				// Same application steps as the purchased-set branch, for helmets unlocked by
				// wins.
				HelmetId helmetId = HelmetId.fromName(helmetName);
				if (helmetId != HelmetId.Transparent) {

					if (helmetId == HelmetId.WithoutHat) {
						helmetId = HelmetId.Transparent;
						helmetName = HelmetId.Transparent.name();
					}
					panel.headPreview.setTextureKey(helmetName);
					panel.helmetIndex = helmetId.ordinal();

					panel.helmetPreview.setTextureKey(helmetName);
				}

			}
		}
		return true;
	}
}
