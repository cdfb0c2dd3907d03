/*
 * Builds the face-colour panel: three RGB slider bars with draggable handles, ten preset colour
 * swatches, and lock icons that appear unless the player meets an unlock condition. The
 * constructor attaches every sprite to scene layers, then loads the saved face colour from
 * userPrefs. It tints the head sprite through applyColor and places the handles through
 * positionSliders before hiding the panel. Handle and swatch sprites receive this panel, so they
 * can call back into applyColor and positionSliders. show and hide toggle every sprite the panel
 * created as one group.
 */
package com.evdeno.ChineseDarkChess2.RoleBackgroundSetting;

import com.evdeno.AUtility.Logger;
import com.evdeno.AUtility.SceneLayer;
import com.evdeno.ChineseDarkChess2.protocol.Util;

import java.util.ArrayList;

import org.anddev.andengine.entity.sprite.Sprite;

/**
 * Three RGB sliders and ten preset face colours. Each channel is 0..1. The chosen colour goes to
 * the red/green/blue fields and tints helmetPanel.preview.
 */
public final class ColorSettingPanel {

	/**
	 * Owning scene; supplies texture regions, layers, preference objects and the helmet panel
	 * whose head sprite gets tinted.
	 */
	RoleBackgroundScene scene;
	
	private Sprite panelBack;

	private Sprite barRed;

	private Sprite barGreen;

	private Sprite barBlue;

	private Sprite pRed;

	private Sprite pGreen;

	private Sprite pBlue;

	/**
	 * Current colour channels in the 0..1 range; applyColor keeps them in step with the tint on
	 * the head sprite.
	 */
	float red;

	float green;

	float blue;

	/**
	 * Holds the bars, handles and swatches so setPanelVisible can toggle them together; lock icons
	 * are kept apart in lockedSprites and shown with plain setVisible.
	 */
	private ArrayList swatches = new ArrayList();
	private ArrayList lockedSprites = new ArrayList();

	/**
	 * Bars sit at y = offsetY + offsetX * i, which gives 262, 332 and 402 for red, green and blue.
	 */
	private float offsetY = 262;

	private float offsetX = 70;
	
	public ColorSettingPanel(final RoleBackgroundScene scene) {
		this.scene =scene;
		// Create panel back
		this.panelBack = new Sprite(355, 80, this.scene.settings.getRegion(RoleTexture.RoleSettingBack.name()));
		this.scene.scene.getChild(SceneLayer.ToolBack.ordinal()).attachChild(this.panelBack);
		this.panelBack.setScaleCenter(0, 0);
		this.panelBack.setScaleX(1.2f);

		// Create slider bars
		this.barRed = new Sprite(422, this.offsetY + this.offsetX * 0 , 320, 50,
				this.scene.settings.getRegion(RoleTexture.RedBar.name()));
		this.scene.scene.getChild(SceneLayer.ToolBack.ordinal()).attachChild(this.barRed);
		this.swatches.add(this.barRed);

		this.barGreen = new Sprite(422, this.offsetY + this.offsetX * 1, 320, 50,
				this.scene.settings.getRegion(RoleTexture.GreenBar.name()));
		this.scene.scene.getChild(SceneLayer.ToolBack.ordinal()).attachChild(this.barGreen);
		this.swatches.add(this.barGreen);

		this.barBlue = new Sprite(422, this.offsetY + this.offsetX * 2, 320, 50,
				this.scene.settings.getRegion(RoleTexture.BlueBar.name()));
		this.scene.scene.getChild(SceneLayer.ToolBack.ordinal()).attachChild(this.barBlue);
		this.swatches.add(this.barBlue);

		// Create slider handles
		this.pRed = new SliderHandleFirst(this, 422, this.offsetY + this.offsetX
				* 0 - 15, 50, 80, this.scene.settings.getRegion(RoleTexture.ScrollButton
				.name()));
		this.scene.scene.getChild(SceneLayer.ToolToy.ordinal()).attachChild(this.pRed);
		this.scene.scene.registerTouchArea(this.pRed, SceneLayer.ToolToy.ordinal());
		this.swatches.add(this.pRed);

		this.pGreen = new SliderHandleSecond(this, 422, this.offsetY + this.offsetX
				* 1 - 15, 50, 80, this.scene.settings.getRegion(RoleTexture.ScrollButton
				.name()));
		this.scene.scene.getChild(SceneLayer.ToolToy.ordinal()).attachChild(this.pGreen);
		this.scene.scene.registerTouchArea(this.pGreen, SceneLayer.ToolToy.ordinal());
		this.swatches.add(this.pGreen);

		this.pBlue = new SliderHandleThird(this, 422, this.offsetY + this.offsetX
				* 2 - 15, 50, 80, this.scene.settings.getRegion(RoleTexture.ScrollButton
				.name()));
		this.scene.scene.getChild(SceneLayer.ToolToy.ordinal()).attachChild(this.pBlue);
		this.scene.scene.registerTouchArea(this.pBlue, SceneLayer.ToolToy.ordinal());
		this.swatches.add(this.pBlue);
        
		// If any of the three conditions holds, no lock icons are made; otherwise one lock is
		// placed at x = 712 on each bar, 5 pixels below its top.
		if ((this.scene.ebPrefs.IsBBH)||(this.scene.ebPrefs.IsBPH)||(this.scene.scorePrefs.OnlinePK_WinCount>=100))
        {

        }
        else
        {        
		final Sprite l01 = new Sprite(712, this.offsetY + this.offsetX * 0 +5, this.scene.settings.getRegion
				(RoleTexture.Lock2.name()));
		this.scene.scene.getChild(SceneLayer.ToolToy.ordinal()).attachChild(l01);
		this.lockedSprites.add(l01);
		final Sprite l02 = new Sprite(712, this.offsetY + this.offsetX * 1 +5, this.scene.settings.getRegion
				(RoleTexture.Lock2.name()));
		this.scene.scene.getChild(SceneLayer.ToolToy.ordinal()).attachChild(l02);
		this.lockedSprites.add(l02);

		final Sprite l03 = new Sprite(712, this.offsetY + this.offsetX * 2 +5, this.scene.settings.getRegion
				(RoleTexture.Lock2.name()));

		this.scene.scene.getChild(SceneLayer.ToolToy.ordinal()).attachChild(l03);
		this.lockedSprites.add(l03);
        }

		// Create buttons
		final float r = 75;
		addSwatch(334 + r, 30 + 82, 1f, 0.000f, 0.000f,
				"京劇中紅臉代表血性忠勇之人,例如三國中的關羽");
		addSwatch(334 + r * 2, 30 + 82, 1f, 0.000f, 1f, "京劇中紫臉代表沉著忠貞之人,例如戰國時期廉頗");
		addSwatch(334 + r * 3, 30 + 82, 0.000f, 0.000f, 0.000f, "京劇中黑臉代表剛直勇猛之人,例如三國中的張飛");
		addSwatch(334 + r * 4, 30 + 82, 0.000f, 0.000f, 1f, "京劇中藍臉代表剛強驍勇桀驁不馴之人,例如竇爾敦");
		addSwatch(334 + r * 5, 30 + 82, 1f, 1f, 0.000f, "京劇中黃臉代表梟勇凶猛之人,例如典韋,宇文成都");
		addSwatch(334 + r * 1, 30 + 154, 0.000f, 0.756f, 0.000f, "京劇中綠臉代表不受約束頑強之人,例如夏侯德");
		addSwatch(334 + r * 2, 30 + 154, 1.000f, 1.000f, 1.000f, "京劇中白臉代表工於心計之人,例如曹操,司馬懿");
		addSwatch(334 + r * 3, 30 + 154, 0.980f, 0.835f, 0.135f, "京劇中金臉代表神佛,多用於神話人物");
		addSwatch(334 + r * 4, 30 + 154, 0.152f, 0.999f, 0.135f, "京劇中青臉代表神怪,多用於神怪人物");
		addSwatch(334 + r * 5, 30 + 154, 0.5997f, 0.5997f, 0.6077f, "");
		// Starts from the saved face colour. applyColor needs scene.helmetPanel already built.
		red = this.scene.userPrefs.Face_Red;
		green = this.scene.userPrefs.Face_Green;
		blue = this.scene.userPrefs.Face_Blue;
		
		applyColor(red, green, blue);
		positionSliders(red, green, blue);
		hide();
	}

