/*
 * Converts a Board and its FactionState to an XML string and back. serialize writes an optional
 * PK_Faction element holding side ordinals, then the alive pieces with id, face-up flag and
 * coordinates, then the ids of captured black and red pieces, then an Others element holding the
 * last piece's id. parse clears the board's lists, registers the element names with an
 * XmlTagTracker and runs a SAX reader. The reader calls handleAttributes once per start element,
 * and the tracker's flags there decide which list the referenced piece joins. Pieces are looked up
 * by id among the board's existing objects, so parsing changes those shared objects instead of
 * creating new ones.
 */
package com.evdeno.ChineseDarkChess2.storage2;

import android.util.Xml;

import com.evdeno.ChineseDarkChess2.protocol.Util;
import com.evdeno.ChineseDarkChess2.xml.XmlTagTracker;
import com.evdeno.chess.Board;
import com.evdeno.chess.Chess;
import com.evdeno.chess.FactionState;
import com.evdeno.chess.Side;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xmlpull.v1.XmlSerializer;

public final class BoardXml extends com.evdeno.ChineseDarkChess2.xml.AttributeHandler {

	/**
	 * Target of the parse in progress, set by parse before the reader runs, because
	 * handleAttributes has no other way to reach it.
	 */
	private com.evdeno.chess.Board board;

	private com.evdeno.chess.FactionState factions;

	private com.evdeno.ChineseDarkChess2.xml.XmlTagTracker tracker;

