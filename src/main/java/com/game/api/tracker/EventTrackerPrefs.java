/*
 * Stores and reads a referrer string in a private preferences file that is opened once from the
 * first Context given and then reused.
 */
package com.game.api.tracker;

import android.content.Context;
import android.content.SharedPreferences;

public class EventTrackerPrefs
{
  protected static final String DATA_FILE_NAME = "et_data";
  protected static final String DATA_REFERRER_STRING_KEY = "ref";
  private static SharedPreferences _eventTrackerPrefs;
  
  /**
   * Not synchronized itself; it is only called from the synchronized public methods.
   */
  private static void ensureInit(Context context)
  {
    if (_eventTrackerPrefs == null) {
      _eventTrackerPrefs = context.getSharedPreferences(DATA_FILE_NAME, Context.MODE_PRIVATE);
    }
  }
  
  public static synchronized String getReferrerString(Context context)
  {
    ensureInit(context);
    // Returns "direct" when nothing has been saved yet.
    return _eventTrackerPrefs.getString(DATA_REFERRER_STRING_KEY, "direct");
  }
  
  public static synchronized void saveReferrerString(Context context, String referrerString)
  {
    ensureInit(context);
    SharedPreferences.Editor editor = _eventTrackerPrefs.edit();
    editor.putString(DATA_REFERRER_STRING_KEY, referrerString);
    // commit writes synchronously, so the value is on disk when this returns.
    editor.commit();
  }
}
