/**
 * Writes the replay list's placeholder art into src/main/assets/gfx/ReplayList with the game
 * screen's drawing helpers, at the sizes the replay list places them. An existing file is left as
 * it is. Run from the project root:
 * javac -d /tmp/art tools/GameArt.java tools/ReplayListArt.java && java -cp /tmp/art ReplayListArt
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class ReplayListArt {

	public static void main(String[] args) throws Exception {
		// The background is a JPEG, as its name says; the rows' white text stands on it.
		BufferedImage lBack = new BufferedImage(800, 480, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = lBack.createGraphics();
		g.setColor(new Color(0x2F4F3A));
		g.fillRect(0, 0, 800, 480);
		File lFile = new File(GameArt.BASE + "gfx/ReplayList/Background.jpg");
		lFile.getParentFile().mkdirs();
		if (!lFile.exists())
			ImageIO.write(lBack, "jpg", lFile);
		// The mode labels are drawn over the button by the scene, so the button carries no word.
		GameArt.draw("ReplayList/Button01.png", 200, 50, 0xE0C08A, GameArt.Shape.ROUND, "");
		GameArt.draw("ReplayList/Top.png", 44, 44, 0x5DADE2, GameArt.Shape.ROUND, "1");
		GameArt.draw("ReplayList/Up.png", 44, 44, 0x82E0AA, GameArt.Shape.ROUND, "-1");
		GameArt.draw("ReplayList/Down.png", 44, 44, 0xF5B041, GameArt.Shape.ROUND, "+1");
		GameArt.draw("ReplayList/Bottom.png", 44, 44, 0xBB8FCE, GameArt.Shape.ROUND, "End");
		// The camera button of each row.
		GameArt.draw("ReplayList/32x32.png", 32, 32, 0xF1948A, GameArt.Shape.ROUND, "Play");
	}
}
