/*
 * Builds the role settings screen and animates its scrolling rows. The constructor loads five
 * preference stores, places the coin count, user name and score labels, then four pen buttons each
 * with a caption, and creates the settings menu and the panels that the buttons, sprites and
 * callbacks reach back into through package fields. Touch handlers change state held on those
 * panels (fling counters and steps) or on the preferences, and onFastTick turns the fling state of
 * the background strip and the theme panel into per-tick movement of their sprites until each
 * counter runs out.
 */
package com.evdeno.ChineseDarkChess2.RoleBackgroundSetting;

import com.evdeno.AUtility.DisplaySize;
import com.evdeno.AUtility.ScreenConfig;
import com.evdeno.AUtility.SceneLayer;
import com.evdeno.AUtility.scene.ImageSlideshow;
import com.evdeno.AUtility.scene.TimedSceneController;
import com.evdeno.AUtility.store.FontStore;
import com.evdeno.AUtility.store.SoundStore;
import com.evdeno.AUtility.store.TextureStore;
import com.evdeno.AUtility.text.ShadowText;
import com.evdeno.AUtility.ui.ChessColor;
import com.evdeno.AUtility.ui.IndexedTextureHolder;
import com.evdeno.AUtility.ui.KeyedTextureHolder;
import com.evdeno.ChineseDarkChess2.MainGame.TextureName;
import com.evdeno.ChineseDarkChess2.Store.PreferencesEB;
import com.evdeno.ChineseDarkChess2.Store.PreferencesNewHelmetUnlock;
import com.evdeno.ChineseDarkChess2.Store.PreferencesNewScore;
import com.evdeno.ChineseDarkChess2.Store.PreferencesOpenTalk;
import com.evdeno.ChineseDarkChess2.Store.PreferencesUser;
import com.evdeno.ChineseDarkChess2.protocol.Util;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.HorizontalAlign;

public final class RoleBackgroundScene extends TimedSceneController {
    
    /**
     * Both 128-entry arrays are filled with the stored coin value at the end of the constructor.
     */
    private int[] statsFirst = new int[128];
    private int[] statsSecond = new int[128];
    
    /**
     * Package-visible so the edit sprites and their callbacks can read and write them through
     * their scene reference.
     */
    PreferencesUser userPrefs;
    PreferencesEB ebPrefs;
    PreferencesNewScore scorePrefs;
    PreferencesNewHelmetUnlock unlockPrefs;
    PreferencesOpenTalk openTalkPrefs;
    
    private Sprite coinIcon;
    private ShadowText coinLabel;
    
    /**
     * Package-visible because UserNameInputCallback updates this label after a successful rename.
     */
    ShadowText userNameLabel;
    private ShadowText scoreLabel;

    private Sprite editNameButton;
    

    private ShadowText editNameLabel;
    private Sprite editOpeningButton;
    private ShadowText editOpeningLabel;
    private Sprite editMottoButton;
    private ShadowText editMottoLabel;
    private Sprite editTitleButton;
    private ShadowText editTitleLabel;
    
