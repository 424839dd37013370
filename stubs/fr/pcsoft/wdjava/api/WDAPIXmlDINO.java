// Stand-in for the runtime (not the original): XML documents parsed with the JDK's DOM parser.
package fr.pcsoft.wdjava.api;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.poo.WDInstance;
import fr.pcsoft.wdjava.xml.dino.WDXMLDocument;

public final class WDAPIXmlDINO {

	private WDAPIXmlDINO() {
	}

	/** Parses the XML text held by source (a buffer, its encoding read from the XML declaration); on failure the error is set and the document is empty. */
	public static WDObjet xmlOuvre(WDObjet source, int option) {
		WDErreurManager.effacer();
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			DocumentBuilder b = f.newDocumentBuilder();
			b.setErrorHandler(new DefaultHandler());
			return new WDInstance(new WDXMLDocument(b.parse(new ByteArrayInputStream(source.getBytes()))));
		} catch (ParserConfigurationException | SAXException | IOException e) {
			WDErreurManager.setErreur("Document XML invalide : " + e.getMessage());
			return new WDInstance(new WDXMLDocument());
		}
	}
}
