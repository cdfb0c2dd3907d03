/*
 * Reads a texture-pack XML description with a SAX parser and turns it into a
 * BitmapTextureAtlasPack. loadFromAsset opens the asset under the base path and passes the stream
 * to load. load runs a new BitmapTextureAtlasPackParser over the stream and returns what that
 * parser collected. SAX and I/O failures come out as TexturePackParseException.
 */
package org.anddev.andengine.extension.texturepacker.opengl.texture.util.BitmapTextureAtlasPacker;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class BitmapTextureAtlasPackLoader {
	// ===========================================================
	// Final Fields
	// ===========================================================

	private final Context mContext;
	private final String mAssetBasePath;
	private final BitmapTextureAtlas mTexture;

	// ===========================================================
	// Constructors
	// ===========================================================

	public BitmapTextureAtlasPackLoader(final Context pContext, final String pAssetBasePath, final BitmapTextureAtlas pBitmapTextureAtlas) {
		this.mContext = pContext;
		this.mAssetBasePath = pAssetBasePath;
		this.mTexture = pBitmapTextureAtlas;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public BitmapTextureAtlasPack load(final InputStream pInputStream) throws TexturePackParseException {
		BitmapTextureAtlasPack result = null;
		try {
			final SAXParserFactory spf = SAXParserFactory.newInstance();
			final SAXParser sp = spf.newSAXParser();

			final XMLReader xr = sp.getXMLReader();
			// Turns off resolving of external general and parameter entities. A parser that
			// rejects either feature is still used with its default settings.
			try {
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (final SAXException e) {
				// The parser does not support switching off external entities.
			}
			// A new parser is made on every call, so no parse state carries over from one load to
			// the next.
			final BitmapTextureAtlasPackParser bitmapTextureAtlasPackParser = new BitmapTextureAtlasPackParser(this.mContext, this.mAssetBasePath);
			xr.setContentHandler(bitmapTextureAtlasPackParser);

			xr.parse(new InputSource(new BufferedInputStream(pInputStream)));

			// Read only after parse has returned, once the handler has seen the whole document.
			result = bitmapTextureAtlasPackParser.getTexturePackerResult();
		} catch (SAXException e) {
			throw new TexturePackParseException(e);
		} catch (ParserConfigurationException pe) {
		} catch (final IOException e) {
			throw new TexturePackParseException(e);
		}
		return result;
	}

	public BitmapTextureAtlasPack loadFromAsset(final Context pContext, final String pAssetPath) throws TexturePackParseException {
		try {
			// The base path and asset path are joined with no separator added. For example, base
			// "gfx/" and asset "pack.xml" give "gfx/pack.xml", while base "gfx" would give
			// "gfxpack.xml". This call opens the asset through the pContext argument, while the
			// parser uses the Context given to the constructor.
			final InputStream inputStream = pContext.getAssets().open(this.mAssetBasePath + pAssetPath);
			try {
				return this.load(inputStream);
			} finally {
				// Closed in a finally block, so the stream is released even when load throws.
				inputStream.close();
			}
		} catch (final IOException e) {
			// load already wraps its own I/O errors, so this catch sees failures to open or close
			// the asset. It adds the asset path to the message.
			throw new TexturePackParseException("Could not load " + this.getClass().getSimpleName() + " data from asset: " + pAssetPath, e);
		}
	}
}