    /**
     * Created at the end of the constructor; package-visible so onFastTick, the sprites and the
     * edit buttons can reach their scroll state and selection.
     */
    ThumbnailStrip backgroundStrip;
    ThemePanel chessSetPanel;
    BackgroundSettingPanel helmetPanel;
    ColorSettingPanel colorPanel;
    public RoleBackgroundScene(final BaseGameActivity activity, 
                        final Scene activeScene, 
                        final TextureStore themeAssets,
                        final FontStore fontStore,
                        SoundStore soundStore,
                        ImageSlideshow slideshow,
                        IndexedTextureHolder indexTextures,
                        ArrayList<String> chessSetSprites, 
                        ArrayList<String> helmetSprites, 
                        KeyedTextureHolder faceSelector,
                        KeyedTextureHolder helmetSelector
                        ) {
        
        super(activity,activeScene);
        this.settings = themeAssets;
        this.keyValueStore = fontStore;
        this.soundStore = soundStore;
        
        userPrefs = PreferencesUser.getLoadInstance(activity);
        ebPrefs = PreferencesEB.getLoadInstance(activity);
        scorePrefs = PreferencesNewScore.getLoadInstance(activity);
        unlockPrefs = PreferencesNewHelmetUnlock.getLoadInstance(activity);
        openTalkPrefs = PreferencesOpenTalk.getLoadInstance(activity);
        
        coinIcon = new Sprite(70, 55, 24, 24, this.settings.getRegion(TextureName.SmallCoin.name()));
        coinIcon.setScaleCenter(0, 0);
        scene.getChild(SceneLayer.ToolBack.ordinal()).attachChild(coinIcon);
        // The coin text starts right after the icon: 70 plus the icon's scaled width of 24 gives x
        // 94; its text is filled in once the coin value is read near the end.
        coinLabel = new ShadowText(70+coinIcon.getWidthScaled(), 55, this.keyValueStore.getFont(DisplaySize.Small.name()), "", 20, HorizontalAlign.LEFT, 2,2, scene, SceneLayer.ToolBack.ordinal());
        coinLabel.applyEffects(ChessColor.Yellow, ChessColor.Gray);
        
        userNameLabel = new ShadowText(226, 5, this.keyValueStore.getFont(DisplaySize.Small.name()), "", 20, HorizontalAlign.LEFT, 1,scene, SceneLayer.ToolBack.ordinal());
        userNameLabel.applyBlendFunction();
        userNameLabel.applyEffects(ChessColor.Black, ChessColor.Gray);
        userNameLabel.setText(userPrefs.UserName);
        
        String formatScore = scorePrefs.getBriefScore();
        
        scoreLabel = new ShadowText(226, 30, this.keyValueStore.getFont(DisplaySize.Small.name()), "", 20, HorizontalAlign.LEFT, 1,scene, SceneLayer.ToolBack.ordinal());
        scoreLabel.applyBlendFunction();
        scoreLabel.applyEffects(ChessColor.Black, ChessColor.Gray);
        scoreLabel.setText(formatScore);
        
        // The four pen buttons sit in one row at x 406, 491, 576 and 661, 85 apart; each sprite
        // class fixes the same position in its own constructor.
        editNameButton = new UserNameEditSprite(this,406, 3, this.settings.getRegion(RoleTexture.EditPen.name()));
        scene.getChild(SceneLayer.ToolBack.ordinal()).attachChild(editNameButton);
        scene.registerTouchArea(editNameButton, SceneLayer.ToolBack.ordinal());
        // Scaling around (0, 0) keeps the top-left corner at (406, 3) while the pen shrinks to 85%
        // of its width and 60% of its height.
        editNameButton.setScaleCenter(0, 0);
        editNameButton.setScale(0.85f, 0.6f);
        // The caption is centered on the button using its scaled width, so it has to be created
        // after setScale; it goes on the MenuToy layer at y 53.
        editNameLabel = new ShadowText(406+editNameButton.getWidthScaled()/2, 53, this.keyValueStore.getFont(DisplaySize.Small.name()), "", 20, HorizontalAlign.CENTER, 1, 1, scene, SceneLayer.MenuToy.ordinal());
        editNameLabel.applyEffects(ChessColor.SaddleBrown, ChessColor.Gray);
        editNameLabel.setText("修改名稱");

        // Same steps as the name button: attach, register the touch area so presses reach
        // onAreaTouched, then scale before the caption reads the scaled width.
        editOpeningButton = new OpeningFormationEditSprite(this,491, 3, this.settings.getRegion(RoleTexture.EditPen.name()));
        scene.getChild(SceneLayer.ToolBack.ordinal()).attachChild(editOpeningButton);
        scene.registerTouchArea(editOpeningButton, SceneLayer.ToolBack.ordinal());
        editOpeningButton.setScaleCenter(0, 0);
        editOpeningButton.setScale(0.85f, 0.6f);
        editOpeningLabel = new ShadowText(491+editOpeningButton.getWidthScaled()/2, 53, this.keyValueStore.getFont(DisplaySize.Small.name()), "", 20, HorizontalAlign.CENTER, 1, 1, scene, SceneLayer.MenuToy.ordinal());
        editOpeningLabel.applyEffects(ChessColor.SaddleBrown, ChessColor.Gray);
        editOpeningLabel.setText("開場叫陣");
        
        editMottoButton = new MottoEditSprite(this,576, 3, this.settings.getRegion(RoleTexture.EditPen.name()));
        scene.getChild(SceneLayer.ToolBack.ordinal()).attachChild(editMottoButton);
        scene.registerTouchArea(editMottoButton, SceneLayer.ToolBack.ordinal());
        editMottoButton.setScaleCenter(0, 0);
        editMottoButton.setScale(0.85f, 0.6f);
        editMottoLabel = new ShadowText(576+editMottoButton.getWidthScaled()/2, 53, this.keyValueStore.getFont(DisplaySize.Small.name()), "", 20, HorizontalAlign.CENTER, 1, 1, scene, SceneLayer.MenuToy.ordinal());
        editMottoLabel.applyEffects(ChessColor.SaddleBrown, ChessColor.Gray);
        editMottoLabel.setText("名將語錄");
        
        editTitleButton = new TitleEditSprite(this,661, 3, this.settings.getRegion(RoleTexture.EditPen.name()));
        scene.getChild(SceneLayer.ToolBack.ordinal()).attachChild(editTitleButton);
        scene.registerTouchArea(editTitleButton, SceneLayer.ToolBack.ordinal());
        editTitleButton.setScaleCenter(0, 0);
        editTitleButton.setScale(0.85f, 0.6f);
        editTitleLabel = new ShadowText(661+editTitleButton.getWidthScaled()/2, 53, this.keyValueStore.getFont(DisplaySize.Small.name()), "", 20, HorizontalAlign.CENTER, 1, 1, scene, SceneLayer.MenuToy.ordinal());
        editTitleLabel.applyEffects(ChessColor.SaddleBrown, ChessColor.Gray);
        editTitleLabel.setText("修改封號");
        
        new SettingMenu(this);
        // onFastTick reads backgroundStrip and chessSetPanel without a null check, so both must be
        // set before ticking starts.
        backgroundStrip = new ThumbnailStrip(this,slideshow);
        chessSetPanel = new ThemePanel(this,indexTextures);
        // Must exist before the opening button is touched, because that handler reads
        // helmetPanel.helmetIndex.
        helmetPanel = new BackgroundSettingPanel(this,chessSetSprites, helmetSprites, faceSelector, helmetSelector);
        colorPanel = new ColorSettingPanel(this);
        
        // The stored coin value seeds both stats arrays and the coin label; a value of 350, for
        // example, fills all 256 entries with 350 and shows "350".
        int initValue = ebPrefs.Cs;
        if (statsFirst != null)
            for (int i = 0; i < statsFirst.length; i++)
                statsFirst[i] = initValue;
        if (statsSecond != null)
            for (int i = 0; i < statsSecond.length; i++)
                statsSecond[i] = initValue;
        coinLabel.setText(""+initValue);
        // The opening button is hidden only when IsBPH is false and fewer than 25 online wins are
        // recorded; either IsBPH or 25 or more wins keeps it visible.
        if (!ebPrefs.IsBPH)
        {
            if (scorePrefs.OnlinePK_WinCount < 25)
            {
                Util.setShapeVisible(editOpeningButton, false);
                editOpeningLabel.setVisible(false);
            }
        }
        // Motto editing needs an official level of at least 1; level 0 or below hides the button
        // and its caption.
        if (unlockPrefs.OfficialLevel <= 0)
        {
            Util.setShapeVisible(editMottoButton, false);
            editMottoLabel.setVisible(false);
        }
        // Title editing needs level 3 or above; at level 2, for example, the motto button shows
        // but the title button and caption are hidden.
        if (unlockPrefs.OfficialLevel < 3)
        {
            Util.setShapeVisible(editTitleButton, false);
            editTitleLabel.setVisible(false);
        }
    }

