// Stand-in for the host IDE framework: the environment options (log window colors, saving logs to files).
package oracle.ide.config;

import java.net.URL;

public class EnvironOptions {
    private volatile int logSystemOutColor = 0x1A1A1A;
    private volatile int logSystemErrColor = 0xCC0000;
    private volatile int logSystemInColor = 0x007A00;
    private volatile boolean saveLogToFile;
    private volatile URL logFilePrefix;

    public EnvironOptions() {
    }

    /** RGB of program output in log pages (near black). */
    public int getLogSystemOutColor() {
        return logSystemOutColor;
    }

    public void setLogSystemOutColor(int rgb) {
        logSystemOutColor = rgb;
    }

    /** RGB of program error output in log pages (red). */
    public int getLogSystemErrColor() {
        return logSystemErrColor;
    }

    public void setLogSystemErrColor(int rgb) {
        logSystemErrColor = rgb;
    }

    /** RGB of user input echoed in log pages (green). */
    public int getLogSystemInColor() {
        return logSystemInColor;
    }

    public void setLogSystemInColor(int rgb) {
        logSystemInColor = rgb;
    }

    /** Whether log pages also write their text to a file. Off by default. */
    public boolean isSaveLogToFile() {
        return saveLogToFile;
    }

    public void setSaveLogToFile(boolean saveLogToFile) {
        this.saveLogToFile = saveLogToFile;
    }

    /** The directory URL for saved logs; null means the IDE work directory. */
    public URL getLogFilePrefix() {
        return logFilePrefix;
    }

    public void setLogFilePrefix(URL logFilePrefix) {
        this.logFilePrefix = logFilePrefix;
    }
}
