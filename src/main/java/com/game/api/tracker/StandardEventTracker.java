/*
 * Sends tracker calls to the Umeng game analytics agent for one Activity. start and stop map to
 * the agent's resume and pause, and each level helper sends an event named after the level
 * outcome, labelled with the chapter number.
 */
package com.game.api.tracker;

import android.app.Activity;

import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

public class StandardEventTracker
  implements EventTracker
{
  private Activity _activity;

  /**
   * The activity is kept for the analytics session and its events.
   */
  StandardEventTracker(Activity context)
  {
    _activity = context;
  }
  
  public void start()
  {
    UMGameAgent.onResume(_activity);
  }
  
  public void stop()
  {
    UMGameAgent.onPause(_activity);
  }
  
  /**
   * Every level helper funnels into this method. The value is sent unchanged as the event's
   * numeric value ("__ct__").
   */
  public void logEvent(String category, String label, String action, Long value)
  {
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("label", label);
    map.put("action", action);
    // String.valueOf turns a null value into the text "null" rather than failing.
    map.put("__ct__", String.valueOf(value));
    UMGameAgent.onEvent(_activity, category, map);
  }
  
  public void logLevelEnter(Long chapter)
  {
	  // Enter and retry send the chapter as the value; pass, fail and skip send the score instead,
	  // so chapter 3 passed with score 1200 sends label "3" and value 1200.
	  logEvent("level_enter", String.valueOf(chapter), "enter", chapter);
  }
  
  public void logLevelRetry(Long chapter)
  {
	  logEvent("level_retry", String.valueOf(chapter), "retry", chapter);
  }
  
  public void logLevelPass(Long chapter, Long score)
  {
	  logEvent("level_pass", String.valueOf(chapter), "pass", score);
  }
  
  public void logLevelFailed(Long chapter, Long score)
  {
	  logEvent("level_failed", String.valueOf(chapter), "failed", score);
  }
  
  public void logLevelSkip(Long chapter, Long score)
  {
	  logEvent("level_skip", String.valueOf(chapter), "skip", score);
  }
}
