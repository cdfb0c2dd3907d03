import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/**
 * Writes the placeholder images and silent sounds that the game screen (ActivityMainGame) loads
 * and that no other screen has written yet: one plain shape each, at the size the screen places
 * it, so both 1024x1024 atlases still pack. An existing file is left as it is.
 * Run from the project root: java tools/GameArt.java
 */
public class GameArt {
	static final String BASE = "src/main/assets/";

	enum Shape { BOX, ROUND, OVAL, FRAME }

	public static void main(String[] args) throws Exception {
		// Board marks
		draw("Board/Select.png", 70, 66, 0xFFE000, Shape.FRAME, "");
		draw("Chess/Shadow2.png", 64, 64, 0x40000000, Shape.OVAL, "");
		draw("Board/RedSide.png", 86, 34, 0xC81E1E, Shape.ROUND, "RED");
		draw("Board/BlackSide.png", 86, 34, 0x282828, Shape.ROUND, "BLACK");
		tiles("Board/PointTo.png", 2, 100, 100, 0xF0A000, 0xFFD860, Shape.OVAL, "");
		// Computer heads
		draw("Android/AndroidBird01.png", 96, 96, 0x78C850, Shape.OVAL, "Easy");
		for (int i = 1; i <= 6; i++)
			draw("Android/android0" + i + ".png", 96, 96, Color.HSBtoRGB(i / 7f, 0.5f, 0.8f) & 0xFFFFFF, Shape.OVAL, "CPU" + i);
		// Hand game
		draw("OperateItem/DialogueBox.png", 376, 320, 0xE6D2AA, Shape.ROUND, "");
		draw("OperateItem/Paper02.png", 90, 90, 0x50A0E0, Shape.ROUND, "Paper");
		draw("OperateItem/Scissors02.png", 90, 90, 0xE0A050, Shape.ROUND, "Scissor");
		draw("OperateItem/Stone02.png", 90, 90, 0x909090, Shape.ROUND, "Stone");
		draw("OperateItem/NoneHand.png", 90, 90, 0xD0D0D0, Shape.ROUND, "?");
		// Result, dialogs and buttons
		draw("OperateItem/Win.png", 240, 120, 0xF0C030, Shape.ROUND, "WIN");
		draw("OperateItem/Lose.png", 240, 120, 0x6070A0, Shape.ROUND, "LOSE");
		draw("OperateItem/Tie.png", 240, 120, 0x70A070, Shape.ROUND, "TIE");
		draw("OperateItem/Button10.png", 110, 36, 0x8C5A28, Shape.ROUND, "");
		draw("OperateItem/Button11.png", 110, 36, 0x5A7A3C, Shape.ROUND, "");
		draw("OperateItem/Window.png", 360, 220, 0xF0E0C0, Shape.ROUND, "");
		draw("OperateItem/WinClose02.png", 40, 40, 0xB42828, Shape.OVAL, "X");
		draw("OperateItem/InputBox.png", 220, 40, 0xFFFFFF, Shape.BOX, "");
		draw("CloudCenter/List.png", 40, 40, 0x3C78B4, Shape.ROUND, "List");
		draw("OperateItem/Loading02.png", 64, 64, 0x3CA0DC, Shape.FRAME, "");
		draw("OperateItem/Book02.png", 130, 150, 0x964B32, Shape.ROUND, "");
		// Drop-down panels
		draw("OperateItem/MenuTabBack3.png", 420, 82, 0x5A3A1E, Shape.BOX, "");
		draw("OperateItem/Tab22.png", 140, 28, 0x8A6A3E, Shape.ROUND, "");
		draw("OperateItem/Up01.png", 24, 16, 0xF0F0F0, Shape.BOX, "^");
		draw("OperateItem/Down01.png", 24, 16, 0xF0F0F0, Shape.BOX, "v");
		draw("OperateItem/SaveGame2.png", 64, 52, 0x3C8C3C, Shape.ROUND, "Save");
		draw("OperateItem/LoadGame2.png", 64, 52, 0x3C5A9C, Shape.ROUND, "Load");
		draw("OperateItem/NewGame2.png", 64, 52, 0x9C7A3C, Shape.ROUND, "New");
		draw("OperateItem/Surrender02.png", 64, 52, 0xF0F0F0, Shape.ROUND, "Flag");
		draw("OperateItem/RequestTie02.png", 64, 52, 0xA0C8A0, Shape.ROUND, "Tie");
		tiles("OperateItem/aRadio.png", 2, 32, 32, 0xC8C8C8, 0x28A028, Shape.OVAL, "");
		tiles("OperateItem/aWrite.png", 6, 48, 48, 0x6464C8, 0xC8C8F0, Shape.ROUND, "...");
		// Chat and faces
		draw("Face/FaceButton02.png", 60, 56, 0xF0C850, Shape.OVAL, "Face");
		draw("Face/TalkButton02.png", 60, 56, 0x64B4E6, Shape.ROUND, "Talk");
		draw("Face/MessageCan01.png", 60, 56, 0xB48CDC, Shape.ROUND, "Chat");
		draw("DialogBox/DialogBoxBig.png", 300, 120, 0xFAFAF0, Shape.ROUND, "");
		draw("DialogBox/DialogBoxSmall.png", 120, 90, 0xFAFAF0, Shape.ROUND, "");
		draw("Face/FacePanel03.png", 360, 300, 0xDCC8A0, Shape.ROUND, "");
		tiles("Face/aCheckBox2.png", 2, 40, 40, 0xC8C8C8, 0x28A028, Shape.BOX, "");
		faces("Face/aFace3.png");
		// Replay toolbar
		draw("Replay/ReplayPannel2.png", 320, 130, 0x46321E, Shape.ROUND, "");
		String[] controls = { "Play", "Pause", "Fast", "Slow", "Forward", "Back", "Last" };
		String[] marks = { ">", "||", ">>", "<<", ">|", "|<", "0" };
		for (int i = 0; i < controls.length; i++)
			draw("Replay/" + controls[i] + "2.png", 44, 44, 0xC8B48C, Shape.OVAL, marks[i]);
		// Sounds
		for (String name : new String[] { "ChessClick2.mp3", "Open3.mp3", "End.mp3", "ClockTick4.mp3", "HorseRun.mp3", "Se05.mp3" })
			silence(name);
	}

