/*
 * Static helpers shared across the game: value conversion with fallbacks, date formatting and
 * arithmetic, string utilities, GZIP plus Base64 packing, AES string encryption, RSA signature
 * checks, Android device and account queries, scene shape placement, and decoding of network
 * messages. No method keeps state between calls, so they can be called in any order and from any
 * thread that the called Android APIs allow. The message decoder reads a type ordinal and then
 * that type's fields from a DataInputStream, building one message object per call. Failures mostly
 * end in a default value plus a logged stack trace, not in a thrown exception.
 */
package com.evdeno.ChineseDarkChess2.protocol;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.evdeno.AUtility.Logger;
import com.evdeno.AUtility.ScreenConfig;
import com.evdeno.Billing.codec.Base64DecodingException;
import com.evdeno.Billing.codec.Base64Decoder;
import com.evdeno.ChineseDarkChess2.MainGame.Gesture;
import com.evdeno.chess.Side;
import com.evdeno.logging.Duration;
import com.evdeno.util.LegacyObjectList;
import com.evdeno.util.Log2;
import com.evdeno.util.StringEntry;
import com.evdeno.util.calendar.TimeUnit;
import com.evdeno.util.codec.Base64Codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.anddev.andengine.entity.shape.Shape;

/**
 * Holds only static methods and no fields; every method works on its arguments and the platform
 * services they reach.
 */
@Deprecated
public class Util {
	
	/**
	 * Convert a object to double, if not succeed return r.
	 */
	public static double toDouble(Object v, double r) {
		// Starts at the fallback so null, an unparsable text or a thrown exception all return r;
		// surrounding whitespace is trimmed before parsing, so " 2.5 " gives 2.5.
		double d = r;
		try {
			if (v != null) {
				String c = v.toString();
				if (c != "") {
					d = Double.parseDouble(c.trim());
				}
			}
		} catch (Exception e) {
			Log2.printError(e);
		}
		return d;
	}
	
	public static float toFloat(Object v, float r) {
		float d = r;
		try {
			if (v != null) {
				String c = v.toString();
				if (c != "") {
					d = Float.parseFloat(c.trim());
				}
			}
		} catch (Exception e) {
			Log2.printError(e);
		}
		return d;
	}
	
	/**
	 * 从系统设置中读取android版本号（SDK）
	 * @return SDK
	 */
	public static int getSdkVersion() {
		int sdkVersion = 0;
		try {
			// VERSION.SDK is a string, so it is parsed; any failure is logged and leaves 0, which
			// callers comparing with a minimum level treat as older than any real level.
			sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
		} catch (Exception e) {
			Logger.logException(e);
		}
		return sdkVersion;
	}
	
	/**
	 * Convert a Object to integer, if fail, return m.
	 */
	public static int toInt(Object v, int m) {
		int n = m;
		try {
			if (v != null) {
				// A Float is truncated toward zero, so 3.9f gives 3 and -3.9f gives -3. Any other
				// type goes through its text, so a Double such as 3.5 fails parseInt and returns
				// m.
				if (v instanceof Float) {
					n = (int) (float) ((Float) v);
				} else {
					String c = v.toString();
					if (c != "" && c.length() != 0) {
						n = Integer.parseInt(c.trim());
					}
				}
			}
		} catch (Exception e) {
			Log2.printError(e);
		}
		return n;
	}
	
	/**
	 * Convert a Object to long integer, if fail, return m.
	 */
	public static long toLong(Object v, long m) {
		long n = m;
		try {
			if (v != null) {
				String c = v.toString();
				if (c != "") {
					// Everything from the first dot is dropped before parsing, so "12.7" gives 12
					// and "-3.9" gives -3; a text such as "1e5" still fails and returns m.
					int p = c.indexOf(".");
					if (p != -1) {
						c = c.substring(0, p);
					}
					n = Long.parseLong(c.trim());
				}
			}
		} catch (Exception e) {
			Log2.printError(e);
		}
		return n;
	}
	
