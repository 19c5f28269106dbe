/*
 * SAX handler that parses a widget config XML from the app's assets while it is being constructed.
 * It keeps a MenuConfig built from the attributes of a widget element.
 */
package com.talratro.sdk.plugin.wanw.overlay;

import android.content.Context;
import android.content.res.AssetManager;

import com.talratro.sdk.plugin.wanw.bean.MenuConfig;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class WidgetConfigParser extends DefaultHandler {

    private MenuConfig widget;

    /**
     * Parsing runs inside the constructor, so getWidget is ready once it returns; any failure,
     * such as a missing asset, bad XML or a bad number, is printed and rethrown as
     * RuntimeException.
     */
    public WidgetConfigParser(Context context) {
        try {
            AssetManager assets = context.getAssets();
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            parser.parse(assets.open("hgod/widget_config.xml"), this);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("widget_config.xml can not be parsed");
        }
    }

    @Override
    public final void startElement(String namespaceURL, String localName, String qualifiedName, Attributes attributes) throws SAXException {
        super.startElement(namespaceURL, localName, qualifiedName, attributes);
        // The qualified name is matched, so a prefixed widget tag is not recognised; with several
        // widget elements the last one wins, and with none getWidget returns null.
        if (qualifiedName.equals("widget")) {
            MenuConfig config = new MenuConfig();
            config.setDescription(attributes.getValue("description"));
            // parseLong and parseInt throw on a missing or non-numeric attribute, while
            // parseBoolean turns a missing value or anything other than "true" (any case) into
            // false.
            config.setDelay(Long.parseLong(attributes.getValue("delay")));
            config.setMoveable(Boolean.parseBoolean(attributes.getValue("moveable")));
            config.setVisibility(Boolean.parseBoolean(attributes.getValue("visibility")));
            config.setInitX(Integer.parseInt(attributes.getValue("initX")));
            config.setInitY(Integer.parseInt(attributes.getValue("initY")));
            setWidget(config);
        }
    }

    private void setWidget(MenuConfig config) {
        this.widget = config;
    }

    public final MenuConfig getWidget() {
        return widget;
    }

}
