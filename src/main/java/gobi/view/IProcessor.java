package gobi.view;

/**
 * Reports through can() whether it may run, and processes with or without a given amount; both
 * process calls return a boolean outcome.
 */
public interface IProcessor {
  boolean can();
  boolean process(int amount);
  boolean process();
}