	/**
	 * Reads one message: an int type ordinal, then that type's fields in a fixed order and width,
	 * so the writer must use exactly the same order and types. Reads past the end of the stream
	 * throw IOException to the caller. An unrecognised type is reported to Logger.failWith and
	 * yields null.
	 */
	public static Message decodeMessage(DataInputStream s) throws IOException {
		Message m;
		MessageType type = MessageType.fromOrdinal(s.readInt());
		if (type == MessageType.OpenChess) {
			OpenChessMessage cm = new OpenChessMessage();
			m = cm;
			// This branch and OpenChess_B are the only ones that set the type field explicitly.
			cm.type = MessageType.OpenChess;
			cm.row = s.readInt();
			cm.col = s.readInt();
		} else if (type == MessageType.EatChess) {
			EatChessMessage cm = new EatChessMessage();
			m = cm;
			cm.fromIndex = s.readInt();
			cm.toIndex = s.readInt();
		} else if (type == MessageType.MoveChess) {
			MoveChessMessage cm = new MoveChessMessage();
			m = cm;
			cm.pieceId = s.readInt();
			cm.targetX = s.readInt();
			cm.targetY = s.readInt();
		} else if (type == MessageType.Command) {
			CommandMessage cm = new CommandMessage();
			m = cm;
			cm.action = ActionType.fromOrdinal(s.readInt());
		} else if (type == MessageType.ChessContext) {
			ChessContextMessage cm = new ChessContextMessage();
			m = cm;
			cm.teamSize = s.readInt();
			cm.randomSeed = s.readInt();
			// All three arrays are read raw first, with lengths taken from the arrays the message
			// object already allocates, and only then mapped back.
			for (int i = 0; i < cm.rankDeck.length; i++) {
				cm.rankDeck[i] = s.readInt();
			}
			for (int i = 0; i < cm.boardState.length; i++) {
				cm.boardState[i] = s.readInt();
			}
			for (int i = 0; i < cm.faceDeck.length; i++) {
				cm.faceDeck[i] = s.readInt();
			}
			// Each raw value v becomes (v - randomSeed) / teamSize in integer division; with seed
			// 5 and team size 2, a raw 11 becomes 3. A team size of 0 throws ArithmeticException
			// out of this method.
			for (int i = 0; i < cm.rankDeck.length; i++) {
				cm.rankDeck[i] = (cm.rankDeck[i] - cm.randomSeed) / cm.teamSize;
			}
			for (int i = 0; i < cm.boardState.length; i++) {
				cm.boardState[i] = (cm.boardState[i] - cm.randomSeed) / cm.teamSize;
			}
			for (int i = 0; i < cm.faceDeck.length; i++) {
				cm.faceDeck[i] = (cm.faceDeck[i] - cm.randomSeed) / cm.teamSize;
			}
		} else if (type == MessageType.InitialFaction) {
			InitialFactionMessage cm = new InitialFactionMessage();
			m = cm;
			cm.myFaction = Side.fromOrdinal(s.readInt());
			cm.opponentFaction = Side.fromOrdinal(s.readInt());
		} else if (type == MessageType.Talk) {
			TalkMessage cm = new TalkMessage();
			m = cm;
			cm.text = s.readUTF();
		} else if (type == MessageType.Face) {
			FaceMessage cm = new FaceMessage();
			m = cm;
			cm.faceName = s.readUTF();
		} else if (type == MessageType.MyInfo) {
			MyInfoMessage cm = new MyInfoMessage();
			m = cm;
			cm.nickName = s.readUTF();
			cm.variantOrdinal = s.readInt();
			cm.briefScore = s.readUTF();
			cm.helmetIndex = s.readInt();
			cm.appVersionTag = s.readUTF();
			cm.faceRed = s.readFloat();
			cm.faceGreen = s.readFloat();
			cm.faceBlue = s.readFloat();
			cm.officialLevel = s.readInt();
			cm.officialTitle = s.readUTF();
			cm.openTalk = s.readUTF();
		} else if (type == MessageType.HandPose) {
			HandPoseMessage cm = new HandPoseMessage();
			m = cm;
			cm.pose = Gesture.fromIndex(s.readInt());
		} else if (type == MessageType.AdjustedTime) {
			AdjustedTimeMessage cm = new AdjustedTimeMessage();
			m = cm;
			cm.seconds = s.readInt();
		} else if (type == MessageType.CPairStringCol) {
			PairStringMessage cm = new PairStringMessage();
			m = cm;
			cm.pairCount = s.readInt();
			for (int i = 0; i < cm.pairCount; i++) {
				StringEntry pair = new StringEntry();
				pair.key = s.readUTF();
				pair.value = s.readUTF();
				cm.pairs.add(pair);
			}
		} else if (type == MessageType.OpenChess_B) {
			OpenChessBlindMessage cm = new OpenChessBlindMessage();
			m = cm;
			cm.type = MessageType.OpenChess_B;
			// The _B variants carry row and column as single bytes and the action count as a
			// short, so their wire layout differs from OpenChess even though the fields are alike.
			cm.row = s.readByte();
			cm.col = s.readByte();
			cm.isRepeat = s.readBoolean();
			cm.actionCount = s.readShort();
		} else if (type == MessageType.MoveChess_B) {
			MoveChessBlindMessage cm = new MoveChessBlindMessage();
			m = cm;
			cm.pieceId = s.readByte();
			cm.targetX = s.readByte();
			cm.targetY = s.readByte();
			cm.isRepeat = s.readBoolean();
			cm.actionCount = s.readShort();
		} else if (type == MessageType.EatChess_B) {
			EatChessBlindMessage cm = new EatChessBlindMessage();
			m = cm;
			cm.fromIndex = s.readByte();
			cm.toIndex = s.readByte();
			cm.isRepeat = s.readBoolean();
			cm.actionCount = s.readShort();
		} else if (type == MessageType.PairComboCol) {
			PairComboMessage cm = new PairComboMessage();
			// The four counts come first as signed bytes; a negative count makes its loop run zero
			// times.
			cm.intCount = s.readByte();
			cm.longCount = s.readByte();
			cm.floatCount = s.readByte();
			cm.stringCount = s.readByte();
			// Entries follow grouped by type in the order int, long, float, string, each as a UTF
			// key then its value.
			for (int i = 0; i < cm.intCount; i++) {
				String key = s.readUTF();
				int value = s.readInt();
				cm.combos.putInt(key, value);
			}
			for (int i = 0; i < cm.longCount; i++) {
				String key = s.readUTF();
				long value = s.readLong();
				cm.combos.putLong(key, value);
			}
			for (int i = 0; i < cm.floatCount; i++) {
				String key = s.readUTF();
				float value = s.readFloat();
				cm.combos.putFloat(key, value);
			}
			for (int i = 0; i < cm.stringCount; i++) {
				String key = s.readUTF();
				String value = s.readUTF();
				cm.combos.putString(key, value);
			}
			m = cm;
		} else {
			Logger.failWith("decode" + type.name() + " not found!!!");
			m = null;
		}
		return m;
	}
	
