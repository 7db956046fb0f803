/*
 * Holds a list of scale denominators and converts between a denominator and its position in the
 * list. The default constructor uses the built-in ascending table; the other copies the
 * denominators of a scales response element by element. The min and max getters read the first and
 * last entries, so they hold only for an ascending list.
 */
package gobi.view;

import gobi.ScalesResponse;

public class GobiScales {
  public static final int[] GOBI_DENOMS = {
    1000, 1250, 1500, 2000, 2500, 3000, 4000, 5000,
    6000, 7500, 10000, 12500, 15000, 20000, 25000,
    30000, 40000, 50000, 60000, 75000, 100000, 125000,
    150000, 200000, 250000, 300000, 400000, 500000,
    600000, 750000, 1000000, 1250000, 1500000, 2000000,
    2500000, 3000000, 4000000, 5000000, 6000000, 7500000,
    10000000, 12500000, 15000000, 20000000, 25000000, 30000000,
    40000000, 50000000, 60000000, 75000000, 100000000, 125000000,
    150000000, 200000000, 250000000, 300000000, 400000000, 500000000,
    600000000
  };

  int[] denoms;
  public GobiScales() {
    // Shares the static table itself rather than a copy.
    denoms = GOBI_DENOMS;
  }
  public GobiScales(ScalesResponse response) {
    denoms = new int[response.denoms.length];
    for (int i = 0; i < denoms.length; i++) {
      denoms[i] = response.denoms[i];
    }
  }

  public int getCount() { return denoms.length; }
  public int NumToDenom(int n) { return denoms[n]; }
  /**
   * Linear search for an exact match; for example 7500 gives 9. A value not in the list fails the
   * assertion when assertions are enabled, otherwise it returns -1.
   */
  public int DenomToNum(int denom) {
    int count= getCount();
    for (int i= 0; i < count; i++) {
      if (denoms[i] == denom) return i;
    }
    assert (false):"GobiScales.DenomToNum: invalid denom";
    return -1;
  }
  public int getMinDenom() {
    return denoms[0];
  }
  public int getMaxDenom() {
    return denoms[getCount() - 1];
  }
}
