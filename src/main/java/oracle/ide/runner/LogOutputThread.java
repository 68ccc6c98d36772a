package oracle.ide.runner;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.text.AttributeSet;

import oracle.ide.log.AbstractLogPage;
import oracle.ide.log.LogPage;
import oracle.ide.log.StyledMessage;

/**
 * Utility class to display process output in a particular LogPage.
 * The contents of the InputStream are displayed in the LogPage.
 */
final class LogOutputThread extends Thread {

  // runProcess is needed to obtain the value of runProcess.getSuppressLogging()
  private final RunProcess runProcess;
  private final LogPage logPage;
  private final AttributeSet attributeSet;
  private final InputStreamReader reader;
  /**
   * Holds OutputStreamWriters that wrap PipedOutputStreams. Stays null when no duplicates list was
   * given.
   */
  private List duplicates;
  /**
   * Each read returns at most 1000 characters, so long lines arrive over several reads.
   */
  private final char[] array = new char[1000]; // read buffer
  private int len;
  /**
   * The array is both the holder and the lock, so waitForOutput on another thread sees the latest
   * read time.
   */
  private long[] timeLastRead = new long[1];
  private boolean suppressLogging;

  /**
   * Constructor.
   * The data read from the stream is also written to each of the given
   * PipedInputStreams, if any.
   */
  LogOutputThread(String name, RunProcess runProcess, LogPage logPage,
                  AttributeSet attributeSet, InputStream stream, List duplicates) {
    super("LogOutput - " + name);
    this.runProcess = runProcess;
    this.logPage = logPage;
    this.attributeSet = attributeSet;
    // Uses the platform default charset to decode the process output.
    reader = new InputStreamReader(stream);
    makeDuplicates(duplicates);
  }


  /**
   * Repeatedly read buffers from the InputStream and write the data to the LogPage.
   * Complete lines are logged right away; a trailing partial line is logged once
   * more data completes it or no more data arrives for a while.
   * This thread ends when the end of the stream is reached.
   */
  public void run() {
    setTimeLastRead();
    StringBuffer now = null;
    StringBuffer then = null;

    while (true) {
      try {

        // Read some characters (or set len = -1 if no more characters to read).
        // Note that even if len = -1, some data may have been read immediately earlier.
        try {
          len = reader.read(array);
        } catch (IOException ioe) {
          len = -1;
        }
        // Set after every read, end of stream included, so the 500 ms and 1-second windows measure
        // from the latest read.
        setTimeLastRead();

        // Handle case of no data read.
        if (len == -1) {
          // Flush any held partial line before ending, or it would be lost.
          if (then != null) {
            log(then.toString());
            then = null;
          }
          break;
        }

        // Write the data read during this loop execution.
        writeDuplicates();

        // With no page, data still reaches the duplicates, but "then" stays null, so nothing is
        // logged.
        if (logPage != null) {

          // Create "now" containing data from previous loop execution (if any) and data just read during this loop execution.
          // Set "then" to the trailing part of "now" that can't be logged yet.
          now = then == null ? new StringBuffer() : then;
          then = null;
          now.append(array, 0, len);

          // If the now data ends with a carriage return or line feed, then everything is safe to write.
          char last = array[len-1];
          if (last == '\r' || last == '\n') {
            // Do nothing.

          // Otherwise, if the now data contains any carriage returns or line feeds,
          // then remove the data up through the last carriage return or line feed, to see if it's safe to write.
          } else {
            int lastCR = now.lastIndexOf("\r");
            int lastLF = now.lastIndexOf("\n");
            // Example: "ab\ncd" gives lastLF 2 and bol 3, so "ab\n" is logged now and "cd" is
            // held. With no break, -1+1 gives 0.
            int bol = Math.max(lastCR, lastLF) + 1;
            // No carriage return or line feed found, therefore nothing is safe to log yet, so continue by writing just the remaining data to "then."
            if (bol == 0) {
              then = now;
              now = null;
            // If the now data contains at least one carriage-return or line feed, then everything up through those chars is safe to write,
            // therefore leave those safe chars in "now," and store the remaining unsafe characaters in "then."
            } else {
              then = new StringBuffer(now.substring(bol));
              now.delete(bol, now.length());
            }
          }

          // Log the characters.
          if (now != null) {
            log(now.toString());
            now = null;
          }

          // If not all data has been logged yet, then poll the reader roughly once every 10 milliseconds
          // before just logging the entire thing (to empty "then") at the first detection of a 500 millisecond delay.
          if (then != null && !reader.ready()) {
            // Polls every 10 ms for up to 500 ms after the last read, waiting for the rest of a
            // partial line.
            while (!reader.ready() && System.currentTimeMillis() - getTimeLastRead() <= 500) {
              trySleep(10);
            }
            // If more data became ready, keep the partial line so the next read can complete it.
            if (!reader.ready()) {
              log(then.toString());
              then = null;
            }
          }
        }
      } catch (Exception e) {
        // Keep reading after an unexpected failure.
        continue;
      }
    }

    // Closing the writers lets readers of the piped streams see end of stream.
    closeDuplicates();
  }

