// Stand-in for the host IDE framework: a log record about an extension's manifest.
package javax.ide.extension.spi;

import java.util.logging.Level;
import java.util.logging.LogRecord;

import javax.ide.extension.Extension;

public class ExtensionLogRecord extends LogRecord {
    private final transient Extension _extension;
    private final int _lineNumber;

    /**
     * @param extension the extension concerned, may be null
     * @param lineNumber the manifest line, or -1 when unknown
     */
    public ExtensionLogRecord(Level level, String msg, Extension extension, int lineNumber) {
        super(level, msg);
        _extension = extension;
        _lineNumber = lineNumber;
        setLoggerName("extension-manifest");
    }

    public Extension getExtension() {
        return _extension;
    }

    public int getLineNumber() {
        return _lineNumber;
    }
}
