/*
 * Routes Realm's internal log output into Timber under Realm's own tag, passing the level through
 * unchanged as Timber's priority.
 */
package se.dravavia.utforarapp;

import io.realm.log.RealmLogger;

import timber.log.Timber;

public class RealmTimberLogger implements RealmLogger {
  private static final String TAG = "Realm2Timber";

  @Override
  public void log(int level, String tag, Throwable throwable, String message) {
    Timber.tag(tag).log(level, throwable, message);
  }
}
