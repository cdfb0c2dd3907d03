/*
 * Builds a 4x4 grid of selectable cells, four category tabs and an avatar preview on the host
 * scene's layers, and changes which textures the cells show when a tab is picked. Each cell stacks
 * a touchable gray block, a sprite from the matching targetSlots holder, a sprite from the
 * matching sourceSlots holder, and a lock sign. selectTab writes fixed names into the sixteen
 * source holders, copies those keys into the target holders, records them in selectedNames, and
 * then shows a lock sign over each cell whose name is not unlocked. The panel starts hidden with
 * tab 1 selected; show and hide toggle all its parts together.
 */
package com.evdeno.ChineseDarkChess2.RoleBackgroundSetting;

import com.evdeno.AUtility.SceneLayer;
import com.evdeno.AUtility.text.TexturedSprite;
import com.evdeno.AUtility.ui.KeyedTextureHolder;
import com.evdeno.ChineseDarkChess2.MainGame.GameScene;
import com.evdeno.ChineseDarkChess2.MainGame.HelmetId;
import com.evdeno.ChineseDarkChess2.protocol.Util;

import java.util.ArrayList;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public final class BackgroundSettingPanel
{
	/**
	 * Scene that owns the layers, the settings textures and the preference objects that isUnlocked
	 * and the avatar preview read.
	 */
	RoleBackgroundScene host;

	public BackgroundSettingPanel(final RoleBackgroundScene scene, final ArrayList previews, final ArrayList previewTextures, final KeyedTextureHolder headPreviewTextures, final KeyedTextureHolder helmetPreviewTextures)
	{
		host = scene;
		// The previews list becomes sourceSlots and previewTextures becomes targetSlots, while
		// headPreviewTextures is stored in the previewTextures field. Both lists are indexed by
		// cell number 0 to 15, so each needs at least sixteen holders.
		this.sourceSlots = previews;
		this.targetSlots = previewTextures;
		this.previewTextures = headPreviewTextures;
		this.helmetTextures = helmetPreviewTextures;

		// Pre-filled with sixteen empty strings because recordNames writes with set(i), which
		// throws on an index the list does not hold yet.
		selectedNames = new ArrayList();
		for (int i = 0; i < 16; i++)
		{
			selectedNames.add("");
		}
		// The four tabs sit 70 pixels apart at x 300 and share one tiled region. selectTab puts
		// tile 1 on the chosen tab and tile 0 on the others.
		helmetTab = new TabButtonSprite(this, 300, 80, host.settings.getTiledRegion(RoleTag.aTag.name()));
		host.scene.getChild(SceneLayer.ToolBack.ordinal()).attachChild(helmetTab);
		host.scene.registerTouchArea(helmetTab, SceneLayer.ToolBack.ordinal());

		frameTab = new OptionTwoSprite(this, 300, 150, host.settings.getTiledRegion(RoleTag.aTag.name()));
		host.scene.getChild(SceneLayer.ToolBack.ordinal()).attachChild(frameTab);
		host.scene.registerTouchArea(frameTab, SceneLayer.ToolBack.ordinal());

		pieceTab = new OptionThreeSprite(this, 300, 220, host.settings.getTiledRegion(RoleTag.aTag.name()));
		host.scene.getChild(SceneLayer.ToolBack.ordinal()).attachChild(pieceTab);
		host.scene.registerTouchArea(pieceTab, SceneLayer.ToolBack.ordinal());

		borderTab = new TabSelectButton(this, 300, 290, host.settings.getTiledRegion(RoleTag.aTag.name()));
		host.scene.getChild(SceneLayer.ToolBack.ordinal()).attachChild(borderTab);
		host.scene.registerTouchArea(borderTab, SceneLayer.ToolBack.ordinal());

		backSprite = new Sprite(355, 80, host.settings.getRegion(RoleTexture.RoleSettingBack.name()));
		host.scene.getChild(SceneLayer.ToolBack.ordinal()).attachChild(backSprite);
		// Scaling from the top-left corner keeps the left edge at x 355, so the 1.2 stretch grows
		// only to the right, across the grid.
		backSprite.setScaleCenter(0, 0);
		backSprite.setScaleX(1.2f);

		// The saved helmet index picks the key for both the helmet holder and the head holder, so
		// the avatar opens showing the stored choice.
		helmetIndex = host.userPrefs.HelmetIndex;

		HelmetId hd = HelmetId.fromIndex(helmetIndex);

		helmetTextures.selectTexture(hd.name());
		// The three avatar sprites share one position and are attached to the Toy layer in this
		// order: helmet preview first, then the big head, then the head preview last.
		helmetPreview = new TexturedSprite(GameScene.avatarX, GameScene.avatarY, helmetTextures);
		host.scene.getChild(SceneLayer.Toy.ordinal()).attachChild(helmetPreview);

		bigHeadSprite = new Sprite(GameScene.avatarX, GameScene.avatarY, host.settings.getRegion(RoleTexture.BigHead.name()));
		host.scene.getChild(SceneLayer.Toy.ordinal()).attachChild(bigHeadSprite);

		this.previewTextures.selectTexture(hd.name());
		headPreview = new TexturedSprite(GameScene.avatarX, GameScene.avatarY, this.previewTextures);
		host.scene.getChild(SceneLayer.Toy.ordinal()).attachChild(headPreview);

		// Sixteen cells in columns at x 380, 480, 580 and 680 and rows at y 100, 190, 280 and 370.
		// Index i goes to row i / 4 and column i % 4; for example, cell 6 is at (580, 190).
		addCell(0, 380, 100);
		addCell(1, 480, 100);
		addCell(2, 580, 100);
		addCell(3, 680, 100);

		addCell(4, 380, 190);
		addCell(5, 480, 190);
		addCell(6, 580, 190);
		addCell(7, 680, 190);

		addCell(8, 380, 280);
		addCell(9, 480, 280);
		addCell(10, 580, 280);
		addCell(11, 680, 280);

		addCell(12, 380, 370);
		addCell(13, 480, 370);
		addCell(14, 580, 370);
		addCell(15, 680, 370);

		// Tab 1 content and its lock signs are loaded before hide makes everything invisible.
		selectTab(1);

		hide();
	}

	private ArrayList sourceSlots;
	private ArrayList targetSlots;
	private KeyedTextureHolder previewTextures;
	private KeyedTextureHolder helmetTextures;
	private AnimatedSprite helmetTab;
	private AnimatedSprite frameTab;
	private AnimatedSprite pieceTab;
	private AnimatedSprite borderTab;
	private Sprite backSprite;

	/**
	 * Attach order on the ToolToy layer puts the gray block at the bottom, then the target sprite,
	 * then the source sprite, with the lock sign on top. Only the gray block is registered as a
	 * touch area, and it is the sprite that receives the cell index.
	 */
	private void addCell(int index, float x, float y)
	{
		HelmetItemSprite s = new HelmetItemSprite(this, x, y, host.settings.getRegion(RoleTexture.GrayBlock.name()), index);
		host.scene.registerTouchArea(s);
		host.scene.getChild(SceneLayer.ToolToy.ordinal()).attachChild(s);
		cellSprites.add(s);

		TextureRegion rgn;
		Sprite sprite;

		rgn = ((KeyedTextureHolder) targetSlots.get(index)).getRegion();
		sprite = new Sprite(x, y, rgn);
		host.scene.getChild(SceneLayer.ToolToy.ordinal()).attachChild(sprite);
		cellSprites.add(sprite);

		rgn = ((KeyedTextureHolder) sourceSlots.get(index)).getRegion();
		sprite = new Sprite(x, y, rgn);
		host.scene.getChild(SceneLayer.ToolToy.ordinal()).attachChild(sprite);
		cellSprites.add(sprite);

		sprite = new Sprite(x, y, host.settings.getRegion(RoleTexture.LockSign.name()));
		host.scene.getChild(SceneLayer.ToolToy.ordinal()).attachChild(sprite);
		// Lock signs start hidden; refreshLockSigns decides which ones show.
		sprite.setVisible(false);

		lockSprites.add(sprite);
	}

	/**
	 * Toggles drawing and touch handling together, so hidden cells also stop taking taps.
	 */
	private static void setSpritesVisible(ArrayList s, boolean b)
	{
		for (int i = 0; i < s.size(); i++)
		{
			((Sprite) s.get(i)).setVisible(b);
			((Sprite) s.get(i)).setIsIgnoreTouchArea(!b);
		}
	}

	/**
	 * Tabs go through Util.setShapeVisible and grid sprites through setSpritesVisible. Lock signs
	 * only have their visibility switched, so passing true makes all sixteen visible until
	 * refreshLockSigns hides the unlocked ones.
	 */
	private void setPanelVisible(boolean b)
	{
		backSprite.setVisible(b);
		Util.setShapeVisible(helmetTab, b);
		Util.setShapeVisible(frameTab, b);
		Util.setShapeVisible(pieceTab, b);
		Util.setShapeVisible(borderTab, b);

		setSpritesVisible(cellSprites, b);

		for (int i = 0; i < lockSprites.size(); i++)
			((Sprite) lockSprites.get(i)).setVisible(b);
	}

	/**
	 * Holds three sprites per cell (block, target, source), 48 in all. Lock signs are kept apart
	 * in lockSprites. The field initializer runs before the constructor body even though it is
	 * declared later, so addCell can already add to this list.
	 */
	private ArrayList cellSprites = new ArrayList();

	/**
	 * Copies each source holder's current key into the target holder at the same index, so both
	 * sprites of a cell use the same name. The loop runs over sourceSlots' size, so targetSlots
	 * must be at least that long.
	 */
	private void applyNames()
	{
		for (int i = 0; i < sourceSlots.size(); i++)
		{
			String nm = ((KeyedTextureHolder) sourceSlots.get(i)).getCurrentKey();
			((KeyedTextureHolder) targetSlots.get(i)).selectTexture(nm);
		}
	}

	/**
	 * Copies the source keys into selectedNames, which refreshLockSigns reads. It must run after
	 * the source holders are set and before the lock refresh.
	 */
	private void recordNames()
	{
		for (int i = 0; i < sourceSlots.size(); i++)
		{
			KeyedTextureHolder t = (KeyedTextureHolder) sourceSlots.get(i);
			selectedNames.set(i, t.getCurrentKey());
		}
	}

	ArrayList selectedNames;
	private ArrayList lockSprites = new ArrayList();

	/**
	 * Lock signs are matched to selectedNames by index, so both lists must hold sixteen entries.
	 * Transparent marks filler cells and is forced to count as unlocked, so those cells never show
	 * a lock.
	 */
	private void refreshLockSigns()
	{
		for (int i = 0; i < selectedNames.size(); i++)
		{
			String nm = (String) selectedNames.get(i);
			boolean flag = isUnlocked(nm);
			if (nm.equals(HelmetId.Transparent.name()))
			{
				flag = true;
			}
			if (flag)
			{
				((Sprite) lockSprites.get(i)).setVisible(false);
			}
			else
			{
				((Sprite) lockSprites.get(i)).setVisible(true);
			}
		}
	}

	public final void show()
	{
		setPanelVisible(true);
	}

	/**
	 * Last value passed to selectTab. Only 1 to 4 load content; any other value just resets all
	 * four tab tiles to 0.
	 */
	int selectedTab = 0;

	/**
	 * Clears every tab highlight, highlights the chosen tab, loads its sixteen fixed names into
	 * the source holders, and then runs applyNames, recordNames and refreshLockSigns. Tab 1 loads
	 * WithoutHat and H names, tab 2 loads H21 to H28, and tabs 3 and 4 load P names. Each tab pads
	 * its remaining cells with Transparent.
	 */
	final void selectTab(int tab)
	{
		selectedTab = tab;

		helmetTab.setCurrentTileIndex(0);
		frameTab.setCurrentTileIndex(0);
		pieceTab.setCurrentTileIndex(0);
		borderTab.setCurrentTileIndex(0);

		if (tab == 1)
		{
			helmetTab.setCurrentTileIndex(1);
			setSpritesVisible(cellSprites, true);
			((KeyedTextureHolder) sourceSlots.get(0)).selectTexture(HelmetId.WithoutHat.name());
			((KeyedTextureHolder) sourceSlots.get(1)).selectTexture(HelmetId.H11.name());
			((KeyedTextureHolder) sourceSlots.get(2)).selectTexture(HelmetId.H07.name());
			((KeyedTextureHolder) sourceSlots.get(3)).selectTexture(HelmetId.H04.name());

			((KeyedTextureHolder) sourceSlots.get(4)).selectTexture(HelmetId.H02.name());
			((KeyedTextureHolder) sourceSlots.get(5)).selectTexture(HelmetId.H06.name());
			((KeyedTextureHolder) sourceSlots.get(6)).selectTexture(HelmetId.H09.name());
			((KeyedTextureHolder) sourceSlots.get(7)).selectTexture(HelmetId.H14.name());

			((KeyedTextureHolder) sourceSlots.get(8)).selectTexture(HelmetId.H15.name());
			((KeyedTextureHolder) sourceSlots.get(9)).selectTexture(HelmetId.H12.name());
			((KeyedTextureHolder) sourceSlots.get(10)).selectTexture(HelmetId.H10.name());
			((KeyedTextureHolder) sourceSlots.get(11)).selectTexture(HelmetId.H08.name());

			((KeyedTextureHolder) sourceSlots.get(12)).selectTexture(HelmetId.H13.name());
			((KeyedTextureHolder) sourceSlots.get(13)).selectTexture(HelmetId.H05.name());
			((KeyedTextureHolder) sourceSlots.get(14)).selectTexture(HelmetId.Transparent.name());
			((KeyedTextureHolder) sourceSlots.get(15)).selectTexture(HelmetId.Transparent.name());
			// The order matters: the targets copy from the sources, and the lock signs read the
			// names recorded from the sources.
			applyNames();

			recordNames();

			refreshLockSigns();
		}
		else if (tab == 2)
		{
			// This tab has only eight real entries; cells 8 to 15 get Transparent and never show a
			// lock.
			frameTab.setCurrentTileIndex(1);
			setSpritesVisible(cellSprites, true);
			((KeyedTextureHolder) sourceSlots.get(0)).selectTexture(HelmetId.H21.name());
			((KeyedTextureHolder) sourceSlots.get(1)).selectTexture(HelmetId.H22.name());
			((KeyedTextureHolder) sourceSlots.get(2)).selectTexture(HelmetId.H23.name());
			((KeyedTextureHolder) sourceSlots.get(3)).selectTexture(HelmetId.H24.name());

			((KeyedTextureHolder) sourceSlots.get(4)).selectTexture(HelmetId.H25.name());
			((KeyedTextureHolder) sourceSlots.get(5)).selectTexture(HelmetId.H26.name());
			((KeyedTextureHolder) sourceSlots.get(6)).selectTexture(HelmetId.H27.name());
			((KeyedTextureHolder) sourceSlots.get(7)).selectTexture(HelmetId.H28.name());

			((KeyedTextureHolder) sourceSlots.get(8)).selectTexture(HelmetId.Transparent.name());
			((KeyedTextureHolder) sourceSlots.get(9)).selectTexture(HelmetId.Transparent.name());
			((KeyedTextureHolder) sourceSlots.get(10)).selectTexture(HelmetId.Transparent.name());
			((KeyedTextureHolder) sourceSlots.get(11)).selectTexture(HelmetId.Transparent.name());

			((KeyedTextureHolder) sourceSlots.get(12)).selectTexture(HelmetId.Transparent.name());
			((KeyedTextureHolder) sourceSlots.get(13)).selectTexture(HelmetId.Transparent.name());
			((KeyedTextureHolder) sourceSlots.get(14)).selectTexture(HelmetId.Transparent.name());
			((KeyedTextureHolder) sourceSlots.get(15)).selectTexture(HelmetId.Transparent.name());
			applyNames();
			recordNames();
			refreshLockSigns();

		}
		else if (tab == 3)
		{
			// All P names on this tab contain "P", so their lock signs depend only on the purchase
			// flags.
			pieceTab.setCurrentTileIndex(1);
			setSpritesVisible(cellSprites, true);
			((KeyedTextureHolder) sourceSlots.get(0)).selectTexture(HelmetId.P01.name());
			((KeyedTextureHolder) sourceSlots.get(1)).selectTexture(HelmetId.P02.name());
			((KeyedTextureHolder) sourceSlots.get(2)).selectTexture(HelmetId.P03.name());
			((KeyedTextureHolder) sourceSlots.get(3)).selectTexture(HelmetId.P04.name());

			((KeyedTextureHolder) sourceSlots.get(4)).selectTexture(HelmetId.P05.name());
			((KeyedTextureHolder) sourceSlots.get(5)).selectTexture(HelmetId.P06.name());
			((KeyedTextureHolder) sourceSlots.get(6)).selectTexture(HelmetId.P07.name());
			((KeyedTextureHolder) sourceSlots.get(7)).selectTexture(HelmetId.P08.name());

			((KeyedTextureHolder) sourceSlots.get(8)).selectTexture(HelmetId.P09.name());
			((KeyedTextureHolder) sourceSlots.get(9)).selectTexture(HelmetId.P10.name());
			((KeyedTextureHolder) sourceSlots.get(10)).selectTexture(HelmetId.P21.name());
			((KeyedTextureHolder) sourceSlots.get(11)).selectTexture(HelmetId.P22.name());

			((KeyedTextureHolder) sourceSlots.get(12)).selectTexture(HelmetId.P23.name());
			((KeyedTextureHolder) sourceSlots.get(13)).selectTexture(HelmetId.P24.name());
			((KeyedTextureHolder) sourceSlots.get(14)).selectTexture(HelmetId.Transparent.name());
			((KeyedTextureHolder) sourceSlots.get(15)).selectTexture(HelmetId.Transparent.name());
			applyNames();
			recordNames();
			refreshLockSigns();
		}
		else if (tab == 4)
		{
			borderTab.setCurrentTileIndex(1);
			setSpritesVisible(cellSprites, true);
			((KeyedTextureHolder) sourceSlots.get(0)).selectTexture(HelmetId.P11.name());
			((KeyedTextureHolder) sourceSlots.get(1)).selectTexture(HelmetId.P12.name());
			((KeyedTextureHolder) sourceSlots.get(2)).selectTexture(HelmetId.P13.name());
			((KeyedTextureHolder) sourceSlots.get(3)).selectTexture(HelmetId.P14.name());

			((KeyedTextureHolder) sourceSlots.get(4)).selectTexture(HelmetId.P15.name());
			((KeyedTextureHolder) sourceSlots.get(5)).selectTexture(HelmetId.P16.name());
			((KeyedTextureHolder) sourceSlots.get(6)).selectTexture(HelmetId.P17.name());
			((KeyedTextureHolder) sourceSlots.get(7)).selectTexture(HelmetId.P18.name());

			((KeyedTextureHolder) sourceSlots.get(8)).selectTexture(HelmetId.P19.name());
			((KeyedTextureHolder) sourceSlots.get(9)).selectTexture(HelmetId.P20.name());
			((KeyedTextureHolder) sourceSlots.get(10)).selectTexture(HelmetId.P25.name());
			((KeyedTextureHolder) sourceSlots.get(11)).selectTexture(HelmetId.P26.name());

			((KeyedTextureHolder) sourceSlots.get(12)).selectTexture(HelmetId.P27.name());
			((KeyedTextureHolder) sourceSlots.get(13)).selectTexture(HelmetId.P28.name());
			((KeyedTextureHolder) sourceSlots.get(14)).selectTexture(HelmetId.Transparent.name());
			((KeyedTextureHolder) sourceSlots.get(15)).selectTexture(HelmetId.Transparent.name());
			applyNames();
			recordNames();
			refreshLockSigns();
		}
	}

	/**
	 * A null name counts as unlocked. For example, P05 is unlocked only when IsBBH or IsBPH is
	 * set, while H07 is looked up by name in unlockPrefs. The check is case-sensitive, so the
	 * lowercase p in Transparent does not send it to the purchase branch.
	 */
	final boolean isUnlocked(String nm)
	{
		boolean flag = true;

		if (nm != null)
		{
			// Names containing "P" depend on the purchase flags, others on the unlock preferences
			if (nm.indexOf("P") != -1)
			{
				flag = host.ebPrefs.IsBBH || host.ebPrefs.IsBPH;
			}
			else
			{
				flag = host.unlockPrefs.isUnLock(nm);
			}
		}
		return flag;
	}

	/**
	 * Set once in the constructor from userPrefs and used to choose the avatar preview keys.
	 */
	int helmetIndex;
	TexturedSprite helmetPreview;
	Sprite bigHeadSprite;
	TexturedSprite headPreview;

	/**
	 * Re-entry guard: TabButtonSprite clears it while selectTab runs and restores it afterwards,
	 * so a tap that arrives in between is ignored.
	 */
	boolean enabled = true;

	public final void hide()
	{
		setPanelVisible(false);
	}
}
