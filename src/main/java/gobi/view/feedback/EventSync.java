package gobi.view.feedback;

/**
 * No-op implementation of every IEventSync callback, so a subclass overrides only the events it
 * needs.
 */
public class EventSync implements IEventSync {
  public void beforeScopeChanged() {
  }

  public void afterScopeChanged() {
  }

  public void onDataWaiting() {
  }

  public void onDataReady() {
  }

  public void onError() {
  }
}
