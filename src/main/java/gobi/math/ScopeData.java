/*
 * View state of a map: a center, an integer scale defaulting to 50000000, and a rotation.
 * Subclasses change these through protected setters, and assign copies them field by field.
 */
package gobi.math;

import gobi.util.DataReader;

import java.io.IOException;
import java.io.InputStream;

public class ScopeData {
	private GPOINT center = new GPOINT();
	private int scale = 50000000;
	private int rotation = 0;

	protected ScopeData() {
		center.lat = 0;
		center.lon = 0;
	}

	protected final void assign(ScopeData data) {
		scale = data.scale;
		rotation = data.rotation;
		center.lat = data.center.lat;
		center.lon = data.center.lon;
	}

	public boolean sameAs(ScopeData sc) {
		return (rotation == sc.rotation && scale == sc.scale
				&& center.lat == sc.center.lat && center.lon == sc.center.lon);
	}

	/**
	 * Scale and rotation arrive as doubles and are truncated to int.
	 */
	public void read(InputStream is) throws IOException {
		center.lat = DataReader.readDouble(is);
		center.lon = DataReader.readDouble(is);
		scale = (int) DataReader.readDouble(is);
		rotation = (int) DataReader.readDouble(is);
	}

	/**
	 * Returns the live center object, so changing it changes this scope.
	 */
	public GPOINT getCenter() {
		return this.center;
	}

	public int getScale() {
		return this.scale;
	}

	public int getRotation() {
		return this.rotation;
	}

	protected void setCenter(GPOINT p) {
		this.center.lat = p.lat;
		this.center.lon = p.lon;
	}

	protected void setScale(int s) {
		this.scale = s;
	}

	protected void setRotation(int r) {
		this.rotation = r;
	}

}
