package com.game.api.tracker;

import android.app.Activity;

public class StandardEventTracker
  implements EventTracker
{
  /**
   * The activity is accepted but not kept.
   */
  StandardEventTracker(Activity context)
  {
    
  }
  
  public void start() {}
  
  public void stop() {}
  
  /**
   * Every level helper funnels into this method, so logging starts working only once this body
   * sends events.
   */
  public void logEvent(String category, String label, String action, Long value) {}
  
  public void logLevelEnter(Long chapter)
  {
	  // Enter and retry pass the chapter itself as the value; the other helpers pass the score.
	  logEvent("level_enter", String.valueOf(chapter), "enter", chapter);
  }
  
  public void logLevelRetry(Long chapter)
  {
	  logEvent("level_retry", String.valueOf(chapter), "retry", chapter);
  }
  
  public void logLevelPass(Long chapter, Long score)
  {
	  // A null chapter turns into the label "null" through String.valueOf.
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
