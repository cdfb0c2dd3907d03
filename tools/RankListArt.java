// Writes the rank list's placeholder art into src/main/assets/gfx/RankList.
// Run from the project root (it draws its words with GameArt's helper):
// javac -d /tmp/art tools/GameArt.java tools/RankListArt.java && java -cp /tmp/art RankListArt
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

public class RankListArt {

	/** One solid shape with a centred word, at the size the rank list places it. */
	static void image(String aName, int aWidth, int aHeight, int aColor, String aWord) throws Exception {
		BufferedImage lImage = new BufferedImage(aWidth, aHeight, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = lImage.createGraphics();
		g.setColor(new Color(aColor));
		g.fillRect(0, 0, aWidth, aHeight);
		GameArt.word(g, 0, aWidth, aHeight, aColor, aWord, 20f);
		g.dispose();
		File lFile = new File("src/main/assets/gfx/RankList/" + aName);
		lFile.getParentFile().mkdirs();
		ImageIO.write(lImage, "png", lFile);
	}

	public static void main(String[] args) throws Exception {
		image("Background.png", 800, 480, 0x1B2A41, "");
		// The tab labels are drawn over the tab by the scene, so the tab carries no word.
		image("Button.png", 150, 48, 0xD9B26F, "");
		image("Return.png", 80, 48, 0xC0392B, "Back");
		image("Top.png", 44, 44, 0x2E86C1, "Top");
		image("UpUp.png", 44, 44, 0x28B463, "-5");
		image("Up.png", 44, 44, 0x82E0AA, "-1");
		image("Down.png", 44, 44, 0xF5B041, "+1");
		image("DownDown.png", 44, 44, 0xDC7633, "+5");
		image("Bottom.png", 44, 44, 0x8E44AD, "End");
		image("Me.png", 40, 40, 0xF1C40F, "Me");
		image("Motto.png", 30, 30, 0x17A589, "...");
		image("DialogBox.png", 300, 240, 0xF4ECD8, "");
	}
}
