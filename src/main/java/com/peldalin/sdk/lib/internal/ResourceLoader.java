/*
 * Loads images and named strings packed in the app's assets. Callers register folders with
 * addAssetFolder and value files with addValueFiles, then call load to read every value file into
 * a name-to-text map that getString answers from. getDrawable searches the folders at each call,
 * in the order they were added, and caches nothing. The lists and map are plain collections with
 * no locking.
 */
package com.peldalin.sdk.lib.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.peldalin.sdk.lib.log.SdkLog;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Loads drawables and strings that ship in assets instead of res/.
 */
public final class ResourceLoader {
    private static final String TAG = "ResourceLoader";

    private final Context context;
    private final List<String> folders = new ArrayList<String>();
    /**
     * Each entry pairs the asset path at index 0 with the element tag to read at index 1.
     */
    private final List<String[]> valueFiles = new ArrayList<String[]>();
    private final Map<String, String> strings = new HashMap<String, String>();

    public ResourceLoader(Context context) {
        this.context = context;
    }

    /**
     * Registers the asset folders base/dir that getDrawable searches.
     */
    public void addAssetFolder(String base, String[] dirs) {
        for (String dir : dirs) {
            // For example base "img" with dirs {"a", "b"} registers "img/a" and then "img/b".
            folders.add(base + "/" + dir);
        }
    }

    /**
     * Registers the value files base/file whose elements named type load() reads.
     */
    public void addValueFiles(String base, String type, String[] files) {
        for (String file : files) {
            valueFiles.add(new String[]{base + "/" + file, type});
        }
    }

    public void load() {
        for (String[] file : valueFiles) {
            // A file that can't be opened or parsed is logged and skipped; the remaining files
            // still load.
            try (InputStream in = context.getAssets().open(file[0])) {
                NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                        .getElementsByTagName(file[1]);
                for (int i = 0; i < nodes.getLength(); i++) {
                    Element element = (Element) nodes.item(i);
                    // A later element with the same name attribute, in this file or a later one,
                    // overwrites the earlier text.
                    strings.put(element.getAttribute("name"), element.getTextContent());
                }
            } catch (Exception e) {
                SdkLog.info(TAG, "can not read " + file[0] + ": " + e);
            }
        }
    }

    /**
     * The first image of that file name in the registered folders, or null.
     */
    public Drawable getDrawable(String name) {
        for (String folder : folders) {
            // A missing file throws IOException and the search moves to the next folder; the first
            // folder that opens returns whatever createFromStream gives, without trying later
            // folders.
            try (InputStream in = context.getAssets().open(folder + "/" + name)) {
                return Drawable.createFromStream(in, name);
            } catch (IOException e) {
                // not in this folder
            }
        }
        SdkLog.info(TAG, "no drawable " + name);
        return null;
    }

    public String getString(String name) {
        // Null for any name that no load has read, which is every name before load runs.
        return strings.get(name);
    }
}
