// Stand-in for the runtime (not the original): an XML document (a DOM tree, empty until opened).
package fr.pcsoft.wdjava.xml.dino;

import org.w3c.dom.Document;

public class WDXMLDocument {

	private final Document document;

	public WDXMLDocument() {
		this(null);
	}

	public WDXMLDocument(Document document) {
		this.document = document;
	}

	/** The DOM tree, null while the document is empty. */
	public Document getDocument() {
		return document;
	}
}
