/*
 * Timber tree that appends every log message to LogFile.txt in the external storage root. Each
 * entry is a timestamp and tag header, the message, and a blank line; the throwable is not
 * written.
 */
package se.dravavia.utforarapp;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import se.dravavia.utforarapp.utils.CalendarUtil;

import timber.log.Timber;

public class SdCardTree extends Timber.DebugTree {
  @Override
  protected void log(int priority, String tag, String message, Throwable t) {
    try {
      File root = Environment.getExternalStorageDirectory();
      // Nothing is written when the directory is not writable.
      if (root.canWrite()) {
        File logFile = new File(root, "LogFile.txt");
        try (FileWriter fw = new FileWriter(logFile, true)) {
          fw.append("[" + CalendarUtil.getDateAndTimeString() + " " + tag + "] ");
          fw.append(System.getProperty("line.separator"));
          fw.append(message);
          fw.append(System.getProperty("line.separator"));
          fw.append(System.getProperty("line.separator"));
          fw.flush();
        }
      }
    } catch (IOException e) {
      // On a write error the tree removes itself so later logs stop trying the file, then reports
      // the failure through the remaining trees.
      Timber.uproot(this);
      Timber.e(e, "File logging aborted");
    }
  }
}
