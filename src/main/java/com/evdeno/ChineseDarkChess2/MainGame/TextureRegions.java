/*
 * Cuts named sub-regions out of two sprite-sheet regions and stores them in a TextureStore under
 * string names, so that later code can fetch sprites by name. loadChessRegions slices a 64-pixel
 * grid and loadFaceRegions a 48-pixel grid, and both go through addRegion. addRegion measures
 * every cell from the given region's position inside its texture, so a sheet can sit anywhere in a
 * shared texture. Each load method must run with its sheet before any of the names it stores are
 * looked up.
 */
package com.evdeno.ChineseDarkChess2.MainGame;

import com.evdeno.AUtility.store.TextureStore;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

public final class TextureRegions {
	
	public TextureRegions() {
	}
	
	/**
	 * The sheet holds eight 64-pixel cells per row. Row 0 holds B1 to B7 and then R1 at x 448, and
	 * row 1 holds R2 to R7 and then ChessBack at x 384. The source region therefore needs at least
	 * 512 by 128 pixels from its top-left corner. For example, R2 sits at (0, 64).
	 */
	public final void loadChessRegions(final TextureRegion regionChess, final TextureStore textureStore) {
		addRegion(regionChess, textureStore, TextureName.B1.name(), 0, 0, 64, 64);
		addRegion(regionChess, textureStore, TextureName.B2.name(), 64, 0, 64, 64);
		addRegion(regionChess, textureStore, TextureName.B3.name(), 128, 0, 64, 64);
		addRegion(regionChess, textureStore, TextureName.B4.name(), 192, 0, 64, 64);
		addRegion(regionChess, textureStore, TextureName.B5.name(), 256, 0, 64, 64);
		addRegion(regionChess, textureStore, TextureName.B6.name(), 320, 0, 64, 64);
		addRegion(regionChess, textureStore, TextureName.B7.name(), 384, 0, 64, 64);
		addRegion(regionChess, textureStore, TextureName.R1.name(), 448, 0, 64, 64);
		addRegion(regionChess, textureStore, TextureName.R2.name(), 0, 64, 64, 64);
		addRegion(regionChess, textureStore, TextureName.R3.name(), 64, 64, 64, 64);
		addRegion(regionChess, textureStore, TextureName.R4.name(), 128, 64, 64, 64);
		addRegion(regionChess, textureStore, TextureName.R5.name(), 192, 64, 64, 64);
		addRegion(regionChess, textureStore, TextureName.R6.name(), 256, 64, 64, 64);
		addRegion(regionChess, textureStore, TextureName.R7.name(), 320, 64, 64, 64);
		addRegion(regionChess, textureStore, TextureName.ChessBack.name(), 384, 64, 64, 64);
	}
	
	/**
	 * Thirty faces lie in 5 columns by 6 rows of 48-pixel cells, in row-major order. Face n sits
	 * at x = 48 times ((n-1) mod 5) and y = 48 times ((n-1) div 5). For example, for F12, n-1 is
	 * 11, which gives column 1 and row 2, so the cell is at (48, 96). The sheet needs 240 by 288
	 * pixels.
	 */
	public final void loadFaceRegions(TextureRegion regionFaces, TextureStore textureStore) {
		addRegion(regionFaces, textureStore, FaceName.F01.name(), 0, 0, 48, 48);
		addRegion(regionFaces, textureStore, FaceName.F02.name(), 48, 0, 48, 48);
		addRegion(regionFaces, textureStore, FaceName.F03.name(), 96, 0, 48, 48);
		addRegion(regionFaces, textureStore, FaceName.F04.name(), 144, 0, 48, 48);
		addRegion(regionFaces, textureStore, FaceName.F05.name(), 192, 0, 48, 48);

		addRegion(regionFaces, textureStore, FaceName.F06.name(), 0, 48, 48, 48);
		addRegion(regionFaces, textureStore, FaceName.F07.name(), 48, 48, 48, 48);
		addRegion(regionFaces, textureStore, FaceName.F08.name(), 96, 48, 48, 48);
		addRegion(regionFaces, textureStore, FaceName.F09.name(), 144, 48, 48, 48);
		addRegion(regionFaces, textureStore, FaceName.F10.name(), 192, 48, 48, 48);

		addRegion(regionFaces, textureStore, FaceName.F11.name(), 0, 96, 48, 48);
		addRegion(regionFaces, textureStore, FaceName.F12.name(), 48, 96, 48, 48);
		addRegion(regionFaces, textureStore, FaceName.F13.name(), 96, 96, 48, 48);
		addRegion(regionFaces, textureStore, FaceName.F14.name(), 144, 96, 48, 48);
		addRegion(regionFaces, textureStore, FaceName.F15.name(), 192, 96, 48, 48);
		
		addRegion(regionFaces, textureStore, FaceName.F16.name(), 0, 144, 48, 48);
		addRegion(regionFaces, textureStore, FaceName.F17.name(), 48, 144, 48, 48);
		addRegion(regionFaces, textureStore, FaceName.F18.name(), 96, 144, 48, 48);
		addRegion(regionFaces, textureStore, FaceName.F19.name(), 144, 144, 48, 48);
		addRegion(regionFaces, textureStore, FaceName.F20.name(), 192, 144, 48, 48);

		addRegion(regionFaces, textureStore, FaceName.F21.name(), 0, 192, 48, 48);
		addRegion(regionFaces, textureStore, FaceName.F22.name(), 48, 192, 48, 48);
		addRegion(regionFaces, textureStore, FaceName.F23.name(), 96, 192, 48, 48);
		addRegion(regionFaces, textureStore, FaceName.F24.name(), 144, 192, 48, 48);
		addRegion(regionFaces, textureStore, FaceName.F25.name(), 192, 192, 48, 48);

		addRegion(regionFaces, textureStore, FaceName.F26.name(), 0, 240, 48, 48);
		addRegion(regionFaces, textureStore, FaceName.F27.name(), 48, 240, 48, 48);
		addRegion(regionFaces, textureStore, FaceName.F28.name(), 96, 240, 48, 48);
		addRegion(regionFaces, textureStore, FaceName.F29.name(), 144, 240, 48, 48);
		addRegion(regionFaces, textureStore, FaceName.F30.name(), 192, 240, 48, 48);
	}	
	
	/**
	 * The offsets are added to the region's top-left corner in the shared texture, and the width
	 * and height are passed through unchanged. Nothing here checks that a cell stays inside the
	 * source region, so callers must keep the cell inside it.
	 */
	private static void addRegion(final TextureRegion region, final TextureStore textureStore, final String name, final int xOffset, final int yOffset, final int width, final int height) {
		textureStore.putRegion(name, TextureRegionFactory.extractFromTexture(region.getTexture(), region.getTexturePositionX() + xOffset, region.getTexturePositionY() + yOffset, width, height, true));
	}
}