	public static Duration subtractDates(Date date1, Date date2) {
		// Millisecond difference date1 minus date2; it is positive when date1 is later.
		long delta = date1.getTime() - date2.getTime();
		return new Duration(delta);
	}
	
	public static String getAndroidId(Context context) {
		String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return android_id;
	}
	
	/**
	 * Convert a Object to string.
	 */
	public static String toText(Object v, String s) {
		String t = s;
		try {
			if (v != null) {
				// The fallback s is returned only for null; any non-null object gives its toString
				// text.
				t = String.valueOf(v);
			}
		} catch (Exception e) {
			Log2.printError(e);
		}
		return t;
	}
	
	/**
	 * auto newline
	 */
	public static String insertLineBreaks(String message, int maxLen) {
		if (message == null || message.length() == 0) {
			return message;
		}
		// One newline is inserted per full maxLen characters. Each insert shifts later positions
		// by one, hence the + i; for a 10-character text and maxLen 4 the inserts go at 4 and 9,
		// giving "abcd\nefgh\nij". A length that is an exact multiple ends with a newline, and
		// maxLen 0 throws ArithmeticException.
		int r = message.length() / maxLen;
		StringBuilder sb = new StringBuilder(message);
		for (int i = 0; i < r; i++) {
			sb.insert((i + 1) * maxLen + i, "\n");
		}
		return sb.toString();
	}
	
