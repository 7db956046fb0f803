package gobi.view.feedback;

import java.util.Vector;

/**
 * Fans each IEventSync callback out to every registered listener in the order they were added.
 * Each method reads the listener count once before looping, so a listener added during a dispatch
 * is not called in that round.
 */
public class Notificator implements IEventSync {
  Vector<IEventSync> syncs = new Vector<IEventSync>();

  public Notificator() {
  }

  /**
   * Duplicates are allowed, and a listener added twice is called twice per event.
   */
  public void add(IEventSync sync) {
    syncs.addElement(sync);
  }

  /**
   * removeElement drops only the first matching occurrence.
   */
  public void remove(IEventSync sync) {
    syncs.removeElement(sync);
  }

  public void beforeScopeChanged() {
    int size = syncs.size();
    for (int i = 0; i < size; i++)
      syncs.elementAt(i).beforeScopeChanged();
  }

  public void afterScopeChanged() {
    int size = syncs.size();
    for (int i = 0; i < size; i++)
      syncs.elementAt(i).afterScopeChanged();
  }

  public void onDataWaiting() {
    int size = syncs.size();
    for (int i = 0; i < size; i++)
      syncs.elementAt(i).onDataWaiting();
  }

  public void onDataReady() {
    int size = syncs.size();
    for (int i = 0; i < size; i++)
      syncs.elementAt(i).onDataReady();
  }

  public void onError() {
    int size = syncs.size();
    for (int i = 0; i < size; i++)
      syncs.elementAt(i).onError();
  }
}
