/*
 * Integer screen point. add changes this point in place and returns it for chaining.
 */
package gobi.math;

public class SPOINT {
	
  public int x;
  public int y;

  public SPOINT(){}

  public SPOINT(int x, int y){
    this.x = x;
    this.y = y;
  }

  public SPOINT add(SPOINT point2)
  {
  		x += point2.x;
  		y += point2.y;
  		return this;
  }
  
  public String toString() {
	  return String.format("x=%s, y=%s\n", x, y);
  }
  
}