	/**
	 * encrypt AES encrypt method
	 */
	public static String encryptAes(String key, String value) {
		String result = "";
		try {
			// The 16-byte MD5 of the key string serves as an AES-128 key, so the same key string
			// must be given to decryptAes.
			byte[] md5 = md5Digest(key);
			SecretKeySpec skeySpec = new SecretKeySpec(md5, "AES");
			// The transformation names only the algorithm, so mode and padding are the provider's
			// defaults.
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			byte[] encrypted = cipher.doFinal(value.getBytes("UTF-8"));
			// Ciphertext is Base64-encoded; any failure is printed and "" is returned.
			result = Base64Codec.encode(encrypted);
			return result;
		} catch (Exception ecx) {
			ecx.printStackTrace();
		}
		return result;
	}
	
	public static String truncateAtLast(String src, String sub, boolean includingDelimiter) {
		// Cuts at the last occurrence of sub: truncateAtLast("a/b/c", "/", true) gives "a/b/" and
		// false gives "a/b"; without a match the source is returned whole.
		int pos = src.lastIndexOf(sub);
		if (pos != -1) {
			return src.substring(0, includingDelimiter ? pos + sub.length() : pos);
		} else {
			return src;
		}
	}
	
	/**
	 * 日期转换为yyyy-MM-dd格式
	 */
	public static String formatDate(Date date) {
		String result = "";
		if (date == null) {
			return result;
		}
		// A new formatter on each call, in the default time zone and locale.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		result = sdf.format(date);
		return result;
	}
	
