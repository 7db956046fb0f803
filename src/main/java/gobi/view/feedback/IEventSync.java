package gobi.view.feedback;

/**
 * Callbacks for before and after a scope change, data waiting, data ready, and errors.
 */
public interface IEventSync {
  void beforeScopeChanged();
  void afterScopeChanged();
  void onDataWaiting();
  void onDataReady();
  void onError();
}
