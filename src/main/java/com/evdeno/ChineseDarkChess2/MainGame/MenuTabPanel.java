/*
 * Builds and runs the in-game menu tab: a background strip, a tab toggle with an arrow, and
 * surrender and request-tie buttons with labels. Each sprite is created, registered on MenuBack or
 * MenuToy, and attached; the background and buttons are listed for show and hide. The class also
 * holds tie state shared with RequestTieSprite: tieCount and tieAllowed together decide whether
 * the tie button is gray.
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

public final class MenuTabPanel {
	private ArrayList menuSprites = new ArrayList();
	private ArrayList menuLabels = new ArrayList();
	private float spacingA = 000, spacingB = 00;
	private boolean expanded = false;
	/**
	 * Number of tie requests left. It starts at 2, drops by one per request sent, and is shown in
	 * the tie label as 求和(n).
	 */
	int tieCount = 2;
	/**
	 * MenuToySpriteTab toggles the panel only while this is true, and the constructor ends by
	 * setting it false.
	 */
	boolean ready = true;
	/**
	 * When false, tie requests are refused with a toast. Set it through setTieAllowed so the
	 * button color follows.
	 */
	boolean tieAllowed = true;
	GameScene host;

	private Sprite backSprite;
	private Sprite toySprite;
	private Sprite tabSprite;
	private Sprite surrenderSprite;
	private ShadowText surrenderLabel;
	/**
	 * Package-visible so RequestTieSprite can relabel and gray it.
	 */
	Sprite tieSprite;
	ShadowText tieLabel;

	public MenuTabPanel(GameScene host) {
		this.host = host;

		backSprite = new MenuTabBackSprite(this, 0, 0,
				this.host.settings.getRegion(TextureName.MenuTabBack.name()));
		this.host.scene.registerTouchArea(backSprite, SceneLayer.MenuBack.ordinal());
		this.host.scene.getChild(SceneLayer.MenuBack.ordinal()).attachChild(backSprite);
		menuSprites.add(backSprite);

		toySprite = new MenuToySpriteTab(this, 330, 0,
				this.host.settings.getRegion(TextureName.Tab.name()));
		this.host.scene.registerTouchArea(toySprite, SceneLayer.MenuToy.ordinal());
		this.host.scene.getChild(SceneLayer.MenuToy.ordinal()).attachChild(toySprite);

		tabSprite = new Sprite(310, 5,
				this.host.settings.getRegion(TextureName.TabDown.name()));
		this.host.scene.getChild(SceneLayer.MenuToy.ordinal()).attachChild(tabSprite);
		Util.centerShape(tabSprite);

		surrenderSprite = new SurrenderSprite(this, 100, 0,
				this.host.settings.getRegion(TextureName.Surrender.name()));
		this.host.scene.registerTouchArea(surrenderSprite, SceneLayer.MenuToy.ordinal());
		this.host.scene.getChild(SceneLayer.MenuToy.ordinal()).attachChild(surrenderSprite);
		menuSprites.add(surrenderSprite);

		surrenderLabel = new ShadowText(100 + surrenderSprite.getWidth() / 2,
				55, this.host.keyValueStore.getFont(DisplaySize.Small.name()), "", 20,
				HorizontalAlign.CENTER, 1, this.host.scene, SceneLayer.MenuToy.ordinal());
		surrenderLabel.applyEffects(ChessColor.SaddleBrown, ChessColor.Gray);
		surrenderLabel.setText("投降");
		menuLabels.add(surrenderLabel);

		tieSprite = new RequestTieSprite(this, 220, 0,
				this.host.settings.getRegion(TextureName.RequestTie.name()));
		this.host.scene.registerTouchArea(tieSprite, SceneLayer.MenuToy.ordinal());
		this.host.scene.getChild(SceneLayer.MenuToy.ordinal()).attachChild(tieSprite);
		menuSprites.add(tieSprite);

		tieLabel = new ShadowText(220 + tieSprite.getWidth() / 2, 55,
				this.host.keyValueStore.getFont(DisplaySize.Small.name()), "", 20,
				HorizontalAlign.CENTER, 1, this.host.scene, SceneLayer.MenuToy.ordinal());
		tieLabel.applyEffects(ChessColor.SaddleBrown, ChessColor.Gray);
		// The label starts as 求和(2), and RequestTieSprite rewrites it after each request.
		tieLabel.setText("求和(" + tieCount + ")");
		menuLabels.add(tieLabel);
		// collapse runs while ready is still true. Clearing ready afterwards leaves the panel
		// closed and the tab inert until ready is set true again.
		collapse();
		ready = false;
	}

	public final void toggleExpanded() {
		if (expanded)
			expanded = false;
		else
			expanded = true;
		setExpanded(expanded);
	}

	/**
	 * Expanded puts the arrow at y 90 with TabUp and the tab at y 85. Collapsed returns them to y
	 * 5 and 0 with TabDown.
	 */
	final void setExpanded(boolean isExpand) {
		expanded = isExpand;
		if (expanded) {
			tabSprite.setPosition(tabSprite.getX(), 90);
			tabSprite.setTextureRegion(host.settings
					.getRegion(TextureName.TabUp.name()));
			toySprite.setPosition(toySprite.getX(), 85);
		} else {
			tabSprite.setPosition(tabSprite.getX(), 5);
			tabSprite.setTextureRegion(host.settings
					.getRegion(TextureName.TabDown.name()));
			toySprite.setPosition(toySprite.getX(), 0);
		}
		for (int i = 0; i < menuSprites.size(); i++) {
			Sprite s = (Sprite) menuSprites.get(i);
			// Ignoring touch as well as hiding keeps hidden buttons from firing.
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

	public final void setTieAllowed(boolean isAllowed) {
		tieAllowed = isAllowed;
		// Full color requires both conditions. For example, allowed with tieCount 0 still grays to
		// 0.7.
		if (tieAllowed && tieCount > 0) {
			tieSprite.setColor(1, 1, 1);
		} else {
			tieSprite.setColor(0.7f, 0.7f, 0.7f);
		}
	}
}
