/*
 * Builds the left-hand settings menu and owns its selection state. The constructor creates the
 * return button and four toggle buttons, registers them for touch and attaches them to scene
 * layers. Each toggle button flips its own flag through clearSelection, so at most one flag is
 * true and one of the four panels is shown. The panels (backgroundStrip, chessSetPanel,
 * helmetPanel, colorPanel) live on the scene and must exist before clearSelection runs.
 */
package com.evdeno.ChineseDarkChess2.RoleBackgroundSetting;

import com.evdeno.AUtility.SceneLayer;
import com.evdeno.ChineseDarkChess2.MainGame.TextureName;

import java.util.ArrayList;

import org.anddev.andengine.entity.sprite.Sprite;

public final class SettingMenu {
	private Sprite returnButton;
	private Sprite roleButton;
	private Sprite chessSetButton;
	private Sprite backgroundButton;
	private Sprite faceColorButton;
	private Sprite lockSign;

	private float offset = 0;

	/**
	 * Selection flags written by the button sprites; each sprite reads its own flag to decide
	 * between opening and closing.
	 */
	boolean roleSelected;
	boolean chessSetSelected;
	boolean backgroundSelected;
	boolean faceColorSelected;

	RoleBackgroundScene scene;

	private ArrayList items = new ArrayList<Sprite>();

	public SettingMenu(RoleBackgroundScene host) {

		this.scene = host;

		// The return button goes on the MenuToy layer, separate from the Toy layer that holds the
		// four toggles.
		returnButton = new ReturnSprite(this, 1, 1, scene.settings.getRegion(TextureName.Return.name()));
		this.scene.scene.registerTouchArea(returnButton, SceneLayer.MenuToy.ordinal());
		this.scene.scene.getChild(SceneLayer.MenuToy.ordinal()).attachChild(returnButton);
		returnButton.setScale(0.90f);
		items.add(returnButton);

		roleButton = new RoleSettingSprite(this, 10, 130, scene.settings.getRegion(RoleTexture.RoleSetting.name()));
		this.scene.scene.registerTouchArea(roleButton, SceneLayer.ToolBack.ordinal());
		this.scene.scene.getChild(SceneLayer.Toy.ordinal()).attachChild(roleButton);
		items.add(roleButton);

		chessSetButton = new ChessSetSettingSprite(this, 10, 210, scene.settings.getRegion(RoleTexture.ChessSetSetting.name()));
		this.scene.scene.registerTouchArea(chessSetButton, SceneLayer.ToolBack.ordinal());
		this.scene.scene.getChild(SceneLayer.Toy.ordinal()).attachChild(chessSetButton);
		items.add(chessSetButton);

		backgroundButton = new BackgroundSettingSprite(this, 10, 290, scene.settings.getRegion(RoleTexture.BackgroundSetting.name()));
		this.scene.scene.registerTouchArea(backgroundButton, SceneLayer.ToolBack.ordinal());
		this.scene.scene.getChild(SceneLayer.Toy.ordinal()).attachChild(backgroundButton);
		items.add(backgroundButton);

		faceColorButton = new FaceColorSettingSprite(this, 10, 370, scene.settings.getRegion(RoleTexture.FaceColorSetting.name()));
		this.scene.scene.registerTouchArea(faceColorButton, SceneLayer.ToolBack.ordinal());
		this.scene.scene.getChild(SceneLayer.Toy.ordinal()).attachChild(faceColorButton);
		items.add(faceColorButton);

		// The lock icon sits just left of the face-color button at y 370 and is attached only
		// under the same condition that makes FaceColorSettingSprite show its unlock toast.
		lockSign = new Sprite(-8, 370, scene.settings.getRegion(RoleTexture.LockSign.name()));
		if (scene.ebPrefs.IsBBH == false && scene.ebPrefs.IsBPH == false && scene.scorePrefs.OnlinePK_WinCount < 100)
			this.scene.scene.getChild(SceneLayer.ToyEffect.ordinal()).attachChild(lockSign);

	}

	/**
	 * Resets all flags, restores the gray 0.7 tint to full white and hides all four panels.
	 * Buttons call it before showing their own panel.
	 */
	final void clearSelection() {

		backgroundSelected = false;
		chessSetSelected = false;
		roleSelected = false;
		faceColorSelected = false;

		chessSetButton.setColor(1, 1, 1);
		roleButton.setColor(1, 1, 1);
		backgroundButton.setColor(1, 1, 1);
		faceColorButton.setColor(1, 1, 1);

		scene.backgroundStrip.hide();
		scene.chessSetPanel.hide();
		scene.helmetPanel.hide();
		scene.colorPanel.hide();
	}

}
