/*
 * Builds and runs the prompt shown when the opponent offers a draw: a half-transparent black
 * backdrop over the whole screen, a centered window with a title, agree and disagree buttons with
 * text labels, and a close button. The agree button sends AgreeTie and ends the game as a tie. The
 * disagree button, the close button and any press on the backdrop all go through declineDraw,
 * which hides the prompt and sends DisagreeTie. The agree and disagree buttons act only after
 * EnableDrawRunnable sets drawAllowed. Every part is created hidden.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.DisplaySize;
import com.evdeno.AUtility.ScreenConfig;
import com.evdeno.AUtility.SceneLayer;
import com.evdeno.AUtility.ui.ChessColor;
import com.evdeno.AUtility.ui.EffectBinder;
import com.evdeno.AUtility.text.ShadowText;
import com.evdeno.ChineseDarkChess2.protocol.ActionType;
import com.evdeno.ChineseDarkChess2.protocol.Util;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.HorizontalAlign;

public final class DrawOfferDialog
{
  /**
   * Top edge of the window. The title, buttons and close button are placed as offsets from it.
   */
  private float dialogY = 252.0F;
  private Rectangle backdrop;
  private Sprite window;
  private ShadowText titleText;
  Sprite agreeButton;
  private ShadowText agreeText;
  Sprite disagreeButton;
  private ShadowText disagreeText;
  private Sprite closeButton;
  GameScene game;
  /**
   * Gate read by the agree and disagree buttons. It stays false until EnableDrawRunnable sets it.
   */
  boolean drawAllowed;

  DrawOfferDialog(GameScene paramGameScene)
  {
    this.game = paramGameScene;

    this.backdrop = new DialogBackdrop2(this, 0.0F, 0.0F, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
    this.game.scene.getChild(SceneLayer.DialogBack.ordinal()).attachChild(this.backdrop);
    this.game.scene.registerTouchArea(this.backdrop, SceneLayer.DialogBack.ordinal());
    EffectBinder.applyColor(this.backdrop, ChessColor.Black);
    this.backdrop.setAlpha(0.5F);

    this.window = new DialogWindowSprite(this, -1.0F, this.dialogY, 
      this.game.settings.getRegion(TextureName.Window.name()));
    this.game.scene.getChild(SceneLayer.DialogBack.ordinal()).attachChild(this.window);
    this.game.scene.registerTouchArea(this.window, SceneLayer.DialogBack.ordinal());
    // Replaces the -1 x given at creation with a centered position; a y scale of 0.8 then shortens
    // the window.
    Util.centerShape(this.window);
    this.window.setScaleY(0.8F);

    // Title y is 252 + 77 + 8 = 337.
    this.titleText = new ShadowText(
      210.0F, this.dialogY + 77.0F + 8.0F, 
      this.game.keyValueStore.getFont(DisplaySize.Medium.name()), 
      "", 40, 
      HorizontalAlign.LEFT, 
      2.0F, this.game.scene, SceneLayer.DialogBack.ordinal());
    this.titleText.applyEffects(
      ChessColor.Black, 
      ChessColor.Gray);
    this.titleText.setText("對方求和,是否同意?");
    this.titleText.setScale(0.8F);

    this.agreeButton = new AgreeDrawButton(this, 272.0F, this.dialogY + 152.0F, 
      this.game.settings.getRegion(TextureName.Button2.name()));
    this.game.scene.getChild(SceneLayer.DialogToy.ordinal()).attachChild(this.agreeButton);
    this.game.scene.registerTouchArea(this.agreeButton, SceneLayer.DialogToy.ordinal());
    // Label x is the button's left edge plus half its width, so with CENTER alignment the text
    // sits over the middle of the button. Label y is 10 below the button top: 404 + 10 = 414.
    this.agreeText = new ShadowText(
      272.0F + this.agreeButton.getWidth() / 2.0F, 
      this.dialogY + 152.0F + 10.0F, 
      this.game.keyValueStore.getFont(DisplaySize.Small.name()), 
      "", 20, 
      HorizontalAlign.CENTER, 
      2.0F, this.game.scene, SceneLayer.DialogToy.ordinal());
    this.agreeText.applyEffects(
      ChessColor.Black, 
      ChessColor.Gray);
    this.agreeText.setText("同意");

    this.disagreeButton = new DisagreeDrawButton(this, 418.0F, this.dialogY + 152.0F, 
      this.game.settings.getRegion(TextureName.Button2.name()));
    this.game.scene.getChild(SceneLayer.DialogToy.ordinal()).attachChild(this.disagreeButton);
    this.game.scene.registerTouchArea(this.disagreeButton, SceneLayer.DialogToy.ordinal());
    this.disagreeText = new ShadowText(
      418.0F + this.disagreeButton.getWidth() / 2.0F, 
      this.dialogY + 152.0F + 10.0F, 
      this.game.keyValueStore.getFont(DisplaySize.Small.name()), 
      "", 20, 
      HorizontalAlign.CENTER, 
      2.0F, this.game.scene, SceneLayer.DialogToy.ordinal());
    this.disagreeText.applyEffects(
      ChessColor.Black, 
      ChessColor.Gray);
    this.disagreeText.setText("不同意");

    // Close button sits at y 252 + 64 = 316. It is scaled by 1.3 from its top-left corner, so it
    // grows right and down while its corner stays in place.
    this.closeButton = new DialogCloseButton(this, 576.0F, this.dialogY + 50.0F + 14.0F, 
      this.game.settings.getRegion(TextureName.WinClose.name()));
    this.game.scene.getChild(SceneLayer.DialogToy.ordinal()).attachChild(this.closeButton);
    this.game.scene.registerTouchArea(this.closeButton, SceneLayer.DialogToy.ordinal());
    this.closeButton.setScaleCenter(0.0F, 0.0F);
    this.closeButton.setScale(1.3F);

    setDialogVisible(false);
  }

  /**
   * Hides the prompt first, then notifies the opponent. The disagree button, the close button and
   * the backdrop all share this path.
   */
  final void declineDraw()
  {
    setDialogVisible(false);
    this.game.boardController.messenger.sendCommand(ActionType.DisagreeTie);
  }

  /**
   * Switches all eight parts together. Shapes go through Util.setShapeVisible and texts through
   * setVisible.
   */
  final void setDialogVisible(boolean paramBoolean)
  {
    Util.setShapeVisible(this.backdrop, paramBoolean);
    Util.setShapeVisible(this.window, paramBoolean);
    Util.setShapeVisible(this.closeButton, paramBoolean);
    Util.setShapeVisible(this.agreeButton, paramBoolean);
    Util.setShapeVisible(this.disagreeButton, paramBoolean);
    this.titleText.setVisible(paramBoolean);
    this.agreeText.setVisible(paramBoolean);
    this.disagreeText.setVisible(paramBoolean);
  }
}
