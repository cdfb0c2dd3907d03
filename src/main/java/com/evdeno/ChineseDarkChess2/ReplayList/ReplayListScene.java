/*
 * Controller for the replay list screen. The constructor lays out the background, a return button,
 * three mode buttons with labels, four scroll buttons and a page counter, then builds ten reusable
 * list rows. The screen shows the saved replays of one GameMode at a time, in pages of ten read
 * from ReplaySaveTable. mode, pageCount and pageIndex are package-visible state that buttons
 * change before calling countPages and showFirstPage or showPage. Rows are never recreated:
 * showPage blanks all ten, fills as many as the query returns, and hides the replay buttons of
 * empty rows.
 */
package com.evdeno.ChineseDarkChess2.ReplayList;

import com.evdeno.AUtility.DisplaySize;
import com.evdeno.AUtility.SceneLayer;
import com.evdeno.AUtility.scene.TimedSceneController;
import com.evdeno.AUtility.store.FontStore;
import com.evdeno.AUtility.store.SoundStore;
import com.evdeno.AUtility.store.TextureStore;
import com.evdeno.AUtility.text.ShadowText;
import com.evdeno.AUtility.ui.ChessColor;
import com.evdeno.ChineseDarkChess2.MainGame.GameMode;
import com.evdeno.ChineseDarkChess2.MainGame.TextureName;
import com.evdeno.ChineseDarkChess2.protocol.Util;
import com.evdeno.ChineseDarkChess2.storage.ReplaySave;
import com.evdeno.ChineseDarkChess2.storage.ReplaySaveList;
import com.evdeno.ChineseDarkChess2.storage.ReplaySaveTable;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.HorizontalAlign;

public final class ReplayListScene extends TimedSceneController {

	/**
	 * Page size handed to countPages; the row count and the query in showPage use the literal 10,
	 * which matches this value.
	 */
	int pageSize = 10;
	/**
	 * Current page, counted from 1; showFirstPage sets it to 1.
	 */
	int pageIndex = 0;
	boolean ready=true;

	/**
	 * Raw list that buildRankRows fills once with exactly ten ReplayViewHolder objects; showPage
	 * reads them by row position.
	 */
	private ArrayList rows = new ArrayList();

	private Sprite backgroundSprite;
	private Sprite returnSprite;
	private ShadowText pageLabel;

	private Sprite onePlayerButton;
	ShadowText onePlayerLabel;

	private Sprite localPvpButton;
	ShadowText localPvpLabel;

	private Sprite linkBattleButton;
	ShadowText linkBattleLabel;

	private Sprite topScrollSprite;
	private Sprite upScrollSprite;
	private Sprite downScrollSprite;
	private Sprite bottomScrollSprite;

	/**
	 * Replay mode whose saves are listed; the mode buttons set it, and countPages and showPage
	 * read it.
	 */
	GameMode mode;
	/**
	 * Total pages for the current mode, shown after the slash in the page label; it must be
	 * recounted whenever the mode changes.
	 */
	int pageCount;

