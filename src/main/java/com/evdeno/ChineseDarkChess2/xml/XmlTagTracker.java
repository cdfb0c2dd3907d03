/*
 * SAX handler that keeps one on/off flag per registered element name, true between that element's
 * start and end tags. It forwards the attributes of every start element to an AttributeHandler,
 * which reads the flags to know where it is.
 */
package com.evdeno.ChineseDarkChess2.xml;

import org.xml.sax.Attributes;

import com.evdeno.util.value.Flag;

public final class XmlTagTracker extends org.xml.sax.helpers.DefaultHandler {

	private com.evdeno.ChineseDarkChess2.xml.AttributeHandler handler;

	private java.util.Hashtable tags;

	public XmlTagTracker(AttributeHandler handler) {
		super();
		tags = new java.util.Hashtable();
		this.handler = handler;
	}

	public final void track(String tag) {
		tags.put(tag, (new Flag(false)));
	}

	/**
	 * Only registered names may be queried; an unregistered name finds no Flag and throws
	 * NullPointerException.
	 */
	public final boolean isTracked(String tag) {
		return ((Flag) tags.get(tag)).getValue();
	}

	@Override
	public final void characters(char[] chars, int start, int length) {
	}

	@Override
	public final void endDocument() {
	}

	@Override
	public final void endElement(String uri, String localName, String qName) {
		if (tags.containsKey(localName))
			((Flag) tags.get(localName))
			.setValue(false);
	}

	@Override
	public final void startDocument() {
	}

	@Override
	public final void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (tags.containsKey(localName))
			((Flag) tags.get(localName))
			.setValue(true);
		// Runs after the flag update, so the handler sees its own element as tracked.
		handler.handleAttributes(attributes);
	}
}
