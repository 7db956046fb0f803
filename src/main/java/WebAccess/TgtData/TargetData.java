/*
 * Abstract base for one tracked target's data: a geographic point with a numeric id and a type
 * code, whose subclasses fill the parameter table read through ITgtDataAccess. The type code
 * drives two dispatchers: createTarget wraps the data in the matching display target on the main
 * frame's chart panel, and getTimeStamp reads the subclass's Time field. getFullParamValue joins a
 * value string with its unit for display.
 */
package WebAccess.TgtData;

import WebAccess.MainFrame;
import WebAccess.Target;
import WebAccess.TargetAton;
import WebAccess.TargetBs;
import WebAccess.TargetMeteo;
import WebAccess.TargetSar;
import WebAccess.TargetVessel;
import WebAccess.Targets;

import gobi.math.GPOINT;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;

public abstract class TargetData extends GPOINT implements ITgtDataAccess {

	/**
	 * Icon whose toString returns its name and whose compareTo orders by name, so it can stand in
	 * a table cell as a name with an image.
	 */
	public class FlagImageIcon extends ImageIcon implements
			Comparable<FlagImageIcon> {

		private String name;

		FlagImageIcon(Image image, String name) {
			// A null image leaves the icon with no image set.
			if (image != null)
				setImage(image);
			this.name = name;
		}

		@Override
		public String toString() {
			return name;
		}

		public int compareTo(FlagImageIcon fi) {
			return name.compareTo(fi.name);
		}

		@Override
		public synchronized void paintIcon(Component c, Graphics g, int x, int y) {
			g.drawImage(getImage(), x, y, null);
			super.paintIcon(c, g, x, y);
		}


	}

	public TargetData(int TgtId, double lat, double lon, short TgtType) {
		super(lat, lon);

		this.TgtId = TgtId;
		this.TgtType = new TgtDataTgtType(TgtType);
	}
	
	public TargetData(TargetData td) {
		super(td);

		this.TgtId = td.TgtId;
		// The type is built anew from the source's rather than shared.
		this.TgtType = new TgtDataTgtType(td.TgtType);
	}

	public boolean isParamEnabled(int i) {
		return true;
	}

	public boolean lookLike(TargetData td) {
		return this.TgtId == td.TgtId;
	}

	protected abstract void fillParams();

	public abstract String exportToRuleEvaluator();

	/**
	 * Each case casts this to the subclass for its type code, so code and concrete class must
	 * agree or the cast throws ClassCastException; unknown and both vessel codes share the vessel
	 * target, and unlisted codes return null.
	 */
	public Target createTarget(Targets targets) {
		switch (TgtType.value()) {
		case TgtDataTgtType.TYPE_UNKNOWN:
			return new TargetVessel(targets, (TargetVesselData) this, MainFrame
					.getInstance().getChartPanel());
		case TgtDataTgtType.TYPE_VESSEL_A:
			return new TargetVessel(targets, (TargetVesselData) this, MainFrame
					.getInstance().getChartPanel());
		case TgtDataTgtType.TYPE_VESSEL_B:
			return new TargetVessel(targets, (TargetVesselData) this, MainFrame
					.getInstance().getChartPanel());
		case TgtDataTgtType.TYPE_SAR:
			return new TargetSar(targets, (TargetSarData) this, MainFrame
					.getInstance().getChartPanel());
		case TgtDataTgtType.TYPE_BS:
			return new TargetBs(targets, (TargetBsData) this, MainFrame
					.getInstance().getChartPanel());
		case TgtDataTgtType.TYPE_ATON:
			return new TargetAton(targets, (TargetAtonData) this, MainFrame
					.getInstance().getChartPanel());
		case TgtDataTgtType.TYPE_METEO:
			return new TargetMeteo(targets, (TargetMeteoData) this, MainFrame
					.getInstance().getChartPanel());
		default:
			return null;
		}
	}

	/**
	 * Meteo has no case here, so it falls to default and returns null like any unlisted type code.
	 */
	public TgtDataTime getTimeStamp() {
		switch (TgtType.value()) {
		case TgtDataTgtType.TYPE_UNKNOWN:
			return ((TargetVesselData) this).Time;
		case TgtDataTgtType.TYPE_VESSEL_A:
			return ((TargetVesselData) this).Time;
		case TgtDataTgtType.TYPE_VESSEL_B:
			return ((TargetVesselData) this).Time;
		case TgtDataTgtType.TYPE_SAR:
			return ((TargetSarData) this).Time;
		case TgtDataTgtType.TYPE_BS:
			return ((TargetBsData) this).Time;
		case TgtDataTgtType.TYPE_ATON:
			return ((TargetAtonData) this).Time;
		default:
			return null;
		}
	}

	/**
	 * Worked case: value "12.5" with unit "kn" gives "12.5 kn"; an empty value or empty unit gets
	 * no unit appended, while a null value becomes the fallback text and still gets the unit.
	 */
	public String getFullParamValue(int i) {
		String string = paramValueStr(i);

		if (null == string)
			string = "Information unavailable";

		String dimName = paramDimName()[i];
		if (string.length() != 0 && dimName.length() != 0)
			string += " " + paramDimName()[i];

		return string;
	}

	public int TgtId; // target identifier
	public TgtDataTgtType TgtType; // target type

}
