/*
 * Builds and runs a collapsible file menu on the game scene: a background strip, a tab toggle with
 * an arrow, and save, load and new-game buttons with labels. The constructor creates each sprite
 * and registers the touchable ones on the MenuBack or MenuToy layer. It lists the background and
 * the buttons in menuSprites and the labels in menuLabels, then collapses the panel. Touch
 * handlers such as FileTabBackSprite call toggleExpanded. setExpanded moves the tab and arrow and
 * shows or hides both lists together.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.DisplaySize;
import com.evdeno.AUtility.SceneLayer;
import com.evdeno.AUtility.text.ShadowText;
import com.evdeno.AUtility.ui.ChessColor;
import com.evdeno.ChineseDarkChess2.protocol.Util;

import java.util.ArrayList;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.HorizontalAlign;

public final class FilePanel {
	/**
	 * These sprites are visible and touchable only while the panel is expanded. The tab and its
	 * arrow are not in this list, so they stay usable when the panel is collapsed.
	 */
	private ArrayList menuSprites = new ArrayList();
	private ArrayList menuLabels = new ArrayList();
	private float spacingA = 000, spacingB = 00;
	/**
	 * Holds the current state. toggleExpanded and collapse both end in setExpanded, so the sprites
	 * always match this flag.
	 */
	private boolean expanded = false;
	boolean ready = true;
	GameScene host;

	private Sprite backSprite;
	private Sprite tabSprite;
	private Sprite tabDownSprite;
	private Sprite saveSprite;
	private ShadowText saveLabel;
	private Sprite loadSprite;
	private ShadowText loadLabel;
	private Sprite newSprite;
	private ShadowText newLabel;

	public FilePanel(GameScene host) {
		this.host = host;
		// The background sits on the lower MenuBack layer and toggles the panel when touched. It
		// is in menuSprites, so it hides along with the buttons.
		backSprite = new FileTabBackSprite(this, 0, 0,
				this.host.settings.getRegion(TextureName.MenuTabBack.name()));
		this.host.scene.registerTouchArea(backSprite,
				SceneLayer.MenuBack.ordinal());
		this.host.scene.getChild(SceneLayer.MenuBack.ordinal()).attachChild(
				backSprite);
		menuSprites.add(backSprite);

		tabSprite = new ToggleButton2(this, 330, 0, this.host.settings
				.getRegion(TextureName.Tab.name()));
		this.host.scene
				.registerTouchArea(tabSprite, SceneLayer.MenuToy.ordinal());
		this.host.scene.getChild(SceneLayer.MenuToy.ordinal()).attachChild(
				tabSprite);

		// The arrow is attached but not registered for touch. It only shows the state, and
		// setExpanded swaps its region between TabDown and TabUp.
		tabDownSprite = new Sprite(310, 5, this.host.settings
				.getRegion(TextureName.TabDown.name()));
		this.host.scene.getChild(SceneLayer.MenuToy.ordinal()).attachChild(
				tabDownSprite);
		Util.centerShape(tabDownSprite);

		saveSprite = new SaveButton(this, 100, 0, this.host.settings
				.getRegion(TextureName.SaveFile.name()));
		this.host.scene.registerTouchArea(saveSprite,
				SceneLayer.MenuToy.ordinal());
		this.host.scene.getChild(SceneLayer.MenuToy.ordinal()).attachChild(
				saveSprite);
		menuSprites.add(saveSprite);

		// The label's x is the button's horizontal midpoint, 100 plus half its width, and its y is
		// 55. The text means "save".
		saveLabel = new ShadowText(100 + saveSprite.getWidth() / 2, 55,
				this.host.keyValueStore.getFont(DisplaySize.Small.name()), "", 20,
				HorizontalAlign.CENTER, 1, this.host.scene,
				SceneLayer.MenuToy.ordinal());
		saveLabel.applyEffects(ChessColor.SaddleBrown, ChessColor.Gray);
		saveLabel.setText("儲存");
		menuLabels.add(saveLabel);

		loadSprite = new LoadButton(this, 200, 0, this.host.settings
				.getRegion(TextureName.LoadFile.name()));
		this.host.scene.registerTouchArea(loadSprite,
				SceneLayer.MenuToy.ordinal());
		this.host.scene.getChild(SceneLayer.MenuToy.ordinal()).attachChild(
				loadSprite);
		menuSprites.add(loadSprite);

		loadLabel = new ShadowText(200 + loadSprite.getWidth() / 2, 55,
				this.host.keyValueStore.getFont(DisplaySize.Small.name()), "", 20,
				HorizontalAlign.CENTER, 1, this.host.scene,
				SceneLayer.MenuToy.ordinal());
		loadLabel.applyEffects(ChessColor.SaddleBrown, ChessColor.Gray);
		loadLabel.setText("載入");
		menuLabels.add(loadLabel);

		newSprite = new NewGameButton(this, 300, 0, this.host.settings
				.getRegion(TextureName.NewFile.name()));
		this.host.scene.registerTouchArea(newSprite,
				SceneLayer.MenuToy.ordinal());
		this.host.scene.getChild(SceneLayer.MenuToy.ordinal())
				.attachChild(newSprite);
		menuSprites.add(newSprite);

		newLabel = new ShadowText(300 + newSprite.getWidth() / 2, 55,
				this.host.keyValueStore.getFont(DisplaySize.Small.name()), "", 20,
				HorizontalAlign.CENTER, 1, this.host.scene,
				SceneLayer.MenuToy.ordinal());
		newLabel.applyEffects(ChessColor.SaddleBrown, ChessColor.Gray);
		newLabel.setText("新局");
		menuLabels.add(newLabel);

		// Start collapsed so the buttons stay hidden and untouchable until the panel is opened.
		collapse();
	}

	public final void toggleExpanded() {
		if (expanded)
			expanded = false;
		else
			expanded = true;
		setExpanded(expanded);
	}

	/**
	 * When expanded, the arrow moves to y 90 with the TabUp region and the tab to y 85. When
	 * collapsed, they return to y 5 and 0 and the arrow uses TabDown. Their x never changes.
	 */
	final void setExpanded(boolean isExpand) {
		expanded = isExpand;
		if (expanded) {
			tabDownSprite.setPosition(tabDownSprite.getX(), 90);
			tabDownSprite.setTextureRegion(host.settings
					.getRegion(TextureName.TabUp.name()));
			tabSprite.setPosition(tabSprite.getX(), 85);
		} else {
			tabDownSprite.setPosition(tabDownSprite.getX(), 5);
			tabDownSprite.setTextureRegion(host.settings
					.getRegion(TextureName.TabDown.name()));
			tabSprite.setPosition(tabSprite.getX(), 0);
		}
		for (int i = 0; i < menuSprites.size(); i++) {
			Sprite s = (Sprite) menuSprites.get(i);
			// Ignoring the touch area as well as hiding the sprite stops invisible buttons from
			// still firing.
			s.setIsIgnoreTouchArea(!expanded);
			s.setVisible(expanded);
		}

		for (int i = 0; i < menuLabels.size(); i++) {
			((ShadowText) menuLabels.get(i)).setVisible(expanded);
		}
	}

	public final void collapse() {
		setExpanded(false);
	}

}