    /**
     * Plays out the fling of both rows. For each row a positive counter (selectedIndex,
     * scrollSpeed) holds the frames left and the offset field is the step added to every sprite's
     * x per frame; the counter drops by one per tick, and the step is clamped near the row's ends.
     */
    @Override
    protected final void onFastTick() {
        int index = 0;
        ThumbnailStrip cards = this.backgroundStrip;
        // The slideshow fade advances on every tick, whether or not a fling is running.
        cards.slideshow.updateFade();
        // A touch-down on a card resets this counter to 0, which stops a running fling.
        if (cards.selectedIndex > 0) {
            cards.selectedIndex--;
            // limit the step so the row does not scroll past its left (120) or right margin
            if (cards.offsetX > 0.0F && ((Sprite) cards.items.get(0)).getX() + cards.offsetX > 120.0F) {
                // Example: first card at x 100 with a step of 30 gives 130, past 120, so the step
                // becomes 100 - 120 = -20 and is then clamped to 0, stopping the row.
                cards.offsetX = ((Sprite) cards.items.get(0)).getX() - 120.0F;
                if (cards.offsetX <= 0.0F) {
                    cards.offsetX = 0.0F;
                }
            } else if (cards.offsetX < 0.0F && ((Sprite) cards.items.get(cards.items.size() - 1)).getX() + cards.offsetX < ScreenConfig.screenWidth - 240.0F) {
                // Example with a screen width of 800: the limit is 560; last card at 600 with a
                // step of -50 gives 550, so the step becomes 600 - 560 = 40 and is then clamped to
                // 0.
                cards.offsetX = ((Sprite) cards.items.get(cards.items.size() - 1)).getX() - (ScreenConfig.screenWidth - 240.0F);
                if (cards.offsetX >= 0.0F) {
                    cards.offsetX = 0.0F;
                }
            }
            // Sprites move only when the step is non-zero and the row is not already past the
            // margin in the step's direction: a rightward step is skipped while the first card is
            // beyond 120, a leftward one while the last card is left of screenWidth - 240.
            if (cards.offsetX != 0.0F && (!(cards.offsetX > 0.0F) || !(((Sprite) cards.items.get(0)).getX() > 120.0F)) && (!(cards.offsetX < 0.0F)
                    || !(((Sprite) cards.items.get(cards.items.size() - 1)).getX() < ScreenConfig.screenWidth - 240.0F))) {
                // Every card moves by the same step, so their spacing is kept.
                for (int i = 0; i < cards.items.size(); i++) {
                    Sprite sprite = (Sprite) cards.items.get(i);
                    sprite.setPosition(sprite.getX() + cards.offsetX, sprite.getY());
                }
            }
        }
        ThemePanel titles = chessSetPanel;
        // Same counter-and-step scheme as the strip above, with the counter in scrollSpeed and the
        // step in scrollOffset.
        if (titles.scrollSpeed > 0) {
            titles.scrollSpeed--;
            // same limits for the title row, with margins 180 and 360
            if (titles.scrollOffset > 0.0F && ((Sprite) titles.thumbnails.get(0)).getX() + titles.scrollOffset >= 180.0F) {
                titles.scrollOffset = ((Sprite) titles.thumbnails.get(0)).getX() - 180.0F;
                if (titles.scrollOffset <= 0.0F) {
                    titles.scrollOffset = 0.0F;
                }
            } else if (titles.scrollOffset < 0.0F
                    && ((Sprite) titles.thumbnails.get(titles.thumbnails.size() - 1)).getX() + titles.scrollOffset < ScreenConfig.screenWidth - 360.0F) {
                titles.scrollOffset = ((Sprite) titles.thumbnails.get(titles.thumbnails.size() - 1)).getX() - (ScreenConfig.screenWidth - 360.0F);
                if (titles.scrollOffset >= 0.0F) {
                    titles.scrollOffset = 0.0F;
                }
            }
            if (titles.scrollOffset != 0.0F && (!(titles.scrollOffset > 0.0F) || !(((Sprite) titles.thumbnails.get(0)).getX() > 180.0F)) && (!(titles.scrollOffset < 0.0F)
                    || !(((Sprite) titles.thumbnails.get(titles.thumbnails.size() - 1)).getX() < ScreenConfig.screenWidth - 360.0F))) {
                for (; index < titles.thumbnails.size(); index++) {
                    Sprite sprite = (Sprite) titles.thumbnails.get(index);
                    sprite.setPosition(sprite.getX() + titles.scrollOffset, sprite.getY());
                }
                return;
            }
        }
    }

    @Override
    protected final void onSecondTick() {
    }
}
