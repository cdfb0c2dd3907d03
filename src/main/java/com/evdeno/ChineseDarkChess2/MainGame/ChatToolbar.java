/*
 * Builds and manages the in-game chat bar: a face button and its checkbox, a talk checkbox, talk
 * and word buttons, a panel of 30 selectable faces, and speech boxes with text and a face preview
 * for the player and for the opponent. A button is drawn at full opacity only when all of its
 * flags hold: the player's own switch (talkAllowed, faceAllowed), the outside permission
 * (talkPermitted, facePermitted) and, inside setInteractive, the interactive state. Otherwise it
 * is dimmed to alpha 0.5. showMessage and showOpponentMessage fill a speech box, size it to the
 * text and record width values. The constructor leaves every control hidden and non-interactive,
 * then applies the saved toggle preferences.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.DisplaySize;
import com.evdeno.AUtility.ScreenConfig;
import com.evdeno.AUtility.SceneLayer;
import com.evdeno.AUtility.ui.ChessColor;
import com.evdeno.AUtility.text.ShadowText;
import com.evdeno.ChineseDarkChess2.protocol.Util;
import com.evdeno.logging.ProfanityFilter;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.HorizontalAlign;

public final class ChatToolbar {
  GameScene game;
  Sprite faceButton;
  AnimatedSprite faceToggleButton;
  AnimatedSprite talkToggleButton;
  CountdownDialog countdownDialog;
  private Sprite talkButton;
  Sprite wordCanButton;
  private Sprite facePanel;
  /**
   * Face buttons in the order they were added. Indexes 0–19 are F01–F20 and indexes 20–29 are
   * F21–F30, and setToysVisible depends on this order.
   */
  private ArrayList toySprites = new ArrayList();
  Sprite messageBox;
  ShadowText messageText;
  Sprite dialogSmall;
  Sprite toyPreview;
  Sprite opponentMessageBox;
  ShadowText opponentMessageText;
  Sprite opponentDialogSmall;
  Sprite opponentToyPreview;
  /**
   * Set by showMessage to a third of messageWidth, truncated; for example 400 gives 132.
   */
  int messageHeightStep;
  int messageTargetWidth;
  int opponentMessageHeightStep;
  int opponentMessageTargetWidth;
  /**
   * The player's own switches. They start on and are turned off in the constructor when the saved
   * preferences say so.
   */
  boolean talkAllowed = true;
  /**
   * Outside permissions, changed through setTalkPermitted and setFacePermitted. A button needs
   * both its own flag and its permission to be drawn at full opacity.
   */
  boolean talkPermitted = true;
  boolean faceAllowed = true;
  boolean facePermitted = true;
  /**
   * When true, setToysVisible enlarges the panel and shows all 30 faces instead of the first 20.
   */
  boolean toysExpanded = false;
  private boolean toysShown;
  int faceTimer;
  int opponentFaceTimer;
  int toyTop;
  int toyLeft;
  int toyRow;
  int toyColumn;
  /**
   * Panel origin and its unexpanded size. The expanded layout adds one 56-pixel cell plus a
   * 5-pixel gap.
   */
  private float toyStartX = 60.0F;
  private float toyStartY = 170.0F;
  private float toyPanelWidth = 320.0F;
  private float toyPanelHeight = 270.0F;

  public ChatToolbar(GameScene paramGameScene)
  {
    this.game = paramGameScene;
    this.countdownDialog = new CountdownDialog(this.game);
    this.faceButton = new FaceOffButton(this, 5.0F, 422.0F, 
      this.game.settings.getRegion(TextureName.FaceButton.name()));
    // Each control is attached to a scene layer and registered as a touch area on that same layer,
    // so where it is drawn and where it is touched agree.
    this.game.scene.getChild(SceneLayer.ToolBack.ordinal()).attachChild(this.faceButton);
    this.game.scene.registerTouchArea(this.faceButton, SceneLayer.ToolBack.ordinal());
    // Standard alpha blending, so transparent texture edges blend with what is behind. Every
    // sprite here uses the same pair.
    this.faceButton.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

    this.faceToggleButton = new FaceModeButton(this, 57.0F, 420.0F, 
      this.game.settings.getTiledRegion(ControlKind.CheckBox.name()));
    this.game.scene.getChild(SceneLayer.ToolBack.ordinal()).attachChild(this.faceToggleButton);
    this.game.scene.registerTouchArea(this.faceToggleButton, SceneLayer.ToolBack.ordinal());
    // The checkbox starts on tile 1. The constructor switches it to tile 0 when the saved
    // preference turns the feature off.
    this.faceToggleButton.setCurrentTileIndex(1);
    this.faceToggleButton.setScale(0.85F);
    this.faceToggleButton.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

    this.talkToggleButton = new TalkModeButton(this, 592.0F, 420.0F, 
      this.game.settings.getTiledRegion(ControlKind.CheckBox.name()));
    this.game.scene.getChild(SceneLayer.ToolBack.ordinal()).attachChild(this.talkToggleButton);
    this.game.scene.registerTouchArea(this.talkToggleButton, SceneLayer.ToolBack.ordinal());
    this.talkToggleButton.setCurrentTileIndex(1);
    this.talkToggleButton.setScale(0.85F);
    this.talkToggleButton.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

    this.talkButton = new WriteWordsButton(this, 660.0F, 423.0F, 
      this.game.settings.getRegion(TextureName.TalkButton.name()));
    this.game.scene.getChild(SceneLayer.ToolBack.ordinal()).attachChild(this.talkButton);
    this.game.scene.registerTouchArea(this.talkButton, SceneLayer.ToolBack.ordinal());
    this.talkButton.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    this.wordCanButton = new ToggleButton(this, 728.0F, 423.0F, 
      this.game.settings.getRegion(TextureName.WordCanButton.name()));
    this.game.scene.getChild(SceneLayer.ToolBack.ordinal()).attachChild(this.wordCanButton);
    this.game.scene.registerTouchArea(this.wordCanButton, SceneLayer.ToolBack.ordinal());
    this.wordCanButton.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    // Background panel for the faces. It is created hidden and is only shown through
    // setToysVisible.
    this.facePanel = new TouchBlockerSprite(this, this.toyStartX, this.toyStartY, 
      this.game.settings.getRegion(TextureName.FacePanel.name()));
    this.game.scene.getChild(SceneLayer.ToolToy.ordinal()).attachChild(this.facePanel);
    this.game.scene.registerTouchArea(this.facePanel, SceneLayer.ToolToy.ordinal());
    Util.setShapeVisible(this.facePanel, false);
    // F01–F20 form a 5×4 grid 56 pixels apart: columns at x 83, 139, 195, 251 and 307, rows at y
    // 192, 248, 304 and 360.
    addToy(83.0F, 192.0F, FaceName.F01.name());
    addToy(139.0F, 192.0F, FaceName.F02.name());
    addToy(195.0F, 192.0F, FaceName.F03.name());
    addToy(251.0F, 192.0F, FaceName.F04.name());
    addToy(307.0F, 192.0F, FaceName.F05.name());

    addToy(83.0F, 248.0F, FaceName.F06.name());
    addToy(139.0F, 248.0F, FaceName.F07.name());
    addToy(195.0F, 248.0F, FaceName.F08.name());
    addToy(251.0F, 248.0F, FaceName.F09.name());
    addToy(307.0F, 248.0F, FaceName.F10.name());

    addToy(83.0F, 304.0F, FaceName.F11.name());
    addToy(139.0F, 304.0F, FaceName.F12.name());
    addToy(195.0F, 304.0F, FaceName.F13.name());
    addToy(251.0F, 304.0F, FaceName.F14.name());
    addToy(307.0F, 304.0F, FaceName.F15.name());

    addToy(83.0F, 360.0F, FaceName.F16.name());
    addToy(139.0F, 360.0F, FaceName.F17.name());
    addToy(195.0F, 360.0F, FaceName.F18.name());
    addToy(251.0F, 360.0F, FaceName.F19.name());
    addToy(307.0F, 360.0F, FaceName.F20.name());

    // F21–F30 add a row above the grid at y 136 and a column to its right at x 363. Being added
    // last, they fall in the index range that is shown only when the panel is expanded.
    addToy(83.0F, 136.0F, FaceName.F21.name());
    addToy(139.0F, 136.0F, FaceName.F22.name());
    addToy(195.0F, 136.0F, FaceName.F23.name());
    addToy(251.0F, 136.0F, FaceName.F24.name());
    addToy(307.0F, 136.0F, FaceName.F25.name());
    addToy(363.0F, 136.0F, FaceName.F26.name());
    addToy(363.0F, 192.0F, FaceName.F27.name());
    addToy(363.0F, 248.0F, FaceName.F28.name());
    addToy(363.0F, 304.0F, FaceName.F29.name());
    addToy(363.0F, 360.0F, FaceName.F30.name());

    // The player's speech box is scaled from its top-left corner, so it grows right and down from
    // (197, 5). showMessage replaces its y scale to fit the text.
    this.messageBox = new Sprite(197.0F, 5.0F, 
      this.game.settings.getRegion(TextureName.DialogBoxBig.name()));
    this.game.scene.getChild(SceneLayer.DialogBack.ordinal()).attachChild(this.messageBox);
    this.messageBox.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    this.messageBox.setScaleCenter(0.0F, 0.0F);
    this.messageBox.setScaleX(0.75F);
    this.messageBox.setScaleY(0.65F);
    this.messageBox.setVisible(false);

    // The text set below stays hidden. showMessage replaces it before it is ever made visible.
    this.messageText = new ShadowText(237.0F, 25.0F, 
      this.game.keyValueStore.getFont(DisplaySize.Small.name()), 
      "", 40, 
      HorizontalAlign.LEFT, 
      2.0F, this.game.scene, SceneLayer.DialogBack.ordinal());
    this.messageText.applyBlendFunction();
    this.messageText.applyEffects(ChessColor.AliceBlue, 
      ChessColor.Gray);
    this.messageText.setText("我說我是王者");
    this.messageText.setVisible(false);

    this.dialogSmall = new Sprite(197.0F, 5.0F, 
      this.game.settings.getRegion(TextureName.DialogBoxSmall.name()));
    this.game.scene.getChild(SceneLayer.ToolBack.ordinal()).attachChild(this.dialogSmall);
    this.dialogSmall.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    this.dialogSmall.setScaleCenter(0.0F, 0.0F);
    this.dialogSmall.setScale(0.7F);
    this.dialogSmall.setVisible(false);

    // Face preview at x 60 + 182 = 242, inside the player's speech area.
    this.toyPreview = new Sprite(this.toyStartX + 182.0F, 25.0F, 
      this.game.settings.getRegion(FaceName.F01.name()));
    this.toyPreview.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    this.game.scene.getChild(SceneLayer.ToolToy.ordinal()).attachChild(this.toyPreview);
    this.toyPreview.setVisible(false);

    // The opponent's box mirrors the player's box at x 395. It uses a deep copy of the region and
    // is flipped horizontally further down.
    this.opponentMessageBox = new Sprite(395.0F, 5.0F, 
      this.game.settings.getRegion(TextureName.DialogBoxBig.name()).deepCopy());
    this.game.scene.getChild(SceneLayer.DialogBack.ordinal()).attachChild(this.opponentMessageBox);
    this.opponentMessageBox.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    this.opponentMessageBox.setScaleCenter(0.0F, 0.0F);
    this.opponentMessageBox.setScaleX(0.75F);
    this.opponentMessageBox.setScaleY(0.65F);
    this.opponentMessageBox.setVisible(false);
    this.opponentMessageBox.setFlippedHorizontal(true);

    this.opponentMessageText = new ShadowText(420.0F, 25.0F, 
      this.game.keyValueStore.getFont(DisplaySize.Small.name()), 
      "", 40, 
      HorizontalAlign.LEFT, 
      2.0F, this.game.scene, SceneLayer.DialogBack.ordinal());
    this.opponentMessageText.applyBlendFunction();
    this.opponentMessageText.applyEffects(ChessColor.AliceBlue, 
      ChessColor.Gray);
    this.opponentMessageText.setText("對方說我是王者");
    this.opponentMessageText.setVisible(false);

    this.opponentDialogSmall = new Sprite(477.0F, 5.0F, 
      this.game.settings.getRegion(TextureName.DialogBoxSmall.name()).deepCopy());
    this.game.scene.getChild(SceneLayer.ToolBack.ordinal()).attachChild(this.opponentDialogSmall);
    this.opponentDialogSmall.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    this.opponentDialogSmall.setScaleCenter(0.0F, 0.0F);
    this.opponentDialogSmall.setScale(0.7F);
    this.opponentDialogSmall.setVisible(false);
    this.opponentDialogSmall.setFlippedHorizontal(true);

    this.opponentToyPreview = new Sprite(510.0F, 25.0F, 
      this.game.settings.getRegion(FaceName.F01.name()));
    this.opponentToyPreview.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    this.game.scene.getChild(SceneLayer.ToolToy.ordinal()).attachChild(this.opponentToyPreview);
    this.opponentToyPreview.setVisible(false);

    // Start hidden and non-interactive. setInteractive(false) also clears talkPending and
    // talkEnabledFlag.
    setInteractive(false);
    setControlsVisible(false);
    // Saved preferences can switch talk or faces off for this player. The flag is cleared, the
    // checkbox moves to tile 0 and the buttons are dimmed.
    if (!this.game.lastRecordPrefs.mIsMeAllowTalk) {
      this.talkAllowed = false;
      this.talkToggleButton.setCurrentTileIndex(0);
      refreshTalkButtons();
    }
    if (!this.game.lastRecordPrefs.mIsMeAllowFace) {
      this.faceAllowed = false;
      this.faceToggleButton.setCurrentTileIndex(0);
      refreshFaceButton();
    }
  }

  /**
   * Creates one hidden face button on the ToolToy layer, named by its texture key, and appends it
   * to toySprites. The order of calls therefore fixes each face's index.
   */
  private void addToy(float paramFloat1, float paramFloat2, String paramString)
  {
    FaceSelectButton localFaceSelectButton = new FaceSelectButton(this, paramFloat1, paramFloat2, 
      this.game.settings.getRegion(paramString), 
      paramString);
    this.game.scene.getChild(SceneLayer.ToolToy.ordinal()).attachChild(localFaceSelectButton);
    this.game.scene.registerTouchArea(localFaceSelectButton, SceneLayer.ToolToy.ordinal());
    Util.setShapeVisible(localFaceSelectButton, false);
    this.toySprites.add(localFaceSelectButton);
  }

  /**
   * Flips the remembered panel state and applies it. The face button stays grey while the panel is
   * open.
   */
  final void toggleToys()
  {
    this.toysShown = (!this.toysShown);
    setToysVisible(this.toysShown);
  }

  /**
   * Empty text leaves everything unchanged. The box's y scale rises in steps of 0.25 for each 8
   * characters: 5 characters give 0.6, 20 give 1.1, and 33 or more give 1.6.
   */
  final void showMessage(String paramString) {
    if (!Util.isEmpty(paramString)) {
      String wrapped = Util.insertLineBreaks(paramString, 8);
      this.messageText.setText(wrapped);
      // Length is taken from the text before line breaks are added, so wrapping does not change
      // the chosen scale.
      if (paramString.length() > 32)
        this.messageBox.setScaleY(1.6F);
      else if (paramString.length() > 24)
        this.messageBox.setScaleY(1.35F);
      else if (paramString.length() > 16)
        this.messageBox.setScaleY(1.1F);
      else if (paramString.length() > 8)
        this.messageBox.setScaleY(0.85F);
      else {
        this.messageBox.setScaleY(0.6F);
      }

      this.messageBox.setVisible(true);
      this.messageText.setVisible(true);
      // Sending a message uses up the turn to talk. Both talk flags are cleared and the talk and
      // word buttons are dimmed, and the flags stay cleared until setInteractive sets them again.
      this.talkPending = false;
      this.talkEnabledFlag = false;
      this.talkButton.setAlpha(0.5F);
      // Removes the grey tint left on the word button by a press.
      this.wordCanButton.setColor(1.0F, 1.0F, 1.0F);
      this.wordCanButton.setAlpha(0.5F);
      this.messageBox.setAlpha(1.0F);
      this.messageText.setAlpha(1.0F);
      // Width is eight cells (cellHeight << 3); a cellHeight of 50 gives 400, a height step of
      // (int)(400 × 0.33) = 132, and a target width equal to the width.
      this.messageWidth = (ScreenConfig.cellHeight << 3);
      this.messageHeightStep = ((int)(this.messageWidth * 0.33D));
      this.messageTargetWidth = this.messageWidth;
    }
  }

  final void setToysVisible(boolean paramBoolean) {
    // The face button is greyed while the panel is shown and white while it is hidden.
    if (paramBoolean)
      this.faceButton.setColor(0.7F, 0.7F, 0.7F);
    else {
      this.faceButton.setColor(1.0F, 1.0F, 1.0F);
    }
    // When expanded, the panel becomes 376 × 331 and moves up 61 pixels to y 109, so it also
    // covers the extra row at y 136 and the extra column at x 363.
    if (this.toysExpanded) {
      this.facePanel.setScaleCenter(0.0F, 0.0F);
      this.facePanel.setWidth(this.toyPanelWidth + 56.0F);
      this.facePanel.setHeight(this.toyPanelHeight + 56.0F + 5.0F);
      this.facePanel.setPosition(this.toyStartX, this.toyStartY - 56.0F - 5.0F);
    } else {
      // When not expanded, the panel is put back at (60, 170) with scale 1.
      this.facePanel.setScale(1.0F);
      this.facePanel.setPosition(this.toyStartX, this.toyStartY);
    }

    Util.setShapeVisible(this.facePanel, paramBoolean);
    // Only the first 20 faces unless the panel is expanded
    int i = 0;
    while ((i < this.toySprites.size()) && (
      (this.toysExpanded) || (i < 20))) {
      Util.setShapeVisible((Sprite)this.toySprites.get(i), paramBoolean);
      i++;
    }
  }

  /**
   * Talk and word buttons get full opacity only when talkAllowed and talkPermitted are both set.
   * The interactive state is not consulted here.
   */
  final void refreshTalkButtons() {
    if ((this.talkAllowed) && (this.talkPermitted)) {
      this.talkButton.setAlpha(1.0F);
      this.wordCanButton.setAlpha(1.0F);
    } else {
      this.talkButton.setAlpha(0.5F);
      this.wordCanButton.setAlpha(0.5F);
    }
  }

  /**
   * Shown only while the player's own talkAllowed is on; otherwise the message is dropped. Text
   * containing profanity is censored first, so wrapping and the size thresholds, which match
   * showMessage, apply to the censored text.
   */
  final void showOpponentMessage(String paramString) {
    if ((this.talkAllowed) && (!Util.isEmpty(paramString))) {
      if (ProfanityFilter.getInstance().containsProfanity(paramString)) {
        paramString = ProfanityFilter.getInstance().censor(paramString);
      }
      String wrapped = Util.insertLineBreaks(paramString, 8);
      this.opponentMessageText.setText(wrapped);
      if (paramString.length() > 32)
        this.opponentMessageBox.setScaleY(1.6F);
      else if (paramString.length() > 24)
        this.opponentMessageBox.setScaleY(1.35F);
      else if (paramString.length() > 16)
        this.opponentMessageBox.setScaleY(1.1F);
      else if (paramString.length() > 8)
        this.opponentMessageBox.setScaleY(0.85F);
      else {
        this.opponentMessageBox.setScaleY(0.6F);
      }

      this.opponentMessageBox.setVisible(true);
      this.opponentMessageText.setVisible(true);
      this.opponentMessageBox.setAlpha(1.0F);
      this.opponentMessageText.setAlpha(1.0F);
      // Records the same width values as showMessage, but leaves the player's talk flags and
      // buttons untouched.
      this.opponentMessageWidth = (ScreenConfig.cellHeight << 3);
      this.opponentMessageHeightStep = ((int)(this.opponentMessageWidth * 0.33D));
      this.opponentMessageTargetWidth = this.opponentMessageWidth;
    }
  }

  /**
   * The face button needs interactive, faceAllowed and facePermitted. The talk and word buttons
   * need interactive, talkAllowed and talkPermitted. talkPending and talkEnabledFlag copy the
   * argument, so calling with true undoes what showMessage cleared.
   */
  public final void setInteractive(boolean paramBoolean) { this.interactive = paramBoolean;
    if ((paramBoolean) && (this.faceAllowed) && (this.facePermitted)) {
      this.faceButton.setAlpha(1.0F);
    } else {
      this.faceButton.setAlpha(0.5F);
    }
    this.talkPending = paramBoolean;
    if ((paramBoolean) && (this.talkAllowed) && (this.talkPermitted)) {
      this.talkButton.setAlpha(1.0F);
    } else {
      this.talkButton.setAlpha(0.5F);
    }
    this.talkEnabledFlag = paramBoolean;
    if ((paramBoolean) && (this.talkAllowed) && (this.talkPermitted)) {
      this.wordCanButton.setAlpha(1.0F);
    } else {
      this.wordCanButton.setAlpha(0.5F);
    }
  }

  /**
   * Same rule as refreshTalkButtons, applied to the face button: full opacity only when both face
   * flags hold.
   */
  final void refreshFaceButton() {
    if ((this.faceAllowed) && (this.facePermitted)) {
      this.faceButton.setAlpha(1.0F);
    } else {
      this.faceButton.setAlpha(0.5F);
    }
  }

  /**
   * Shows or hides only the five bar controls. The speech boxes, previews and face panel keep
   * their own visibility.
   */
  final void setControlsVisible(boolean paramBoolean) {
    this.controlsShown = paramBoolean;
    if (this.controlsShown) {
      Util.setShapeVisible(this.faceButton, true);
      Util.setShapeVisible(this.faceToggleButton, true);
      Util.setShapeVisible(this.talkButton, true);
      Util.setShapeVisible(this.talkToggleButton, true);
      Util.setShapeVisible(this.wordCanButton, true);
    } else {
      Util.setShapeVisible(this.faceButton, false);
      Util.setShapeVisible(this.faceToggleButton, false);
      Util.setShapeVisible(this.talkButton, false);
      Util.setShapeVisible(this.talkToggleButton, false);
      Util.setShapeVisible(this.wordCanButton, false);
    }
  }

  /**
   * Stores the outside permission and recomputes the talk buttons' opacity at once.
   */
  final void setTalkPermitted(boolean paramBoolean) {
    this.talkPermitted = paramBoolean;
    refreshTalkButtons();
  }

  /**
   * Stores the outside permission and recomputes the face button's opacity at once.
   */
  final void setFacePermitted(boolean paramBoolean) {
    this.facePermitted = paramBoolean;
    refreshFaceButton();
  }

  /**
   * Widths last recorded by showMessage and showOpponentMessage.
   */
  private int messageWidth;
  private int opponentMessageWidth;
  boolean interactive = true;
  /**
   * Cleared by showMessage and otherwise copied from setInteractive's argument.
   */
  boolean talkPending = true;
  boolean talkToggleReady = true;
  boolean talkEnabledFlag = true;
  boolean faceToggleReady = true;

  private boolean controlsShown;
}
