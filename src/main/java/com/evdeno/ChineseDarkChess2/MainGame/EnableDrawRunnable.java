/*
 * Sets drawAllowed so the agree and disagree buttons respond to presses, and resets their grey
 * press tint to white.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

final class EnableDrawRunnable
  implements Runnable
{
  private DrawOfferDialog dialog;

  EnableDrawRunnable(DrawOfferDialog paramDrawOfferDialog)
  {
    this.dialog = paramDrawOfferDialog;
  }

  public final void run()
  {
    this.dialog.drawAllowed = true;
    this.dialog.agreeButton.setColor(1.0F, 1.0F, 1.0F);
    this.dialog.disagreeButton.setColor(1.0F, 1.0F, 1.0F);
  }
}
