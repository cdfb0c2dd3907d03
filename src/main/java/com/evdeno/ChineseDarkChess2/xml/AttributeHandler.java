/*
 * Callback base that receives the attributes of each start element an XmlTagTracker sees.
 */
package com.evdeno.ChineseDarkChess2.xml;

public abstract class AttributeHandler {

	protected abstract void handleAttributes(
			org.xml.sax.Attributes attributes);
}