	/**
	 * Creates three column headers at y 73 and ten rows spaced 35 pixels apart, from y 108 for row
	 * 0 to y 423 for row 9. Each row has text cells at x 250, 375 and 500 and a replay button at x
	 * 625.
	 */
	private void buildRankRows() {
		ShadowText label = null;

		ReplayViewHolder tempViewHolder = null;

		label = new ShadowText(250, 73, this.keyValueStore
				.getFont(DisplaySize.Small.name()), "", 10, HorizontalAlign.LEFT, 2,
				this.scene, SceneLayer.Toy.ordinal());
		label.applyEffects(ChessColor.White, ChessColor.Gray);
		label.setText("排名");

		label = new ShadowText(375, 73, this.keyValueStore
				.getFont(DisplaySize.Small.name()), "", 10, HorizontalAlign.LEFT, 2,
				this.scene, SceneLayer.Toy.ordinal());
		label.applyEffects(ChessColor.White, ChessColor.Gray);
		label.setText("勝場");

		label = new ShadowText(500, 73, this.keyValueStore
				.getFont(DisplaySize.Small.name()), "", 10, HorizontalAlign.LEFT, 2,
				this.scene, SceneLayer.Toy.ordinal());
		label.applyEffects(ChessColor.White, ChessColor.Gray);
		label.setText("玩家名稱");

		for (int i = 0; i < 10; i++) {
			tempViewHolder = new ReplayViewHolder(this);

			tempViewHolder.firstItem = new ShadowText(250, i * 35 + 108,
					this.keyValueStore.getFont(DisplaySize.Small.name()), "", 10,
					HorizontalAlign.LEFT, 2, this.scene,
					SceneLayer.Toy.ordinal());
			tempViewHolder.firstItem.applyEffects(ChessColor.White,
					ChessColor.Gray);
			// The text set here is replaced by showPage, which the constructor calls right after
			// building the rows.
			tempViewHolder.firstItem.setText("" + i);

			tempViewHolder.secondItem = new ShadowText(375, i * 35 + 108,
					this.keyValueStore.getFont(DisplaySize.Small.name()), "", 10,
					HorizontalAlign.LEFT, 2, this.scene,
					SceneLayer.Toy.ordinal());
			tempViewHolder.secondItem.applyEffects(ChessColor.White,
					ChessColor.Gray);
			tempViewHolder.secondItem.setText("5000");

			tempViewHolder.thirdItem = new ShadowText(500, i * 35 + 108,
					this.keyValueStore.getFont(DisplaySize.Small.name()), "", 10,
					HorizontalAlign.LEFT, 2, this.scene,
					SceneLayer.Toy.ordinal());
			tempViewHolder.thirdItem.applyEffects(ChessColor.White,
					ChessColor.Gray);
			tempViewHolder.thirdItem.setText("東方不敗");

			// Each row keeps one ReplaySave, whose rowId showPage sets from the replay's row id.
			tempViewHolder.replayRecord = new ReplaySave();
			
			// The replay button receives its row's view holder, which carries the replayRecord
			// whose rowId showPage updates.
			tempViewHolder.titleSprite = new ReplayButton(this, 625, i * 35
					+ 108, this.settings.getRegion(ReplayListImage.ReplayCam.name()),
					tempViewHolder);
			// The button is both attached to the Toy layer and registered as a touch area on it;
			// it needs the first to draw and the second to receive touches.
			scene.getChild(SceneLayer.Toy.ordinal()).attachChild(
					tempViewHolder.titleSprite);
			scene.registerTouchArea(tempViewHolder.titleSprite,
					SceneLayer.Toy.ordinal());

			rows.add(tempViewHolder);
		}
	}

	/**
	 * Displays the given page of the current mode, counted from 1. The page label is written first
	 * as page/pageCount, for example 2/3.
	 */
	public final void showPage(int page) {
		// show the page counter
		String txtbuf = page + "/" + pageCount;
		pageLabel.setText(txtbuf);

		ReplayViewHolder tempViewHolder = null;

		// clear all rows
		for (int i = 0; i < 10; i++) {
			// Every row is blanked and its replay button hidden first, so a short last page shows
			// no leftover rows.
			tempViewHolder = (ReplayViewHolder) rows.get(i);
			tempViewHolder.firstItem.setText("");
			tempViewHolder.secondItem.setText("");
			tempViewHolder.thirdItem.setText("");
			Util.setShapeVisible(tempViewHolder.titleSprite, false);
			
		}

		ReplaySaveTable replaySaveTable = new ReplaySaveTable(activity);
		// Asks for up to 10 saves of the current mode on this page; the rows list has ten holders,
		// so the result must not hold more than that.
		ReplaySaveList saves = replaySaveTable.queryByModePage(mode, 10, page);
				
		for (int i = 0; i < saves.size(); i++) {
			tempViewHolder = (ReplayViewHolder) rows.get(i);
			// The first cell numbers rows from (page - 1) * 10, so on page 2 the rows read 10 to
			// 19.
			tempViewHolder.firstItem.setText("" + ((page - 1) * 10 + i));
			tempViewHolder.secondItem.setText("" + ((ReplaySave) saves.get(i)).opponentName);
			tempViewHolder.thirdItem.setText("" + Util.formatDateTime(((ReplaySave) saves.get(i)).modifyTime));
			// Only the rowId is copied into the row's own ReplaySave; the other fields of that
			// object stay as they were.
			tempViewHolder.replayRecord.rowId = ((ReplaySave) saves.get(i)).rowId;
			
			// A row's replay button becomes visible only when a save fills that row.
			Util.setShapeVisible(tempViewHolder.titleSprite, true);

		}

	}

