// Stand-in for the AndEngine GLES1 texture-packer extension class BitmapTextureAtlasPackParser.
package org.anddev.andengine.extension.texturepacker.opengl.texture.util.BitmapTextureAtlasPacker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a pack description: a texture element (file, width, height) whose image fills an atlas at
 * 0,0, and its textureregion elements (id, src, x, y, width, height).
 */
public class BitmapTextureAtlasPackParser extends DefaultHandler {
	private final Context mContext;
	private final String mAssetBasePath;
	private BitmapTextureAtlas mBitmapTextureAtlas;
	private BitmapTextureAtlasPackLibrary mBitmapTextureAtlasPackLibrary;

	public BitmapTextureAtlasPackParser(final Context pContext, final String pAssetBasePath) {
		this.mContext = pContext;
		this.mAssetBasePath = pAssetBasePath;
	}

	public BitmapTextureAtlasPack getTexturePackerResult() {
		return new BitmapTextureAtlasPack(this.mBitmapTextureAtlas, this.mBitmapTextureAtlasPackLibrary);
	}

	@Override
	public void startElement(final String pUri, final String pLocalName, final String pQualifiedName, final Attributes pAttributes) {
		if(pLocalName.equals("texture")) {
			final String assetPath = this.mAssetBasePath + pAttributes.getValue("file");
			final int width = Integer.parseInt(pAttributes.getValue("width"));
			final int height = Integer.parseInt(pAttributes.getValue("height"));
			// The stub always uses TextureOptions.DEFAULT, unlike the texture-packer extension,
			// which builds the options from the texture element's filter and wrap attributes.
			this.mBitmapTextureAtlas = new BitmapTextureAtlas(width, height, TextureOptions.DEFAULT);
			this.mBitmapTextureAtlasPackLibrary = new BitmapTextureAtlasPackLibrary();
			this.mBitmapTextureAtlas.addTextureAtlasSource(new IBitmapTextureAtlasSource() {
				@Override
				public int getWidth() {
					return width;
				}

				@Override
				public int getHeight() {
					return height;
				}

				@Override
				public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig) {
					try(final InputStream in = BitmapTextureAtlasPackParser.this.mContext.getAssets().open(assetPath)) {
						final BitmapFactory.Options options = new BitmapFactory.Options();
						options.inPreferredConfig = pBitmapConfig;
						return BitmapFactory.decodeStream(in, null, options);
					} catch(final IOException e) {
						return null;
					}
				}
			}, 0, 0);
		} else if(pLocalName.equals("textureregion")) {
			this.mBitmapTextureAtlasPackLibrary.put(new BitmapTextureAtlasTextureRegion(Integer.parseInt(pAttributes.getValue("id")), pAttributes.getValue("src"),
					TextureRegionFactory.extractFromTexture(this.mBitmapTextureAtlas, Integer.parseInt(pAttributes.getValue("x")), Integer.parseInt(pAttributes.getValue("y")),
							Integer.parseInt(pAttributes.getValue("width")), Integer.parseInt(pAttributes.getValue("height")), true)));
		}
	}
}
