// Writes the launcher's placeholder art and click sound into src/main/assets.
// Run from the project root (it draws its words with GameArt's helper):
// javac -d /tmp/art tools/GameArt.java tools/LauncherArt.java && java -cp /tmp/art LauncherArt
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

public class LauncherArt {

	/** One solid shape with a centred word; sizes are the ones the launcher places. */
	static void image(String aPath, int aWidth, int aHeight, int aColor, String aWord) throws Exception {
		// The extension picks the pixel type, the shape and the encoder together: a .jpg path gets
		// an opaque RGB image filled edge to edge and written as JPEG, while any other path gets
		// ARGB with rounded corners, leaving the corners transparent, and is written as PNG.
		boolean lJpg = aPath.endsWith(".jpg");
		BufferedImage lImage = new BufferedImage(aWidth, aHeight, lJpg ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = lImage.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(new Color(aColor));
		// For PNG files the corner arc is a third of the height, so an 80 px menu item gets 80 / 3
		// = 26 px arcs and a 60 px icon gets 20 px.
		if (lJpg)
			g.fillRect(0, 0, aWidth, aHeight);
		else
			g.fillRoundRect(0, 0, aWidth, aHeight, aHeight / 3, aHeight / 3);
		// The word is drawn after the fill so that it lies on top of the colour.
		GameArt.word(g, 0, aWidth, aHeight, aColor, aWord, 28f);
		g.dispose();
		// The path is relative, so the tool must run from the project root; mkdirs creates any
		// missing folder, and an existing file is overwritten.
		File lFile = new File("src/main/assets/gfx/" + aPath);
		lFile.getParentFile().mkdirs();
		ImageIO.write(lImage, lJpg ? "jpg" : "png", lFile);
	}

	/** Two 60x60 tiles side by side: sound on, sound off. */
	static void soundTiles() throws Exception {
		// Two 60 px tiles share one 120x60 image; the labels start at x 17 and x 73 with their
		// baseline at 36, so each sits near the centre of its own circle.
		BufferedImage lImage = new BufferedImage(120, 60, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = lImage.createGraphics();
		g.setColor(new Color(0x33CC33));
		g.fillOval(0, 0, 60, 60);
		g.setColor(new Color(0x999999));
		g.fillOval(60, 0, 60, 60);
		g.setColor(Color.BLACK);
		g.setFont(new Font("DejaVu Sans", Font.BOLD, 16));
		g.drawString("ON", 17, 36);
		g.drawString("OFF", 73, 36);
		g.dispose();
		ImageIO.write(lImage, "png", new File("src/main/assets/gfx/Menu/aSound2.png"));
	}

	public static void main(String[] args) throws Exception {
		// As a .jpg, the background is a full opaque rectangle with no word.
		image("Menu/Back02.jpg", 800, 480, 0x2E4A3A, "");
		image("Menu/GameTitle2.png", 300, 80, 0xC8A040, "DARK CHESS");
		image("Menu/Upgraded.png", 80, 30, 0xFF8800, "NEW");
		image("Menu/Close.png", 64, 64, 0xCC2222, "X");
		image("Menu/MenuItem01_TW.jpg", 280, 80, 0xE0C080, "One Player");
		image("Menu/MenuItem02_TW.jpg", 280, 80, 0xA0D080, "Two Players");
		image("Menu/twMenuItemOnlineRookie.jpg", 280, 80, 0x80C0E0, "Rookie");
		image("Menu/twMenuItemOnlinePK2.png", 280, 80, 0xE08080, "Online PK");
		image("Menu/twMenuItemOnlinePrivate.jpg", 280, 80, 0xC090E0, "Private");
		image("Menu/MenuItem03_TW.jpg", 280, 80, 0xE0E080, "Demo");
		image("Menu/twMenuItemRoleBoard.jpg", 280, 80, 0x80E0C0, "Role/Board");
		image("Menu/twMenuItemScore.jpg", 280, 80, 0xF0B0D0, "Rank");
		image("Menu/twMenuItemWatchReplay.jpg", 280, 80, 0xB0B0F0, "Replay");
		image("Menu/Cycle01.png", 60, 60, 0xFFD700, "<>");
		image("Menu/SetUp.png", 60, 60, 0x7090B0, "Set");
		image("Menu/MoreApp.png", 60, 60, 0x70B090, "More");
		image("Menu/HowTo2.png", 60, 60, 0xB09070, "Help");
		image("Menu/Shop.png", 60, 60, 0xB07090, "Shop");
		// soundTiles creates no folders, so it relies on the earlier image calls having already
		// made gfx/Menu.
		soundTiles();
		image("HowTo/tw_h0.jpg", 800, 480, 0x305080, "How to 1");
		image("HowTo/tw_h1.jpg", 800, 480, 0x308050, "How to 2");
		image("HowTo/tw_h2.jpg", 800, 480, 0x803050, "How to 3");
		image("Return.png", 64, 64, 0x444444, "Back");
		GameArt.silence("SClick2.mp3");
	}
}
