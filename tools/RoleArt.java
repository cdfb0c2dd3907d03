import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Writes the placeholder images that the role, board and background settings screen loads, one
 * plain shape each, at the size the screen places them. An existing file is left as it is.
 * Run from the project root: java tools/RoleArt.java
 */
public class RoleArt {
	static final String BASE = "src/main/assets/gfx/";

	public static void main(String[] args) throws Exception {
		// Toolbar, left menu and panels of the settings screen
		button("OperateItem/EditPen2.png", 100, 80, 0xC8A060, "Edit");
		rect("OperateItem/MenuTabBack2.png", 200, 60, 0x5A3A1E);
		button("OperateItem/Tab.png", 80, 40, 0x8A6A3E, "Tab");
		button("SaveBack3.png", 100, 70, 0xA03C28, "Back");
		rect("White64x64.png", 64, 64, 0xFFFFFF);
		circle("OperateItem/SmallCoin.png", 24, 24, 0xFFC800);
		button("RoleSetting/ChessboardSetup01.png", 100, 75, 0x3C7850, "Board");
		button("RoleSetting/ChessSetup01.png", 100, 75, 0x3C5A96, "Chess");
		button("RoleSetting/HatSetup01.png", 100, 75, 0x82468C, "Helmet");
		button("RoleSetting/FaceColorSetup01.png", 100, 75, 0xB4643C, "Face");
		rect("RoleSetting/RoleSettingBack2.png", 370, 400, 0xE6D2AA);
		rect("RoleSetting/ColorBlock.png", 32, 32, 0x808080);
		tabs("RoleSetting/aTag.png", 110, 65);
		rect("RoleSetting/RedBar02.png", 320, 50, 0xDC2828);
		rect("RoleSetting/GreenBar02.png", 320, 50, 0x28B428);
		rect("RoleSetting/BlueBar02.png", 320, 50, 0x2846DC);
		button("RoleSetting/ScrollButton2.png", 50, 80, 0xC8C8D2, "||");
		rect("Background/SelectBoardBack5.png", 800, 100, 0x46321E);
		shade("Background/ShadowLeft.png", 60, 100);
		rect("Background/PageSign.png", 32, 32, 0xF0F0F0);
		circle("Helmet/WhiteMan01.png", 96, 96, 0xFFFFFF);
		circle("Helmet/SmallWhiteMan.png", 86, 86, 0xFFFFFF);
		rect("Helmet/GrayBlock.png", 96, 86, 0x9A9A9A);
		rect("Helmet/LockSign.png", 40, 40, 0x8C1E1E);
		rect("Lock.png", 40, 40, 0x505050);
		rect("Transparent128.png", 128, 128, -1);

		// Backgrounds and their thumbnails share one colour per index
		final String[] nums = { "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "19" };
		for (int i = 0; i < nums.length; i++) {
			final int c = hue(i, 16, 0.45f, 0.7f);
			rect("Background/Background" + nums[i] + ".jpg", 800, 480, c);
			rect("Background/Thumb" + nums[i] + ".jpg", 130, 78, c);
		}

		// Piece sheets (8x2 cells of 64 px) and their thumbnails share one colour per set
		final String[] sheets = { "A1", "B2", "C1", "D2", "E1", "F2", "G1", "A2", "B1", "C2", "D1", "E2", "F1", "H1", "I1", "J" };
		final String[] thumbs = { "A01", "B02", "C01", "D02", "E01", "F02", "G", "A02", "B01", "C02", "D01", "E02", "F01", "H", "I", "J" };
		for (int i = 0; i < sheets.length; i++) {
			final int c = hue(i, 16, 0.6f, 0.9f);
			pieces("Chess/aType" + sheets[i] + ".png", c);
			rect("Chess/Thumb/Type" + thumbs[i] + ".png", 180, 64, c);
		}

		// Helmets: one coloured cap each, drawn over the head at the same position
		final String[] helmets = { "WithoutHat", "Hat02S", "Hat04S_front", "Hat04S_back", "Hat05S", "Hat06S", "Hat07S_front", "Hat07S_back", "Hat08S",
				"Hat09S", "Hat10S", "Hat11S", "Hat12S", "Hat13S", "Hat14S", "Hat15S", "Hat21", "Hat22", "Hat23", "Hat24", "Hat25", "Hat26",
				"Hat27", "Hat28" };
		for (int i = 0; i < helmets.length; i++)
			cap("Helmet/" + helmets[i] + ".png", hue(i, helmets.length, 0.8f, 0.8f));
		final String[] people = { "16", "18", "19", "20", "21", "22", "24", "25", "26", "27", "28", "29", "30", "31", "32", "33", "34", "35",
				"36", "37", "123", "125", "126", "127", "133", "138", "139", "140" };
		for (int i = 0; i < people.length; i++)
			cap("Helmet/People/Hat" + people[i] + "S.png", hue(i, people.length, 0.5f, 0.6f));
	}

	static int hue(int i, int n, float s, float b) {
		return Color.HSBtoRGB((float) i / n, s, b) & 0xFFFFFF;
	}

	static BufferedImage image(int w, int h) {
		return new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
	}

	static Graphics2D paint(BufferedImage img) {
		final Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		return g;
	}

	/** A filled rectangle; colour -1 leaves it fully transparent. */
	static void rect(String path, int w, int h, int rgb) throws Exception {
		final BufferedImage img = image(w, h);
		if (rgb != -1) {
			final Graphics2D g = paint(img);
			g.setColor(new Color(rgb));
			g.fillRect(0, 0, w, h);
		}
		save(path, img);
	}

	static void circle(String path, int w, int h, int rgb) throws Exception {
		final BufferedImage img = image(w, h);
		final Graphics2D g = paint(img);
		g.setColor(new Color(rgb));
		g.fillOval(0, 0, w - 1, h - 1);
		save(path, img);
	}

	/** A rounded button with a dark outline and its word in the middle. */
	static void button(String path, int w, int h, int rgb, String word) throws Exception {
		final BufferedImage img = image(w, h);
		final Graphics2D g = paint(img);
		g.setColor(new Color(rgb));
		g.fillRoundRect(0, 0, w - 1, h - 1, 16, 16);
		g.setColor(Color.DARK_GRAY);
		g.setStroke(new BasicStroke(2));
		g.drawRoundRect(1, 1, w - 3, h - 3, 16, 16);
		word(g, word, 0, 0, w, h, Color.BLACK);
		save(path, img);
	}

	/** Two tiles side by side: an idle grey tab and a chosen orange one. */
	static void tabs(String path, int w, int h) throws Exception {
		final BufferedImage img = image(w, h);
		final Graphics2D g = paint(img);
		g.setColor(new Color(0xA0A0A0));
		g.fillRoundRect(0, 0, w / 2 - 1, h - 1, 12, 12);
		g.setColor(new Color(0xF09628));
		g.fillRoundRect(w / 2, 0, w / 2 - 1, h - 1, 12, 12);
		word(g, "Tab", 0, 0, w / 2, h, Color.BLACK);
		word(g, "Tab", w / 2, 0, w / 2, h, Color.BLACK);
		save(path, img);
	}

	/** A black band fading out to the right. */
	static void shade(String path, int w, int h) throws Exception {
		final BufferedImage img = image(w, h);
		final Graphics2D g = paint(img);
		for (int x = 0; x < w; x++) {
			g.setColor(new Color(0, 0, 0, 200 - 200 * x / w));
			g.fillRect(x, 0, 1, h);
		}
		save(path, img);
	}

	/** Row 0: B1 to B7, then R1; row 1: R2 to R7, then the piece back. */
	static void pieces(String path, int back) throws Exception {
		final BufferedImage img = image(512, 128);
		final Graphics2D g = paint(img);
		for (int i = 0; i < 15; i++) {
			final int x = i % 8 * 64, y = i / 8 * 64;
			g.setColor(i == 14 ? new Color(back) : i < 7 ? new Color(0x282828) : new Color(0xC81E1E));
			g.fillOval(x + 2, y + 2, 60, 60);
			if (i < 14)
				word(g, (i < 7 ? "B" : "R") + (i < 7 ? i + 1 : i - 6), x, y, 64, 64, new Color(0xF0E6C8));
		}
		save(path, img);
	}

	/** A cap over the top half of a 96 px head. */
	static void cap(String path, int rgb) throws Exception {
		final BufferedImage img = image(96, 96);
		final Graphics2D g = paint(img);
		g.setColor(new Color(rgb));
		g.fillArc(0, 0, 95, 95, 0, 180);
		save(path, img);
	}

	static void word(Graphics2D g, String word, int x, int y, int w, int h, Color c) {
		g.setColor(c);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.min(18, h / 2)));
		final FontMetrics m = g.getFontMetrics();
		g.drawString(word, x + (w - m.stringWidth(word)) / 2, y + (h + m.getAscent() - m.getDescent()) / 2);
	}

	static void save(String path, BufferedImage img) throws Exception {
		final File f = new File(BASE + path);
		if (f.exists())
			return;
		f.getParentFile().mkdirs();
		if (path.endsWith(".jpg")) {
			final BufferedImage rgb = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_RGB);
			rgb.createGraphics().drawImage(img, 0, 0, null);
			ImageIO.write(rgb, "jpg", f);
		} else
			ImageIO.write(img, "png", f);
	}
}