 /**
  * Log the specified message. If the page is an AbstractLogPage, we honor the getUseLogPageQuietly flag.
  */
  private void logMessage(LogPage log, StyledMessage message) {
    // The quiet flag is honoured only for AbstractLogPage. Any other page logs normally.
    if (log instanceof AbstractLogPage && runProcess.getUseLogPageQuietly()) {
      ((AbstractLogPage) log).logQuietly(message);
    } else {
      log.log(message);
    }
  }

  /**
   * Log the specified string to the LogPage, unless logging is suppressed.
   */
  private void log(String string) {
    // Suppressed output is dropped, not buffered for later.
    if (!runProcess.getSuppressLogging()) {
      StyledMessage styledMessage = new StyledMessage(attributeSet, string);
      if (logPage instanceof RunLogPage) {
        ((RunLogPage) logPage).logWithoutShow(styledMessage);
      } else {
        logMessage(logPage, styledMessage);
      }
      // The back-off sleeps 100, 200, 400, then 800 ms while events are pending. It stops once
      // sleepTime reaches 1600, so it waits at most 1500 ms per call.
      if (! runProcess.doUILater()) {
        // try to give a chance for all posted events to happen,
        // but don't wait forever
        final int MAXIMUM_SLEEP_TIME = 1000; // don't wait more than 1 second at a time
        final int MINIMUM_SLEEP_TIME = 100;  // sleep at least 0.1 second
        EventQueue eq = Toolkit.getDefaultToolkit().getSystemEventQueue();
        int sleepTime = MINIMUM_SLEEP_TIME;
        while (   eq.peekEvent() != null
               && sleepTime < MAXIMUM_SLEEP_TIME) {
          trySleep(sleepTime);
          sleepTime *= 2;
        }
      }
    }
  }


  private void setTimeLastRead() {
    synchronized (timeLastRead) {
      timeLastRead[0] = System.currentTimeMillis();
    }
  }


  private long getTimeLastRead() {
    synchronized (timeLastRead) {
      return timeLastRead[0];
    }
  }


  /**
   * Wait until all available output is displayed in the LogPage.
   * This method should be invoked only if the caller can tolerate a delay up to about a second.
   * @param outputThread the LogOutputThread to wait for
   */
  static synchronized void waitForOutput(LogOutputThread outputThread) {
    // Static synchronized, so all callers are serialized on the class. Returns once the thread has
    // ended or 1 second passes with no read, polling every 100 ms.
    while (outputThread.isAlive() && System.currentTimeMillis() - outputThread.getTimeLastRead() <= 1000) {
      trySleep(100);
    }
  }


  private void makeDuplicates(List duplicates) {
    if (duplicates != null) {
      this.duplicates = new ArrayList();
      // Walks the list backwards, so writers are stored in reverse order. An entry that is not a
      // PipedInputStream, or that cannot be connected, is skipped.
      for (int i=duplicates.size()-1; i>=0; i--) {
        try {
          PipedInputStream pis = (PipedInputStream) duplicates.get(i);
          this.duplicates.add(new OutputStreamWriter(new PipedOutputStream(pis)));
        } catch (Exception e) {
          // Do nothing.
        }
      }
    }
  }


  private void writeDuplicates() {
    if (duplicates != null) {
      for (int i=duplicates.size()-1; i>=0; i--) {
        try {
          OutputStreamWriter osw = (OutputStreamWriter) duplicates.get(i);
          // Raw characters are written whether or not logging is suppressed or a page exists.
          osw.write(array, 0, len);
          osw.flush();
        } catch (Exception e) {
          // Do nothing.
        }
      }
    }
  }


  private void closeDuplicates() {
    if (duplicates != null) {
      for (int i=duplicates.size()-1; i>=0; i--) {
        try {
          OutputStreamWriter osw = (OutputStreamWriter) duplicates.get(i);
          osw.flush();
          osw.close();
        } catch (Exception e) {
          // Do nothing.
        }
      }
    }
  }


  /**
   * An interrupt only cuts the sleep short. The interrupt status is cleared and not restored.
   */
  private static void trySleep(long millis) {
    try {
      Thread.sleep(millis);
    } catch (InterruptedException ex) {
      // Do nothing.
    }
  }

}
