package WebAccess.GIS;

/**
 * One GIS layer of the chart server, shown or hidden by the user
 */
public class GISLayer {
	public String name;
	String group;
	private boolean visible;

	GISLayer(String group, String name, boolean visible) {
		this.group = group;
		this.name = name;
		this.visible = visible;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
