package gobi.view;

/**
 * Plain holder for a requested range of scale denominators, smallest and largest.
 */
public class ScalesRequest {
  public int min_denom;
  public int max_denom;
}
