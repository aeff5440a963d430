/*
 * Finds the application home and parses config/config.xml under it once, in a static initializer,
 * then derives the temp, log and config directories from that home. The home comes from the
 * gaservice.home system property, or else the current working directory. If the XML fails to
 * parse, the stack trace is printed and ConfigParseException is thrown, so initialization of the
 * class fails.
 */
package com.iflytek.core;

import com.iflytek.core.exception.ConfigParseException;

import java.io.File;

import org.dom4j.DocumentException;

public class Config {

	public static File configFile;
	private static File sAppHome;
	private static ConfigXmlReader reader;

	static {
		if (sAppHome == null) {
			String apphome = System.getProperty("gaservice.home");
			if (apphome != null) {
				sAppHome = new File(apphome).getAbsoluteFile();
			} else {
				sAppHome = new File(".").getAbsoluteFile();
			}
		}
		if (null == reader) {
			try {
				File cfg = new File(sAppHome, "config/config.xml");
				reader = new ConfigXmlReader(cfg);
			} catch (DocumentException e) {
				e.printStackTrace();
				throw new ConfigParseException();
			}
		}
	}

	public static File getAppHome() {
		return sAppHome;
	}

	/**
	 * Returns the application home directory, which serves as the var dir.
	 */
	protected static File getVarDir() {
		return getAppHome();
	}

	public static File getTempDir() {
		return new File(getVarDir(), "tmp");
	}

	public static File getLogDir() {
		Object o = reader.getForObject("//config/log", "store");
		// Null only when the document has no //config/log node.
		if (null == o) {
			return new File(getVarDir(), "log");
		}
		// The store value is used as given, so a relative path resolves against the working
		// directory, not the app home.
		return new File("" + o);
	}

	public static File getConfigDir() {
		return new File(getVarDir(), "config");
	}

	public static File getConfigurationFile() {
		if (null == configFile) {
			configFile = new File(getConfigDir(), "config.xml");
		}
		return configFile;
	}
}
