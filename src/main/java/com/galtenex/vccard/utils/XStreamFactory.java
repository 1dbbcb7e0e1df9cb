/*
 * Builds XStream instances for XML mapping: debug mode writes indented XML through an XPP-based
 * driver, otherwise a DOM-based driver is used, and either way YESSafe is the type allowed for
 * reading.
 */
package com.galtenex.vccard.utils;

import com.galtenex.vccard.bean.YESSafe;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.core.util.QuickWriter;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.io.xml.PrettyPrintWriter;
import com.thoughtworks.xstream.io.xml.XppDriver;

import java.io.Writer;

public class XStreamFactory {
	
	public static XStream init(boolean pIsDebug) {
		XStream xstream = (pIsDebug ? new XStream(new XppDriver() {
			@Override
			public HierarchicalStreamWriter createWriter(Writer out) {
				return new PrettyPrintWriter(out) {
					@Override
					public void writeText(QuickWriter writer, String text) {
						// Text goes straight to the output rather than through the writer's usual
						// escaping, so characters such as < and & appear unchanged.
						writer.write(text);
					}
				};
			}
		}) : new XStream(new DomDriver()));
		// XStream 1.4.18+ reads only the types allowed here
		xstream.allowTypes(new Class[]{YESSafe.class});
		return xstream;
	}

}