	/**
	 * Counts the saves for the current mode and turns that count into pages. For example, 25
	 * replays give (24 / 10) + 1 = 3 pages, and 0 replays give (-1 / 10) + 1 = 1, because Java
	 * division truncates toward zero.
	 */
	final int countPages(int pageSize) {
		ReplaySaveTable replaySaveTable = new ReplaySaveTable(activity);

		long replayCount = replaySaveTable.countByMode(mode);

		// rounds up; an empty list still has one page
		int pages = (int) ((replayCount - 1) / pageSize) + 1;

		return pages;
	}

	/**
	 * Timer hooks required by TimedSceneController; this screen does nothing on either tick.
	 */
	@Override
	protected final void onFastTick() {
	}

	@Override
	protected final void onSecondTick() {
	}

	/**
	 * Builds the screen in this order: stores, background, return button, page label, mode buttons
	 * and labels, scroll buttons, then rows. buildRankRows must run before showFirstPage because
	 * showPage reads the rows.
	 */
	public ReplayListScene(BaseGameActivity activity, Scene scene,
			TextureStore textureStore, FontStore fontStore,
			SoundStore soundStore) {

		super(activity, scene);
		this.settings = textureStore;
		this.keyValueStore = fontStore;
		this.soundStore = soundStore;

		this.backgroundSprite = new Sprite(0f, 0f, this.settings
				.getRegion(ReplayListImage.Background.name()));

		this.scene.getChild(SceneLayer.Back.ordinal()).attachChild(
				this.backgroundSprite);

		// TextureName.Return.name() is also "Return", so this finds the region the activity
		// registered under ReplayListImage.Return.
		this.returnSprite = new ReturnButtonSprite(this, 2f, 2f, this.settings
				.getRegion(TextureName.Return.name()));
		this.scene.registerTouchArea(this.returnSprite,
				SceneLayer.MenuToy.ordinal());
		this.scene.getChild(SceneLayer.MenuToy.ordinal()).attachChild(
				this.returnSprite);

		this.pageLabel = new ShadowText(450f, 458f, this.keyValueStore
				.getFont(DisplaySize.Small.name()), "", 10, HorizontalAlign.LEFT, 2,
				this.scene, SceneLayer.ToolBack.ordinal());
		pageLabel.applyEffects(ChessColor.Yellow, ChessColor.Gray);

		// This text shows only until showFirstPage rewrites it at the end of the constructor.
		this.pageLabel.setText("1/10");

		this.onePlayerButton = new OnePlayerButtonSprite(this, 30f, 75f,
				this.settings.getRegion(ReplayListImage.Button.name()));
		this.scene.getChild(SceneLayer.Toy.ordinal()).attachChild(
				this.onePlayerButton);
		this.scene.registerTouchArea(this.onePlayerButton,
				SceneLayer.Toy.ordinal());

		this.onePlayerLabel = new ShadowText(36f, 77f, this.keyValueStore
				.getFont(DisplaySize.Medium.name()), "", 10, HorizontalAlign.LEFT, 2,
				this.scene, SceneLayer.Toy.ordinal());
		onePlayerLabel.applyEffects(ChessColor.Black, ChessColor.Gray);
		onePlayerLabel.setText("單人對電腦");
		// Mode labels use the Medium font scaled to 0.7.
		onePlayerLabel.setScale(0.7F);

		this.localPvpButton = new TwoPlayerModeButton(this, 30f, 135f,
				this.settings.getRegion(ReplayListImage.Button.name()));
		this.scene.getChild(SceneLayer.Toy.ordinal()).attachChild(
				this.localPvpButton);
		this.scene.registerTouchArea(this.localPvpButton,
				SceneLayer.Toy.ordinal());

		this.localPvpLabel = new ShadowText(36f, 137f, this.keyValueStore
				.getFont(DisplaySize.Medium.name()), "", 10, HorizontalAlign.LEFT, 2,
				this.scene, SceneLayer.Toy.ordinal());
		localPvpLabel.applyEffects(ChessColor.Black, ChessColor.Gray);
		localPvpLabel.setText("同機雙打");
		localPvpLabel.setScale(0.7F);

		this.linkBattleButton = new OnlinePkButton(this, 30f, 195f,
				this.settings.getRegion(ReplayListImage.Button.name()));
		this.scene.getChild(SceneLayer.Toy.ordinal()).attachChild(
				this.linkBattleButton);
		this.scene.registerTouchArea(this.linkBattleButton,
				SceneLayer.Toy.ordinal());

		this.linkBattleLabel = new ShadowText(36f, 197f, this.keyValueStore
				.getFont(DisplaySize.Medium.name()), "", 10, HorizontalAlign.LEFT, 2,
				this.scene, SceneLayer.Toy.ordinal());
		linkBattleLabel.applyEffects(ChessColor.Black, ChessColor.Gray);
		linkBattleLabel.setText("連線對戰");
		linkBattleLabel.setScale(0.7F);

		// The four scroll buttons sit in one column at x 729 on the ToolBack layer, and each is
		// registered there as a touch area.
		this.topScrollSprite = new RefreshButton(this, 729, 113, settings
				.getRegion(ReplayListImage.Top.name()));

		this.scene.getChild(SceneLayer.ToolBack.ordinal()).attachChild(
				this.topScrollSprite);
		this.scene.registerTouchArea(topScrollSprite,
				SceneLayer.ToolBack.ordinal());

		this.upScrollSprite = new PreviousPageButton(this, 729, 203, settings
				.getRegion(ReplayListImage.Up.name()));

		this.scene.getChild(SceneLayer.ToolBack.ordinal()).attachChild(
				this.upScrollSprite);
		this.scene.registerTouchArea(upScrollSprite,
				SceneLayer.ToolBack.ordinal());

		this.downScrollSprite = new NextPageButton(this, 729, 248, settings
				.getRegion(ReplayListImage.Down.name()));

		this.scene.getChild(SceneLayer.ToolBack.ordinal()).attachChild(
				this.downScrollSprite);
		this.scene.registerTouchArea(downScrollSprite,
				SceneLayer.ToolBack.ordinal());

		this.bottomScrollSprite = new LastPageButton(this, 729, 338, settings
				.getRegion(ReplayListImage.Bottom.name()));

		this.scene.getChild(SceneLayer.ToolBack.ordinal()).attachChild(
				this.bottomScrollSprite);
		this.scene.registerTouchArea(bottomScrollSprite,
				SceneLayer.ToolBack.ordinal());

		this.buildRankRows();

		// The initial selection darkens the online button to 0.7 and turns its label white, the
		// same state a mode button press produces.
		linkBattleButton.setColor(0.7F, 0.7F, 0.7F);

		linkBattleLabel.applyEffects(ChessColor.White, ChessColor.Gray);
		// mode must be set before countPages, which counts by mode, and pageCount must be set
		// before showFirstPage, which prints it.
		mode=GameMode.OnlinePK;
		// by default
		pageCount = this.countPages(pageSize);
		this.showFirstPage();

	}

	/**
	 * Resets pageIndex to 1 and shows that page; it runs on construction and after each mode
	 * change.
	 */
	public final void showFirstPage() {
		pageIndex = 1;
		this.showPage(pageIndex);
	}

	// restore all mode buttons to the unselected colors
	final void resetButtonColors() {

		// Full white is the unselected tint; the pressed mode button's own handler then darkens it
		// to 0.7.
		onePlayerButton.setColor(1.0F, 1.0F, 1.0F);
		localPvpButton.setColor(1.0F, 1.0F, 1.0F);
		linkBattleButton.setColor(1.0F, 1.0F, 1.0F);

		onePlayerLabel.applyEffects(ChessColor.Black, ChessColor.Gray);
		localPvpLabel.applyEffects(ChessColor.Black, ChessColor.Gray);
		linkBattleLabel.applyEffects(ChessColor.Black, ChessColor.Gray);
	}

}
