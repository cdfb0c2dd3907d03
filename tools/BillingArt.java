// Writes the shop's placeholder art into src/main/assets/gfx (the shop packs it in one 1024x512 atlas).
// Run from the project root (it draws its words with GameArt's helper):
// javac -d /tmp/art tools/GameArt.java tools/BillingArt.java && java -cp /tmp/art BillingArt
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

public class BillingArt {

	/** A solid rounded shape with a centred word, drawn at x on the image. */
	static void shape(Graphics2D g, int aX, int aWidth, int aHeight, int aColor, String aWord) {
		g.setColor(new Color(aColor));
		g.fillRoundRect(aX, 0, aWidth, aHeight, aHeight / 3, aHeight / 3);
		GameArt.word(g, aX, aWidth, aHeight, aColor, aWord, 28f);
	}

	static void write(BufferedImage aImage, String aPath) throws Exception {
		File lFile = new File("src/main/assets/gfx/" + aPath);
		lFile.getParentFile().mkdirs();
		ImageIO.write(aImage, aPath.endsWith(".jpg") ? "jpg" : "png", lFile);
	}

	/** Two 110x44 tiles side by side: tile 0 buy (green, with the price), tile 1 owned (grey). */
	static void priceTiles(String aPath, String aPrice) throws Exception {
		BufferedImage lImage = new BufferedImage(220, 44, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = lImage.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		shape(g, 0, 110, 44, 0x1E7B34, "Buy " + aPrice);
		shape(g, 110, 110, 44, 0xB0B0B0, "Owned");
		g.dispose();
		write(lImage, aPath);
	}

	public static void main(String[] args) throws Exception {
		BufferedImage lBack = new BufferedImage(800, 480, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = lBack.createGraphics();
		g.setColor(new Color(0x3A2E4A));
		g.fillRect(0, 0, 800, 480);
		g.setColor(Color.WHITE);
		g.setFont(new Font("DejaVu Sans", Font.BOLD, 28));
		g.drawString("Shop", 360, 50);
		// Each button's item, left of where the shop places it.
		g.setFont(new Font("DejaVu Sans", Font.BOLD, 20));
		String[] lItems = { "Piece set plus", "Traveller helmet", "Remove ads", "20000 coins", "50000 coins", "80000 coins" };
		int[][] lAt = { { 562, 85 }, { 562, 137 }, { 562, 189 }, { 433, 240 }, { 433, 296 }, { 433, 351 } };
		for (int i = 0; i < lItems.length; i++)
			g.drawString(lItems[i], lAt[i][0] - 20 - g.getFontMetrics().stringWidth(lItems[i]), lAt[i][1] + 29);
		g.dispose();
		write(lBack, "Billing/Background.jpg");
		priceTiles("Billing/a099.png", "0.99");
		priceTiles("Billing/a199.png", "1.99");
		priceTiles("Billing/a299.png", "2.99");
		if (!new File("src/main/assets/gfx/Return3.png").exists()) {
			BufferedImage lReturn = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
			Graphics2D r = lReturn.createGraphics();
			r.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			shape(r, 0, 64, 64, 0x444444, "Back");
			r.dispose();
			write(lReturn, "Return3.png");
		}
	}
}
