/*
 * Holds one meteo parameter's enabled flag and unit code, read from a data stream or given
 * directly. The unit code indexes a table of unit names, which are localized from resources when
 * the class loads.
 */
package WebAccess.TgtData;

import WebAccess.WebAccessBase;

import java.io.DataInputStream;
import java.io.IOException;

// TgtMeteoDataParamProps
// =========================================
public class TgtMeteoDataParamProps 	// Parameter properties (from parser)
{
	/**
	 * Fallback unit key names. Their position is the unit code, so 0 is "NA" and 3 is "HPa".
	 */
	private static String dimKeyNames[] = {"NA", "DegC", "DegF", "HPa", "mmHg", "Percent", "m/s", "kt", "ft/s", "LevelMetres", 
		"Millimetres", "Deg", "VisMetres", "W/m2", "Hz", "CloudsMetres", "HeightMetres"};

	/**
	 * Looked up once, when the class loads, and shared by every instance.
	 */
	private static String propsDimName[] = WebAccessBase.Res.getStrings("Target.Meteo.Props.DimName", dimKeyNames );

	public String getDimension() {
		// The byte is used directly as an array index, so unit must lie within the localized names
		// table.
		return propsDimName[unit];
	}

	boolean enabled;
	byte unit;			// measurement unit

	public TgtMeteoDataParamProps(DataInputStream s)
		throws IOException {
		// The stream must hold exactly one boolean and then one byte, in that order.
		enabled = s.readBoolean();
		unit	= s.readByte();
	}

	public TgtMeteoDataParamProps(boolean enble, byte unt) {
		enabled = enble;
		unit	= unt;
	}

	TgtMeteoDataParamProps(TgtMeteoDataParamProps d)
	{
		enabled = d.enabled;
		unit	= d.unit;
	}
}
