package com.game.api.tracker;

public interface EventTracker
{
  void start();
  
  void stop();
  
  /**
   * Each value, when a tracker forwards it, is passed on unchanged as the event's numeric value.
   */
  void logEvent(String category, String label, String action, Long value);
  
  void logLevelEnter(Long paramLong);
  
  void logLevelRetry(Long paramLong);
  
  void logLevelPass(Long paramLong1, Long paramLong2);
  
  void logLevelFailed(Long paramLong1, Long paramLong2);
  
  void logLevelSkip(Long paramLong1, Long paramLong2);
}
