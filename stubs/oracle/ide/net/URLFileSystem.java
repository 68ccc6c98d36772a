// Stand-in for the host IDE framework: file-system questions asked with URLs (file: URLs on the local disk).
package oracle.ide.net;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public final class URLFileSystem {
    private URLFileSystem() {
    }

    /**
     * The local file of a file: URL (ref and query ignored), or null for other URLs. The path is
     * percent-decoded (as File.toURI encodes it).
     */
    static File toFile(URL url) {
        if (url == null || !"file".equalsIgnoreCase(url.getProtocol())) {
            return null;
        }
        String path = decode(url.getPath());
        try {
            return new File(new URI("file", null, path, null));
        } catch (Exception e) {
            return new File(path);
        }
    }

    /** Whether the file or directory of a file: URL exists; other URLs answer false. */
    public static boolean exists(URL url) {
        File file = toFile(url);
        return file != null && file.exists();
    }

    /** Whether something is bound to the URL, i.e. the file or directory exists. */
    public static boolean isBound(URL url) {
        return exists(url);
    }

    /**
     * The URL of the containing directory, ending in '/', e.g. file:/work/app/ for
     * file:/work/app/app.jpr; null when the URL has no parent.
     */
    public static URL getParent(URL url) {
        if (url == null) {
            return null;
        }
        String path = url.getPath();
        if (path == null || path.length() == 0) {
            return null;
        }
        String p = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        int slash = p.lastIndexOf('/');
        if (slash < 0 || p.length() == 0) {
            return null;
        }
        String parentPath = p.substring(0, slash + 1);
        if (parentPath.startsWith("/")) {
            try {
                return new URL(url, parentPath);
            } catch (java.net.MalformedURLException e) {
                return null;
            }
        }
        String s = url.toExternalForm();
        int at = s.lastIndexOf(path);
        return at < 0 ? null : URLFactory.newURL(s.substring(0, at) + parentPath);
    }

    /** The local path of a file: URL; for other URLs the URL text. */
    public static String getPlatformPathName(URL url) {
        if (url == null) {
            return null;
        }
        File file = toFile(url);
        return file != null ? file.getPath() : url.toExternalForm();
    }

    /** The last name of the URL's path, decoded, e.g. "app.jpr"; "" for a root. */
    public static String getFileName(URL url) {
        if (url == null) {
            return null;
        }
        String path = url.getPath();
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return decode(path.substring(path.lastIndexOf('/') + 1));
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }
}