	public static String serialize(Board board, FactionState factions) {
		XmlSerializer serializer = Xml.newSerializer();
		java.io.StringWriter writer = new StringWriter();

		try {
			serializer.setOutput(writer);
			serializer.startDocument("UTF-8", true);
			serializer.startTag("", "root");
			// With no FactionState, or one that is not initialized, PK_Faction is left out, and
			// parse then leaves the caller's FactionState as it was.
			if ((factions != null) && (factions.isInitialized())) {
				serializer.startTag("", "PK_Faction");
				serializer.attribute("", "FirstFaction", "" + factions.getFirstFaction().ordinal());
				serializer.attribute("", "MyFaction", "" + factions.getMyFaction().ordinal());
				serializer.attribute("", "WhoseTurn", "" + factions.getTurn().ordinal());
				serializer.endTag("", "PK_Faction");
			}

			serializer.startTag("", "ArrayAliveChess");

			int i = 0;

			Chess chess;
			for (i = 0; i < board.getAliveChesses().size(); i++) {
				chess = (Chess) board.getAliveChesses().get(i);
				// Null entries in the alive list are skipped here; the captured lists below have
				// no such check.
				if (chess != null) {
					serializer.startTag("", "Chess");
					serializer.attribute("", "CID", "" + chess.getCid());
					serializer.attribute("", "IsOpen", "" + chess.isFaceUp());
					// Ax and Ay carry the piece's column x and row y, which parse reads back into
					// setPosition.
					serializer.attribute("", "Ax", "" + chess.x);
					serializer.attribute("", "Ay", "" + chess.y);
					serializer.endTag("", "Chess");
				}
			}

			serializer.endTag("", "ArrayAliveChess");
			serializer.startTag("", "ArrayBeEatenBlackChess");

			for (i = 0; i < board.getBeatenBlack().size(); i++) {
				chess = (Chess) board.getBeatenBlack().get(i);
				serializer.startTag("", "Chess");
				serializer.attribute("", "CID", "" + chess.getCid());
				serializer.endTag("", "Chess");
			}

			serializer.endTag("", "ArrayBeEatenBlackChess");
			serializer.startTag("", "ArrayBeEatenRedChess");

			for (i = 0; i < board.getBeatenRed().size(); i++) {
				chess = (Chess) board.getBeatenRed().get(i);
				serializer.startTag("", "Chess");
				serializer.attribute("", "CID", "" + chess.getCid());
				serializer.endTag("", "Chess");
			}

			serializer.endTag("", "ArrayBeEatenRedChess");
			serializer.startTag("", "Others");
			// Others is always written, but LastChessCID appears only when a last piece exists;
			// parse treats a missing or non-positive value as no last piece.
			if (board.lastChess != null) {
				serializer.attribute("", "LastChessCID", "" + board.lastChess.getCid());
			}

			serializer.endTag("", "Others");
			serializer.endTag("", "root");
			serializer.endDocument();
			return writer.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Precondition: board must already hold its full set of pieces, because entries are resolved
	 * with getChessById. Pieces not named in the XML keep whatever state they had before.
	 */
	public final void parse(String xml, Board board, FactionState factions) {
		this.board = board;
		this.factions = factions;
		board.getAliveChesses().clear();
		board.getBeatenBlack().clear();
		board.getBeatenRed().clear();
		// Cleared up front because an XML without LastChessCID never assigns it.
		board.lastChess = null;
		// A fresh tracker on each call, so every flag starts false.
		tracker = new XmlTagTracker(this);
		tracker.track("PK_Faction");
		tracker.track("ArrayAliveChess");
		tracker.track("Chess");
		tracker.track("ArrayBeEatenBlackChess");
		tracker.track("ArrayBeEatenRedChess");
		tracker.track("Others");

		try {
			XMLReader reader = SAXParserFactory.newInstance().newSAXParser()
					.getXMLReader();
			// Do not resolve external entities
			try {
				// The tracker matches local names, which a parser gives only with namespaces on
				reader.setFeature("http://xml.org/sax/features/namespaces", true);
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException ignored) {
				// The parser does not offer these features
			}
			reader.setContentHandler(tracker);

			// Encoded as UTF-8 to match the encoding that serialize declares in the XML header.
			ByteArrayInputStream stream = new ByteArrayInputStream(xml.getBytes("UTF-8"));

			reader.parse(new InputSource(stream));
			return;
		} catch (Exception e) {
			// An id in the XML with no matching piece makes getChessById return null, and the next
			// call on it throws; that exception and parser errors end up here and are rethrown as
			// RuntimeException.
			throw new RuntimeException(e);
		}
	}

	@Override
	protected final void handleAttributes(Attributes attributes) {
		// Called for every start element, including root and the containers. The tracker has
		// already set the flag for the current element, so each Chess branch needs both its
		// container flag and the Chess flag; for example, a Chess inside ArrayBeEatenRedChess has
		// only those two flags set.
		if (tracker.isTracked("PK_Faction")) {
			Side first = Side.fromOrdinal(Util.toInt(attributes.getValue("FirstFaction"), 0));
			Side mine = Side.fromOrdinal(Util.toInt(attributes.getValue("MyFaction"), 0));

			Side turn = Side.fromOrdinal(Util.toInt(attributes.getValue("WhoseTurn"), 0));
			// setFactions also copies MyFaction into the saved faction.
			factions.setFactions(first, mine);
			factions.setTurn(turn);
		} else {
			Chess chess;
			if ((tracker.isTracked("ArrayAliveChess")) && (tracker.isTracked("Chess"))) {
				int cid = Util.toInt(attributes.getValue("CID"), 0);
				boolean open = Util.toBoolean(attributes.getValue("IsOpen"), false);

				int x = Util.toInt(attributes.getValue("Ax"), 0);
				int y = Util.toInt(attributes.getValue("Ay"), 0);
				chess = board.getChessById(cid);
				// On-board state is restored explicitly, because getChessById returns the piece
				// with whatever flags it had before.
				chess.setOnBoard(true);
				chess.setFaceUp(open);
				chess.setPosition(x, y);
				board.getAliveChesses().add(chess);
			} else if ((tracker.isTracked("ArrayBeEatenBlackChess")) && (tracker.isTracked("Chess"))) {
				int cid = Util.toInt(attributes.getValue("CID"), 0);
				chess = board.getChessById(cid);
				chess.setOnBoard(false);
				// Captured pieces are always restored face up, since no IsOpen value is stored for
				// them.
				chess.setFaceUp(true);
				board.getBeatenBlack().add(chess);
			} else if ((tracker.isTracked("ArrayBeEatenRedChess")) && (tracker.isTracked("Chess"))) {
				int cid = Util.toInt(attributes.getValue("CID"), 0);
				chess = board.getChessById(cid);
				chess.setOnBoard(false);
				chess.setFaceUp(true);
				board.getBeatenRed().add(chess);
			} else if (tracker.isTracked("Others")) {
				int lastCid = Util.toInt(attributes.getValue("LastChessCID"), 0);
				// 0 is both the fallback and the value for no last piece, so lastChess keeps the
				// null set at the start of parse.
				if (lastCid > 0) {
					Chess last = board.getChessById(lastCid);
					board.lastChess = last;
				}
			}
		}
	}
}
