/*
 * Takes the text returned by the shared input popup and writes it into the private-room panel's
 * code text. A result that is not a String fails the cast.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.util.callback.Callback;

final class CodeInputCallback implements Callback
{

	private CodeInputSprite codeInputSprite;

	CodeInputCallback(CodeInputSprite sprite)
	{
		codeInputSprite = sprite;
	}

	@Override
	public final void onResult(Object obj)
	{
		String text = (String) obj;
		codeInputSprite.panel.codeText.setText(text);
	}

}
