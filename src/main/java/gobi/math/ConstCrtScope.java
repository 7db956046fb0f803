/*
 * Adds a pair of affine matrices to the scope data that map between screen pixels and geographic
 * coordinates through a Mercator projection. Direct maps longitude in radians and Mercator
 * latitude to screen, and Reverse maps back. read expects both in the stream in that order, after
 * the base fields.
 */
package gobi.math;

import java.io.IOException;
import java.io.InputStream;

public class ConstCrtScope extends ScopeData{
	private Matrix Direct = new Matrix();
	private Matrix Reverse = new Matrix();
	
	protected ConstCrtScope(){ super(); }
	
	protected final void assign(ConstCrtScope scope)
	{
		super.assign(scope);
		
		Direct.assign(scope.Direct);
		Reverse.assign(scope.Reverse);
	}
	
	public void read(InputStream is) throws IOException
	{
		super.read(is);
		
		Direct.read(is);
		Reverse.read(is);
	}	

	public void ScrToGeo(SPOINT scr, GPOINT geo)
	{
		geo.lon =
			CrtAux.RadToGeo(
				Reverse.a00 * scr.x
				+ Reverse.a01 * scr.y
				+ Reverse.b0
			);
		geo.lat =
			CrtAux.RadToGeo(
				CrtAux.MrcToRad(
					Reverse.a10 * scr.x
					+ Reverse.a11 * scr.y
					+ Reverse.b1
				)
			);
	}

	public GPOINT ScrToGeo(SPOINT scr)
	{
		GPOINT geo = new GPOINT();
		this.ScrToGeo(scr, geo);
		return geo;
	}
	
	public void GeoToScr(GPOINT geo, SPOINT scr)
	{
		double lat = CrtAux.RadToMrc(CrtAux.GeoToRad(geo.lat));
		double lon = CrtAux.GeoToRad(geo.lon);

		// The cast truncates toward zero rather than rounding.
		scr.x = (int)(Direct.a00 * lon + Direct.a01 * lat + Direct.b0);
		scr.y = (int)(Direct.a10 * lon + Direct.a11 * lat + Direct.b1);
	}
	
	public SPOINT GeoToScr(GPOINT geo)
	{
		SPOINT scr = new SPOINT();
		this.GeoToScr(geo, scr);
		return scr;
	}
}
