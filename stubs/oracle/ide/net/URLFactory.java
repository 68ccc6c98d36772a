// Stand-in for the host IDE framework: makes URLs without checked exceptions.
package oracle.ide.net;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public final class URLFactory {
    private URLFactory() {
    }

    /** The URL of the string, or null when it is not a well-formed URL. */
    public static URL newURL(String spec) {
        if (spec == null) {
            return null;
        }
        try {
            return new URL(spec);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /**
     * The file: URL of a platform path, e.g. "/srv/app.js" gives file:/srv/app.js; like
     * File.toURI, special characters are percent-encoded and an existing directory gets a
     * trailing '/'.
     */
    public static URL newFileURL(String path) {
        if (path == null) {
            return null;
        }
        try {
            return new File(path).getAbsoluteFile().toURI().toURL();
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /** The URL with its "#ref" part replaced; a null ref removes it. */
    public static URL replaceRefPart(URL url, String ref) {
        if (url == null) {
            return null;
        }
        String s = url.toExternalForm();
        int hash = s.indexOf('#');
        if (hash >= 0) {
            s = s.substring(0, hash);
        }
        if (ref != null) {
            s = s + "#" + ref;
        }
        try {
            return new URL(s);
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
