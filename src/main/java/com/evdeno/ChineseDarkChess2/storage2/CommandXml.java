/*
 * Converts an ActionList to XML and back, with one CommandRecord element per action. serialize
 * writes the kind's ordinal as enum_ordinal plus the fields of that kind. parse clears the list,
 * tracks CommandRecord with an XmlTagTracker and lets a SAX reader call handleAttributes for each
 * start element. That method rebuilds an action of the matching kind and appends it through the
 * list's add. The attribute names used for each kind must match between the two sides.
 */
package com.evdeno.ChineseDarkChess2.storage2;

import android.util.Xml;

import com.evdeno.ChineseDarkChess2.Store.Action;
import com.evdeno.ChineseDarkChess2.Store.ActionList;
import com.evdeno.ChineseDarkChess2.Store.ActionType;
import com.evdeno.ChineseDarkChess2.Store.EatAction;
import com.evdeno.ChineseDarkChess2.Store.MoveAction;
import com.evdeno.ChineseDarkChess2.Store.OpenAction;
import com.evdeno.ChineseDarkChess2.protocol.Util;
import com.evdeno.ChineseDarkChess2.xml.XmlTagTracker;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Objects;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xmlpull.v1.XmlSerializer;

public final class CommandXml extends com.evdeno.ChineseDarkChess2.xml.AttributeHandler {

	/**
	 * List being filled by the current parse; handleAttributes appends to it.
	 */
	private com.evdeno.ChineseDarkChess2.Store.ActionList
	commands;

	private com.evdeno.ChineseDarkChess2.xml.XmlTagTracker
	tracker;

	public static String serialize(ActionList list) {
		XmlSerializer serializer = Xml.newSerializer();
		java.io.StringWriter writer = new StringWriter();

		try {
			serializer.setOutput(writer);
			serializer.startDocument("UTF-8", true);
			serializer.startTag("", "root");

			ArrayList items = list.getItems();

			for (int i = 0; i < items.size(); i++) {
				serializer.startTag("", "CommandRecord");

				Action action = (Action) items.get(i);
				// Only three kinds get attributes. An action of any other kind still produces a
				// CommandRecord, but with no attributes at all, not even enum_ordinal.
				if (action.kind == ActionType.OpenChess) {
					OpenAction open = (OpenAction) action;

					serializer.attribute("", "enum_ordinal", "" + open.kind.ordinal());
					// row goes to OpenAx and col goes to OpenAy; parse reverses the same mapping.
					serializer.attribute("", "OpenAx", "" + open.row);
					serializer.attribute("", "OpenAy", "" + open.col);
				} else if (action.kind == ActionType.MoveChess) {
					MoveAction move = (MoveAction) action;

					serializer.attribute("", "enum_ordinal", "" + move.kind.ordinal());
					// Attribute names do not follow field names; parse must read the same names
					// per kind, e.g. a move's pieceId is stored in "CID". Only three move fields
					// are written.
					serializer.attribute("", "CID", "" + move.pieceId);
					serializer.attribute("", "PlusAx", "" + move.offsetX);
					serializer.attribute("", "PlusAy", "" + move.offsetY);
				} else if (action.kind == ActionType.EatChess) {
					EatAction eat = (EatAction) action;

					serializer.attribute("", "enum_ordinal", "" + eat.kind.ordinal());
					// Unlike a move, an eat stores its moving piece under SrcCID and the captured
					// piece under TgtCID.
					serializer.attribute("", "SrcCID", "" + eat.pieceId);
					serializer.attribute("", "PlusAx", "" + eat.offsetX);
					serializer.attribute("", "PlusAy", "" + eat.offsetY);
					serializer.attribute("", "TgtCID", "" + eat.targetId);
				}

				serializer.endTag("", "CommandRecord");
			}

			serializer.endTag("", "root");
			serializer.endDocument();
			return writer.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Entries are replaced, not merged. The list is emptied before parsing, so a failure partway
	 * through leaves it holding only the records read so far.
	 */
	public final void parse(String xml, ActionList list) {
		commands = list;
		list.getItems().clear();
		tracker = new XmlTagTracker(this);
		tracker.track("CommandRecord");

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

			// UTF-8 bytes, to match the encoding that serialize declares.
			ByteArrayInputStream stream = new ByteArrayInputStream(xml.getBytes("UTF-8"));

			reader.parse(new InputSource(stream));
			return;
		} catch (Exception e) {
			// Parser, I/O and handler errors all surface as an unchecked RuntimeException.
			throw new RuntimeException(e);
		}
	}

	@Override
	protected final void handleAttributes(Attributes attributes) {
		// Root also arrives here, but only the start of a CommandRecord sets this flag. Records as
		// serialize writes them have no child elements, so each record is handled once.
		if (tracker.isTracked("CommandRecord")) {
			// A missing enum_ordinal is read with 0 as the fallback, and a type that matches none
			// of the three branches adds nothing.
			ActionType type = ActionType.fromOrdinal(com.evdeno.ChineseDarkChess2.protocol.Util.toInt(
					attributes.getValue("enum_ordinal"), 0));

			if (type == ActionType.OpenChess) {
				// Each action is built with the list that owns it; requireNonNull fails fast if
				// this runs before parse has set commands.
				OpenAction open = new OpenAction(Objects.requireNonNull(commands));

				open.row = Util.toInt(attributes.getValue("OpenAx"), 0);
				open.col = Util.toInt(attributes.getValue("OpenAy"), 0);
				commands.add(open);
			} else if (type == ActionType.MoveChess) {
				MoveAction move = new MoveAction(Objects.requireNonNull(commands));

				move.pieceId = Util.toInt(attributes.getValue("CID"), 0);
				move.offsetX = Util.toInt(attributes.getValue("PlusAx"), 0);
				move.offsetY = Util.toInt(attributes.getValue("PlusAy"), 0);
				commands.add(move);
			} else if (type == ActionType.EatChess) {
				EatAction eat = new EatAction(Objects.requireNonNull(commands));

				eat.pieceId = Util.toInt(attributes.getValue("SrcCID"), 0);
				eat.offsetX = Util.toInt(attributes.getValue("PlusAx"), 0);
				eat.offsetY = Util.toInt(attributes.getValue("PlusAy"), 0);
				eat.targetId = Util.toInt(attributes.getValue("TgtCID"), 0);
				commands.add(eat);
			}
		}
	}
}