	/**
	 * The swatch is built from one white sprite, scaled to 0.83 from its top-left corner and
	 * tinted with its preset colour; the same colour is also handed to ChoiceSprite. A lock icon
	 * is offset by 18 pixels whenever the unlock condition fails.
	 */
	private void addSwatch(final float x, final float y, final float r, final float g, final float b, final String desc) {
		final Sprite s = new ChoiceSprite(this, x, y, this.scene.settings.getRegion(RoleTexture.SmallWhiteMan
				.name()), desc, r, g, b);
		s.setScaleCenter(0, 0);
		s.setScale(0.83f);
		this.scene.scene.getChild(SceneLayer.ToolToy.ordinal()).attachChild(s);
		this.scene.scene.registerTouchArea(s, SceneLayer.ToolToy.ordinal());
		s.setColor(r, g, b);
		this.swatches.add(s);
        if ((this.scene.ebPrefs.IsBBH)||(this.scene.ebPrefs.IsBPH)||(this.scene.scorePrefs.OnlinePK_WinCount>=100))
        {

        }
        else
        {	
		final Sprite l = new Sprite(x + 18, y + 18, this.scene.settings.getRegion(RoleTexture
				.Lock2.name()));
		this.scene.scene.getChild(SceneLayer.ToolToy.ordinal()).attachChild(l);
		this.lockedSprites.add(l);
        }
	}

	/**
	 * Swatch entries go through Util.setShapeVisible, while the background and lock icons are set
	 * directly.
	 */
	private void setPanelVisible(final boolean v) {
		this.panelBack.setVisible(v);
		for (int index = 0; index < this.swatches.size(); index++) {
			final Sprite current = (Sprite) this.swatches.get(index);
			Util.setShapeVisible(current, v);
		}
		for (int index = 0; index < this.lockedSprites.size(); index++) {
			final Sprite current = (Sprite) this.lockedSprites.get(index);
			current.setVisible(v);
		}
	}

	public final void show() {
		setPanelVisible(true);
	}

	/**
	 * Stores the three channels and tints scene.helmetPanel.bigHeadSprite, so helmetPanel must
	 * exist before this is called.
	 */
	final void applyColor(final float r, final float g, final float b) {
		this.red = r;
		this.green = g;
		this.blue = b;
		this.scene.helmetPanel.bigHeadSprite.setColor(r, g, b);
		Logger.logInfo("Red:" + r + " Green:" + g + " Blue:" + b);
	}

	public final void hide() {
		setPanelVisible(false);
	}

	/**
	 * Maps each channel to a handle x of value * 270 + 422: 0 gives 422 (the bar's left edge), 1
	 * gives 692 and 0.5 gives 557. Each handle keeps its current y.
	 */
	final void positionSliders(final float r, final float g, final float b) {
		this.pRed.setPosition(r * 270.0f + 447.0f - 25.0f,
				this.pRed.getY());
		this.pGreen.setPosition(g * 270.0f + 447.0f - 25.0f,
				this.pGreen.getY());
		this.pBlue.setPosition(b * 270.0f + 447.0f - 25.0f,
				this.pBlue.getY());
	}

}
