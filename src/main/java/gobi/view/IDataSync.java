package gobi.view;

/**
 * Callback pair signalling that data is awaited and that it has arrived.
 */
public interface IDataSync {
  void onDataWait();
  void onDataReady();
}
