/*
 * Lazily creates one StandardEventTracker from the first Activity given, under a class lock; later
 * get or init calls return it and ignore their argument.
 */
package com.game.api.tracker;

import android.app.Activity;

public class EventTrackerGenerator
{
  private static EventTracker _instance;
  public static synchronized EventTracker get(Activity context)
  {
    if (_instance == null) {
      init(context);
    }
    return _instance;
  }
  
  public static synchronized EventTracker init(Activity context)
  {
    if (_instance == null) {
      _instance = new StandardEventTracker(context);
    }
    return _instance;
  }
}
