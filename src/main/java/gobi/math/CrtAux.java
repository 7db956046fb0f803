/*
 * Static helpers for coordinates in hundredths of an arc-second (GEO_1_DEG = 360000), converting
 * them to radians and Mercator ordinates and giving distance and bearing. getDistance scales by a
 * shared static coefficient that updateDistanceCoefficient sets from the profile's measure units
 * and the current scale, and it returns zero until that call has run.
 */
package gobi.math;

import WebAccess.ERBLTool;
import WebAccess.ProfileDataLoader;

public class CrtAux {
	
	public static final int GEO_1_MIN_BY_1000 = 6;
	public static final int GEO_1_SEC_BY_10   = 10;
	public static final int GEO_1_MIN_BY_100  = 60;
	public static final int GEO_1_SEC         = 100;
	public static final int GEO_1_MIN         = 6000;
	public static final int GEO_1_DEG         = 360000;
	public static final int GEO_90_DEG        = 32400000;
	public static final int GEO_180_DEG       = 64800000;
	public static final int GEO_360_DEG       = 129600000;
	public static final int GEO_INVALID       = GEO_360_DEG + 1;

	public static final double PI      = Math.PI;
	public static final double PI_2    = 0.5 * Math.PI;
	public static final double PI_4    = 0.25 * Math.PI;
	public static final double RAD_TO_GEO   = 180.0 / Math.PI * 3600 * 100;
	public static final double GEO_TO_RAD   = 1 / RAD_TO_GEO;
	public static final double DEGREE_TO_RAD = Math.PI / 180.;
	public static final double RAD_TO_DEGREE = 180 / Math.PI;
	public static final double KM_NM   = 1.852;
	public static final double NM_KM   = 1 / KM_NM;
    public static final double NM_CAB  = 1 / .1;
	public static final double CAB_NM  = .1;
	public static final double NM_TO_MET = 1852.0;

	private static double distanceCoefficient;
	private static int  currentScale;

	public static void updateDistanceCoefficient(int dist){
	    currentScale = dist;
		updateDistanceCoefficient();
	}

	/**
	 * Units 0 selects cables below scale 20000 and nautical miles otherwise. Any other setting
	 * selects metres below 10000 and kilometres otherwise.
	 */
	public static void updateDistanceCoefficient(){
		if (0 == ProfileDataLoader.getInstance().getMeasureUnits()) {
			if( currentScale < 20000) {
				distanceCoefficient = NM_CAB;
				ERBLTool.updateMeasureUnits("cb");
			}else{
				distanceCoefficient = 1;
				ERBLTool.updateMeasureUnits("nm");
			}
		} else {
			if( currentScale < 10000) {
				distanceCoefficient = NM_TO_MET;
				ERBLTool.updateMeasureUnits("m");
			}else{
			    distanceCoefficient = KM_NM;
			    ERBLTool.updateMeasureUnits("km");
			}
		}
	}

	public static final double GeoToRad(double geo)
	{
		return geo * GEO_TO_RAD;
	}
	
	public static final double RadToGeo(double rad)
	{
		return rad * RAD_TO_GEO;
	}
	
	public static final double RadToMrc(double rad)
	{
		// Mercator ordinate ln(tan(pi/4 + lat/2)), which MrcToRad inverts.
		return Math.log(Math.tan(PI_4 + 0.5 * rad));
	}

	public static final double MrcToRad(double mrc)
	{
		return 2.0 * (Math.atan(Math.exp(mrc)) - PI_4);
	}
	
	/**
	 * The angle from the meridian is the arccosine of the north-south leg over the full distance.
	 * It becomes 180 minus that when the destination is south, then 360 minus the result when the
	 * destination lies west (orig minus dest longitude between 0 and 180 degrees, or below minus
	 * 180).
	 */
	public static final double getBearing(GPOINT orig, GPOINT dest) {
		double angle = RAD_TO_DEGREE *
				Math.acos(getDistance(orig, new GPOINT(dest.lat, orig.lon)) /
						getDistance(orig,dest));

		if(orig.lat - dest.lat > 0) {
			angle = 180 - angle;
		}
//		solution to have a quadrant angle limitation
		double diff = getLonDiff(dest, orig);
		if( diff > 0 && diff < GEO_90_DEG*2 || diff < -GEO_90_DEG*2) {
			angle = 360 - angle;
		}
		return angle;
	}
	
	/*
	 * returned value of the method has 180-degrees discontinuity
	 */
	public static final double getLonDiff(GPOINT orig, GPOINT dest) {
		// Java's % keeps the dividend's sign, so the result lies in (-360, 360) degrees; for
		// example, -370 degrees becomes -10.
		return (dest.lon - orig.lon)%GEO_360_DEG;
		
	}
	
	public static final double getDistance(GPOINT orig, GPOINT dest) {
		double phi = dest.lat - orig.lat;
		double lambda = getLonDiff(orig, dest);
		
		double lat_median = GeoToRad(0.5d*(dest.lat + orig.lat));
		// Wraps to the shorter way round, so 270 degrees apart becomes 90.
		lambda = Math.abs(lambda);

		if(lambda > GEO_180_DEG) {
			lambda = GEO_360_DEG - lambda;
		}

		// Flat approximation in which the longitude leg is shrunk by the cosine of the mean
		// latitude.
		return distanceCoefficient*
				Math.sqrt(
					phi*phi + 
					lambda*lambda*
					Math.cos(lat_median)*Math.cos(lat_median)
				);
	}
	
}