	/** One shape filling w x h in colour argb (an alpha of 0 means opaque), with a word in the middle. */
	static void draw(String path, int w, int h, int argb, Shape shape, String word) throws Exception {
		tiles(path, 1, w, h, argb, argb, shape, word);
	}

	/** n tiles in one row: the first in colour a, the others in colour b. */
	static void tiles(String path, int n, int w, int h, int a, int b, Shape shape, String word) throws Exception {
		BufferedImage img = new BufferedImage(w * n, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		for (int i = 0; i < n; i++) {
			shape(g, i * w, 0, w, h, i == 0 ? a : b, shape);
			label(g, word, i * w, 0, w, h);
		}
		save(path, img);
	}

	/** 30 faces of 48 px, 5 per row, each a yellow disc with its number. */
	static void faces(String path) throws Exception {
		BufferedImage img = new BufferedImage(240, 288, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		for (int i = 0; i < 30; i++) {
			shape(g, i % 5 * 48, i / 5 * 48, 48, 48, Color.HSBtoRGB(0.12f + i / 120f, 0.7f, 1f) & 0xFFFFFF, Shape.OVAL);
			label(g, String.valueOf(i + 1), i % 5 * 48, i / 5 * 48, 48, 48);
		}
		save(path, img);
	}

	static void shape(Graphics2D g, int x, int y, int w, int h, int argb, Shape shape) {
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(new Color(argb, (argb >>> 24) != 0));
		switch (shape) {
		case BOX: g.fillRect(x, y, w, h); break;
		case ROUND: g.fillRoundRect(x, y, w - 1, h - 1, 14, 14); break;
		case OVAL: g.fillOval(x, y, w - 1, h - 1); break;
		case FRAME: g.setStroke(new BasicStroke(5)); g.drawRect(x + 3, y + 3, w - 7, h - 7); break;
		}
	}

	static void label(Graphics2D g, String word, int x, int y, int w, int h) {
		if (word.isEmpty())
			return;
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(8, Math.min(20, h / 3))));
		FontMetrics m = g.getFontMetrics();
		Color c = g.getColor();
		g.setColor(c.getRed() * 3 + c.getGreen() * 6 + c.getBlue() < 1280 ? Color.WHITE : Color.BLACK);
		g.drawString(word, x + (w - m.stringWidth(word)) / 2, y + (h + m.getAscent() - m.getDescent()) / 2);
	}

	/** A word centred on a w x h area at x, white on a dark colour and black on a light one. */
	static void word(Graphics2D g, int x, int w, int h, int rgb, String word, float maxSize) {
		Color c = new Color(rgb);
		g.setColor(c.getRed() * 3 + c.getGreen() * 6 + c.getBlue() < 1280 ? Color.WHITE : Color.BLACK);
		g.setFont(new Font("DejaVu Sans", Font.BOLD, Math.round(Math.min(h * 0.4f, maxSize))));
		FontMetrics m = g.getFontMetrics();
		g.drawString(word, x + (w - m.stringWidth(word)) / 2, (h - m.getHeight()) / 2 + m.getAscent());
	}

	static void save(String path, BufferedImage img) throws Exception {
		File f = new File(BASE + "gfx/" + path);
		if (f.exists())
			return;
		f.getParentFile().mkdirs();
		ImageIO.write(img, "png", f);
	}

	/** Ten MPEG-1 Layer III frames of zeroed audio: a short silence. */
	static void silence(String name) throws Exception {
		File f = new File(BASE + "mfx/" + name);
		if (f.exists())
			return;
		byte[] frame = new byte[417];
		frame[0] = (byte) 0xFF; frame[1] = (byte) 0xFB; frame[2] = (byte) 0x90; frame[3] = (byte) 0x64;
		byte[] data = new byte[frame.length * 10];
		for (int i = 0; i < 10; i++)
			System.arraycopy(frame, 0, data, i * frame.length, frame.length);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), data);
	}
}
