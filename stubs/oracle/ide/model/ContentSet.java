// Stand-in for the host IDE framework: a named set of root folders of a project (e.g. sources).
package oracle.ide.model;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.data.HashStructure;

/**
 * A view over a HashStructure of the project properties:
 * <ul>
 * <li>"url": the list of roots; each entry a String (a URL such as "file:/p/src", or a file path)
 *     or a HashStructure holding it under "url", "path" or "#text";</li>
 * <li>"name": the name of a constituent content set;</li>
 * <li>"contentSets": the list of constituent content sets (HashStructures).</li>
 * </ul>
 */
public class ContentSet {
    private final HashStructure hash;

    public ContentSet(HashStructure hash) {
        this.hash = hash;
    }

    public HashStructure getProperties() {
        return hash;
    }

    public String getContentSetName() {
        return hash.getString("name");
    }

    public int countContentSets() {
        List<Object> list = hash.getAsList("contentSets");
        int count = 0;
        if (list != null) {
            for (Object o : list) {
                if (o instanceof HashStructure) {
                    count++;
                }
            }
        }
        return count;
    }

    public ContentSet getContentSet(int index) {
        List<Object> list = hash.getAsList("contentSets");
        int i = 0;
        if (list != null) {
            for (Object o : list) {
                if (o instanceof HashStructure) {
                    if (i == index) {
                        return new ContentSet((HashStructure)o);
                    }
                    i++;
                }
            }
        }
        throw new IndexOutOfBoundsException("content set " + index);
    }

    /** The root URLs, as directory URLs, in the order given. */
    public List<URL> getURLs() {
        List<URL> urls = new ArrayList<URL>();
        List<Object> list = hash.getAsList("url");
        if (list != null) {
            for (Object o : list) {
                String s = null;
                if (o instanceof HashStructure) {
                    HashStructure h = (HashStructure)o;
                    s = h.getString("url", h.getString("path", h.getString("#text")));
                } else if (o != null) {
                    s = o.toString();
                }
                URL url = toURL(s);
                if (url != null) {
                    urls.add(url);
                }
            }
        }
        return urls;
    }

    /**
     * The URL of the relative path under the first root where it exists; if it exists under no
     * root, under the first root; null when there is no root.
     */
    public URL toQualifiedURL(String relativePath) {
        URL first = null;
        for (URL root : getURLs()) {
            try {
                URL url = new URL(root, relativePath);
                if (URLFileSystem.exists(url)) {
                    return url;
                }
                if (first == null) {
                    first = url;
                }
            } catch (MalformedURLException e) {
                // try the next root
            }
        }
        return first;
    }

    private static URL toURL(String s) {
        if (s == null || s.trim().length() == 0) {
            return null;
        }
        s = s.trim();
        URL url = s.indexOf(':') > 1 ? URLFactory.newURL(s) : null;
        if (url == null) {
            url = URLFactory.newFileURL(new File(s).getAbsolutePath());
        }
        if (url != null && !url.getPath().endsWith("/")) {
            url = URLFactory.newURL(url.toExternalForm() + "/");
        }
        return url;
    }
}