	/**
	 * Generates a PublicKey instance from a string containing the Base64-encoded public key.
	 * 
	 * @param base64PublicKey
	 *            Base64-encoded public key
	 * @throws IllegalArgumentException
	 *             if base64PublicKey is invalid
	 */
	public static PublicKey parsePublicKey(String base64PublicKey) {
		try {
			// The key must be Base64 of an X.509 SubjectPublicKeyInfo for RSA. A malformed key or
			// Base64 text becomes IllegalArgumentException, and a missing RSA provider becomes
			// RuntimeException.
			byte[] decodedKey = Base64Decoder.decode(base64PublicKey);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (InvalidKeySpecException e) {
			Log.e("IABUtil/Security", "Invalid key specification.");
			throw new IllegalArgumentException(e);
		} catch (Base64DecodingException e) {
			Log.e("IABUtil/Security", "Base64 decoding failed.");
			throw new IllegalArgumentException(e);
		}
	}
	
	/**
	 * split src by multi delimiters
	 */
	@Deprecated
	public static ArrayList splitByDelimiters(String src, ArrayList params) {
		if (src != null) {
			String temp = src;
			ArrayList data = new ArrayList();
			// Each delimiter is a regex applied in turn to what follows the previous one. For
			// "a,b;c" with "," then ";", the result is "a" and "b", and the last remainder "c" is
			// never added.
			for (int i = 0; i < params.size(); i++) {
				String d = (String) params.get(i);
				String[] p = temp.split(d);
				if (p.length >= 2) {
					data.add(p[0]);
					// Only the second piece is kept, so with "a,b,c" and "," the remainder becomes
					// "b" and "c" is dropped.
					temp = p[1];
				} else {
					if (p.length == 1) {
						// When split returns one piece but the delimiter is present, for example
						// "a," split on ",", that piece is still added and the remainder stays as
						// it was.
						if (temp.indexOf(d) != -1) {
							data.add(p[0]);
						}
					}
				}
			}
			return data;
		}
		return null;
	}
	
	/**
	 * add value time u can choose Day, Hour, Minute, Second, Millisecond
	 */
	public static Date addTime(Date date, TimeUnit type, int value) {
		// At most one of the unit checks below matches; any other unit leaves the time unchanged,
		// and a new Date is returned in every case.
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		if (type == type.Millisecond) {
			cal.add(Calendar.MILLISECOND, value);
		}
		if (type == type.Second) {
			cal.add(Calendar.SECOND, value);
		}
		if (type == type.Minute) {
			cal.add(Calendar.MINUTE, value);
		}
		if (type == type.Hour) {
			// HOUR_OF_DAY with add changes the time by whole hours and carries into the date as
			// needed.
			cal.add(Calendar.HOUR_OF_DAY, value);
		}
		if (type == type.Day) {
			cal.add(Calendar.DATE, value);
		}
		if (type == type.Week) {
			cal.add(Calendar.WEEK_OF_YEAR, value);
		}
		if (type == type.Month) {
			cal.add(Calendar.MONTH, value);
		}
		if (type == type.Year) {
			cal.add(Calendar.YEAR, value);
		}
		return cal.getTime();
	}
	
	public static void sleep(long milliSeconds) {
		try {
			Thread.sleep(milliSeconds);
		} catch (InterruptedException e) {
			// Restores the interrupt flag cleared by the exception, so code up the stack can still
			// see the interrupt.
			Thread.currentThread().interrupt();
			Log2.printError(e);
		}
	}
	
	public static void centerShape(Shape shape) {
		// The shape is centred horizontally on its scaled width, keeping y; a screen 800 wide and
		// a shape 200 wide give x = 300.
		shape.setPosition(ScreenConfig.screenWidth / 2.0f - shape.getWidthScaled() / 2, shape.getY());
	}
	
	public static void alignShapeRight(Shape shape, float marginFromLeft) {
		// Places the shape's right edge at the given x coordinate, keeping y.
		shape.setPosition(marginFromLeft - shape.getWidthScaled(), shape.getY());
	}
	
	public static void setShapeVisible(Shape shape, boolean value) {
		shape.setVisible(value);
		// Hidden shapes also stop taking touches, so an invisible shape cannot catch taps.
		shape.setIsIgnoreTouchArea(!value);
	}
	
	/**
	 * Check if input string a empty
	 * 
	 * @return boolean if true, input string are empty, false otherwise.
	 */
	public static boolean isEmpty(CharSequence param) {
		if (param == null || param.length() == 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * Convert a Object to Boolean.
	 */
	public static boolean toBoolean(Object v, boolean m) {
		// Starts false: the result is true only when the trimmed text is "true" in any letter case
		// or "1", and false for every other input, including null.
		boolean b = false;
		try {
			if (v != null) {
				String c = String.valueOf(v);
				if (c != "") {
					c = c.trim();
					if (c.toLowerCase().equals("true")) {
						b = true;
					} else if (c.toLowerCase().equals("1")) {
						b = true;
					}
				}
			}
		} catch (Exception e) {
			Log2.printError(e);
		}
		return b;
	}
	
	/**
	 * Check if the signature is valid.
	 */
	public static boolean verifyPurchase(String base64PublicKey, String signedWx, String signature) {
		boolean verified = false;
		// Any missing piece logs and returns false before the key is parsed.
		if (TextUtils.isEmpty(signature) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedWx)) {
			Log.e("IABUtil/Security", "Purchase verification failed: missing data.");
			return false;
		}
		
		// A malformed key throws IllegalArgumentException from parsePublicKey, and it is not
		// caught here.
		PublicKey key = parsePublicKey(base64PublicKey);
		verified = verifySignature(key, signedWx, signature);
		return verified;
	}
	
	/**
	 * Verifies that the signature matches the computed signature on the data. Returns true if the data is
	 * correctly signed.
	 * 
	 * @param publicKey
	 *            the public key
	 * @param token
	 *            the signed data
	 * @param signature
	 *            the base64-encoded signature of the data
	 * @return true if the data and signature match
	 */
	public static boolean verifySignature(PublicKey publicKey, String token, String signature) {
		boolean verified = false;
		try {
			// SHA1withRSA over the token's bytes in the platform default charset; the signature
			// text is Base64-decoded before the check.
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(publicKey);
			sig.update(token.getBytes());
			if (!sig.verify(Base64Decoder.decode(signature))) {
				Log.e("IABUtil/Security", "Signature verification failed.");
				return false;
			}
			verified = true;
		} catch (NoSuchAlgorithmException e) {
			Log.e("IABUtil/Security", "NoSuchAlgorithmException.");
		} catch (InvalidKeyException e) {
			Log.e("IABUtil/Security", "Invalid key specification.");
		} catch (SignatureException e) {
			Log.e("IABUtil/Security", "Signature exception.");
		} catch (Base64DecodingException e) {
			Log.e("IABUtil/Security", "Base64 decoding failed.");
		}
		return verified;
	}
	
	/**
	 * GZIP算法压缩数据
	 */
	public static byte[] gzipCompress(byte[] bs) {
		byte[] destBytes = null;
		try {
			// Null or empty input returns null, not an empty array.
			if (bs == null || bs.length == 0) {
				return destBytes;
			}
			
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			GZIPOutputStream gzip = new GZIPOutputStream(out);
			gzip.write(bs);
			// Closing the GZIP stream writes the remaining deflated data and the trailer, so the
			// buffer is complete only after this call.
			gzip.close();
			// 把压缩后的数据存放到destBytes中
			destBytes = out.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return destBytes;
	}
	
	/**
	 * get android serial code from system setting
	 * 
	 * @return serial code
	 */
	@TargetApi(9)
	public static String getSerialNumber() {
		String serial = "";
		try {
			int sdkVersion = getSdkVersion();
			// Build.SERIAL exists from level 9; older levels read the ro.serialno property through
			// the SystemProperties class by reflection. A level of 0 from a failed parse also
			// takes the reflection route.
			if (sdkVersion >= 9) {
				serial = android.os.Build.SERIAL;
			} else {
				Class<?> clazz = Class.forName("android.os.SystemProperties");
				// 得到方法
				Method method = clazz.getMethod("get", new Class[] { String.class });
				Object invoke = method.invoke(clazz, new Object[] { "ro.serialno" });
				serial = (String) invoke;
			}
		} catch (Exception e) {
		}
		// Every failure on either route returns "".
		return serial;
	}
	
	/**
	 * padding left
	 */
	public static String padLeft(String src, int minLength) {
		if (src != null) {
			StringBuilder sb = new StringBuilder(src);
			int len = src.length();
			if (minLength > len) {
				int s = minLength - len;
				// Zeros are prepended until the length reaches minLength: padLeft("7", 3) gives
				// "007"; longer texts are returned unchanged and null stays null.
				for (int i = 0; i < s; i++) {
					sb.insert(0, "0");
				}
			}
			return sb.toString();
		}
		return src;
	}
	
	/**
	 * decrypt AES decrypt method
	 */
	public static String decryptAes(String key, String value) {
		String result = "";
		try {
			// Same key derivation as encryptAes; a wrong key or corrupted text is caught and "" is
			// returned.
			byte[] md5 = md5Digest(key);
			SecretKeySpec skeySpec = new SecretKeySpec(md5, "AES");
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);
			byte[] original = cipher.doFinal(Base64Codec.decode(value));
			result = new String(original, "UTF-8");
			return result;
		} catch (Exception ecx) {
			ecx.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 日期转换为yyyy-MM-dd HH:mm:ss格式
	 */
	public static String formatDateTime(Date date) {
		String result = "";
		if (date == null) {
			return result;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		result = sdf.format(date);
		return result;
	}
	
	/**
	 * 字符串转换为日期
	 */
	public static Date parseDateTime(String text) {
		Date result;
		try {
			// Null or empty text gives the epoch, Date(0), as does any parse failure below.
			if (text == null || text == "") {
				result = new Date(0);
			} else {
				text = text.trim();
				String pspCode = "yyyy-MM-dd HH:mm:ss.SSS";
				// The first pattern that matches picks the format; text that fits none keeps the
				// millisecond format, which then usually fails to parse and yields Date(0).
				// Time-only formats produce that time on 1970-01-01 in the default time zone.
				if (text.matches("[0-9]{1,}-[0-9]{1,2}-[0-9]{1,2} [0-9]{1,2}:[0-9]{1,2}:[0-9]{1,2}.[0-9]{3}")) {
					pspCode = "yyyy-MM-dd HH:mm:ss.SSS";
				} else if (text.matches("[0-9]{1,}-[0-9]{1,2}-[0-9]{1,2} [0-9]{1,2}:[0-9]{1,2}:[0-9]{1,2}")) {
					pspCode = "yyyy-MM-dd HH:mm:ss";
				} else if (text.matches("[0-9]{1,}-[0-9]{1,2}-[0-9]{1,2}")) {
					pspCode = "yyyy-MM-dd";
				} else if (text.matches("[0-9]{1,2}:[0-9]{1,2}:[0-9]{1,2}.[0-9]{3}")) {
					pspCode = "HH:mm:ss.SSS";
				} else if (text.matches("[0-9]{1,2}:[0-9]{1,2}:[0-9]{1,2}")) {
					pspCode = "HH:mm:ss";
				}
				SimpleDateFormat iso8601Format = new SimpleDateFormat(pspCode);
				result = iso8601Format.parse(text);
			}
		} catch (Exception e) {
			Log2.printError(e);
			result = new Date(0);
		}
		return result;
	}
	
	/**
	 * 检测网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean result = false;
		NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
		// Requires both an active network and the connected state, then reports whether it is
		// available.
		if (networkInfo != null && networkInfo.isConnected()) {
			result = networkInfo.isAvailable();
		}
		return result;
	}
	
	/**
	 * GZIP算法解压数据
	 */
	public static byte[] gzipDecompress(byte[] bs) {
		byte[] destBytes = null;
		try {
			// Null or empty input returns null; a corrupt stream is caught and also returns null.
			if (bs == null || bs.length == 0) {
				return destBytes;
			}
			
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ByteArrayInputStream in = new ByteArrayInputStream(bs);
			GZIPInputStream gunzip = new GZIPInputStream(in);
			byte[] buffer = new byte[256];
			int n;
			// Reads 256-byte chunks until read reports end of stream with -1.
			while ((n = gunzip.read(buffer)) >= 0) {
				out.write(buffer, 0, n);
			}
			gunzip.close();
			// 把解压后的数据存放到destBytes中
			destBytes = out.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return destBytes;
	}
	
	/**
	 * get application version from the package manager
	 * 
	 * @return application version
	 */
	public static String getAppVersion(Context context) {
		// "0.0.0" is returned only when the package is not found; versionName itself can be null.
		String result = "0.0.0";
		try {
			// The component is built only to obtain the package name of the given context.
			ComponentName czn = new ComponentName(context, context.getClass());
			PackageInfo info = context.getPackageManager().getPackageInfo(czn.getPackageName(), 0);
			result = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return result;
	}
	
	/**
	 * 将BASE64编码解码为字符
	 */
	@Deprecated
	public static String decodeBase64ToString(String encodingText) {
		String result;
		try {
			// Decoding or charset failures are printed and give "".
			byte[] bareByte = Base64Codec.decode(encodingText);
			result = new String(bareByte, "UTF-8");
			return result;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return "";
	}
	
	/**
	 * 日期转换为yyyy-MM-dd HH:mm:ss.SSS格式
	 */
	public static String formatDateTimeMillis(Date date) {
		String result = "";
		if (date == null) {
			return result;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		result = sdf.format(date);
		return result;
	}
	
	/**
	 * compress and encode
	 */
	public static String compressAndEncode(String source) {
		String result;
		try {
			// UTF-8 bytes are gzipped, then Base64-encoded; decodeGzipString reverses the steps.
			result = Base64Codec.encode(gzipCompress(source.getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			result = "";
		}
		return result;
	}
	
	/**
	 * 去掉date中时、分、秒、毫秒的信息
	 */
	public static Date truncateToDay(Date date) {
		@SuppressWarnings({ "deprecation" })
		Date result = new Date(date.getYear(), date.getMonth(), date.getDate());
		return result;
	}
	
	/**
	 * isLargeScreen
	 */
	public static boolean isLargeScreen(Context context) {
		try {
			// Masks the size bits of screenLayout and accepts large or anything above it.
			return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 从google账户列表中读取第一个google账号
	 */
	@TargetApi(5)
	public static String getGoogleAccount(Context context) {
		String account = "";
		try {
			int sdkVersion = getSdkVersion();
			// Names from the typed list come first, then names from all accounts that are not
			// already present, so the typed list wins for the first entry. Only names passing
			// isValidEmail are kept.
			if (sdkVersion >= 5) {
				LegacyObjectList data = new LegacyObjectList();
				AccountManager accountManager = AccountManager.get(context);
				Account[] accs = accountManager.getAccountsByType("com.google");
				if (accs != null && accs.length > 0) {
					for (int i = 0; i < accs.length; i++) {
						if (accs[i] == null) {
							continue;
						}
						String act = accs[i].name;
						if (isValidEmail(act)) {
							data.add(act);
						}
					}
				}
				accs = AccountManager.get(context).getAccounts();
				if (accs != null && accs.length > 0) {
					for (int i = 0; i < accs.length; i++) {
						if (accs[i] == null) {
							continue;
						}
						String act = accs[i].name;
						if (isValidEmail(act)) {
							if (!data.contains(act)) {
								data.add(act);
							}
						}
					}
				}
				// With no valid names, or on any exception, the result stays "".
				if (data.size() > 0) {
					account = (String) data.get(0);
				}
			}
		} catch (Exception ex) {
		}
		return account;
	}
	
	/**
	 * decode gzip bytes and decompress
	 */
	public static byte[] decodeGzipBytes(String source) {
		byte[] result;
		try {
			result = gzipDecompress(Base64Codec.decode(source));
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	
	/**
	 * decode gzip string and decompress
	 */
	public static String decodeGzipString(String source) {
		String result;
		byte[] bs = decodeGzipBytes(source);
		if (bs == null) {
			return "";
		}
		try {
			result = new String(bs, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			result = "";
		}
		return result;
	}
	
	/**
	 * 从google账户列表中读取所有google账号
	 */
	@TargetApi(5)
	public static String[] getGoogleAccounts(Context context) {
		String[] result;
		try {
			int sdkVersion = getSdkVersion();
			// Collects names in the same order as getGoogleAccount; with none the result is an
			// empty array, and null is returned when the level check fails or an exception is
			// thrown.
			if (sdkVersion >= 5) {
				LegacyObjectList data = new LegacyObjectList();
				AccountManager accountManager = AccountManager.get(context);
				Account[] accs = accountManager.getAccountsByType("com.google");
				if (accs != null && accs.length > 0) {
					for (int i = 0; i < accs.length; i++) {
						if (accs[i] == null) {
							continue;
						}
						String act = accs[i].name;
						if (isValidEmail(act)) {
							data.add(act);
						}
					}
				}
				accs = AccountManager.get(context).getAccounts();
				if (accs != null && accs.length > 0) {
					for (int i = 0; i < accs.length; i++) {
						if (accs[i] == null) {
							continue;
						}
						String act = accs[i].name;
						if (isValidEmail(act)) {
							if (!data.contains(act)) {
								data.add(act);
							}
						}
					}
				}
				String[] content = new String[data.size()];
				for (int i = 0; i < data.size(); i++) {
					content[i] = (String) data.get(i);
				}
				result = content;
				return result;
			}
		} catch (Exception ex) {
		}
		result = null;
		return result;
	}
	
	/**
	 * valid email address
	 */
	public static boolean isValidEmail(String email) {
		if (email == null || email.length() == 0) {
			return false;
		}
		String str = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		Pattern p = Pattern.compile(str);
		Matcher m = p.matcher(email);
		return m.matches();
	}
	
	private static byte[] md5Digest(String key) {
		byte[] result;
		try {
			// A null key is hashed as an empty string, so a null key and "" yield the same AES
			// key.
			if (key == null) {
				key = "";
			}
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(key.getBytes("UTF-8"));
			// The MD5 digest is 16 bytes long; on failure null is returned, and the AES callers
			// then catch the resulting error and return "".
			byte[] md5 = md.digest();
			result = md5;
			return result;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		result = null;
		return result;
	}
}
