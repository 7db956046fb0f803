/*
 * Point whose lat and lon are in hundredths of an arc-second. It converts to and from a
 * decimal-degree Point2D, where x is longitude and y is latitude, and formats as
 * degree-minute-second text. Conversions in both directions truncate to whole seconds.
 */
package gobi.math;

import gobi.util.Fmt;

public class GPOINT {
  public double lat;
  public double lon;

  public GPOINT(){}

  public GPOINT(double lat, double lon){
    this.lat = lat;
    this.lon = lon;
  }

  public GPOINT(GPOINT gpoint){
    this.lat = gpoint.lat;
    this.lon = gpoint.lon;
  }
  
  public GPOINT(java.awt.geom.Point2D.Double point){
    this.lon = decimalDegToAutSrvCoord(point.x);
    this.lat = decimalDegToAutSrvCoord(point.y);
  }

	public String toString() {
		return fmtLat() + "  " + fmtLon();
	}
	
	public java.awt.geom.Point2D.Double toDecimalDegsPoint() {
		return new java.awt.geom.Point2D.Double(autSrvCoordToDecimalDeg(lon), autSrvCoordToDecimalDeg(lat));
	}

	public String fmtLat() {
		return fmt(lat,"N", "S", 2);
	}

	public String fmtLon() {
		return fmt(lon, "E", "W", 3);
	}
	
	private String fmt(double coord, String pos, String neg, int padLen) {
		// Fractions of a unit are dropped, and the sign picks the hemisphere letter; for example,
		// lat 18540000 gives 51 degrees, 30 minutes, 0 seconds, N.
		int keep = (int)coord;
		String sign = pos;
		if (keep < 0) {
			keep = -keep;
			sign = neg;
		}
		
		int deg = keep / CrtAux.GEO_1_DEG;
		int rem = keep % CrtAux.GEO_1_DEG;

		int min = rem / CrtAux.GEO_1_MIN;
		rem = rem % CrtAux.GEO_1_MIN;

		int sec = rem / CrtAux.GEO_1_SEC;
	
		return
				Fmt.expand(String.valueOf(deg),padLen,"0")
						+ Fmt.getDegSymbol()
						+ Fmt.expand(String.valueOf(min),2,"0")
						+ "'"
						+ Fmt.expand(String.valueOf(sec),2,"0")
						+ '"'
						+ sign;
		
	}
	
	private double autSrvCoordToDecimalDeg(double autSrvCoord) {
		// Integer division truncates toward zero, so for negative input deg, min and sec are all
		// negative and still sum correctly; for example, -90000 gives -0.25.
		int deg = (int)autSrvCoord / CrtAux.GEO_1_DEG;
		int rem = (int)autSrvCoord % CrtAux.GEO_1_DEG;
		
		int min = rem / CrtAux.GEO_1_MIN;
		rem = rem % CrtAux.GEO_1_MIN;
		double decim = deg + (double)min/60;
		int sec = rem / CrtAux.GEO_1_SEC;
		decim += (double)sec/3600;
		
		return decim;
	}
	
	private double decimalDegToAutSrvCoord(double decimalDeg) {
		// For example, 10.5 gives 10 degrees and 30 minutes, which is 3780000; fractions of a
		// second are lost.
		int deg = (int)decimalDeg;
		double remDouble = decimalDeg - deg;
		
		int min = (int)( remDouble*60);
		remDouble = remDouble*60 - min;
		
		int sec = (int) ( remDouble*60 );
		
		return deg*CrtAux.GEO_1_DEG + min*CrtAux.GEO_1_MIN + sec*CrtAux.GEO_1_SEC;
	}
}
