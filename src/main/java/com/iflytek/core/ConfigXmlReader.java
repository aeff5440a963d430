/*
 * Parses one file into a dom4j document in the constructor and answers XPath lookups against it.
 * getForObject and getForList select the first node that matches the path and return null when
 * nothing matches. getForObjectByAttribute instead evaluates an @-prefixed expression on a node it
 * is given, such as one taken from getForList.
 */
package com.iflytek.core;

import java.io.File;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;

public class ConfigXmlReader {

	private SAXReader saxReader = null;
	private Document document = null;

	public ConfigXmlReader(File f) throws DocumentException {
		saxReader = new SAXReader();
		document = saxReader.read(f);
	}

	public Object getForObject(String xPath, String attribute) {

		Node node = document.selectSingleNode(xPath);

		if (node == null)
			return null;

		return node.valueOf(attribute);
	}

	@SuppressWarnings("unchecked")
	public List getForList(String xPath, String entryOfList) {
		Node node = document.selectSingleNode(xPath);

		if (node == null)
			return null;
		return node.selectNodes(entryOfList);

	}

	public Object getForObjectByAttribute(Object object, String attribute) {
		if (!(object instanceof Node))
			return null;
		if (!attribute.startsWith("@"))
			return null;

		Node node = (Node) object;

		return node.valueOf(attribute);
	}
}
