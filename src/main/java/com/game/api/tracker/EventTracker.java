/*
 * Declares analytics calls: session start and stop, free-form events, and level enter, retry,
 * pass, fail and skip.
 */
package com.game.api.tracker;

public interface EventTracker
{
  void start();
  
  void stop();
  
  void logEvent(String category, String label, String action, Long value);
  
  void logLevelEnter(Long chapter);
  
  void logLevelRetry(Long chapter);
  
  void logLevelPass(Long chapter, Long score);
  
  void logLevelFailed(Long chapter, Long score);
  
  void logLevelSkip(Long chapter, Long score);
}
