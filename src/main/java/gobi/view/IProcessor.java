package gobi.view;

public interface IProcessor {
  boolean can();
  boolean process(int currentTile);
  boolean process();
}
