/*
 * Combo box of the main frame's areas by name. Choosing one makes each GIS layer visible only if
 * its name is among the area's enabled layer names, stores the layers in the profile, and then
 * applies the area's layout. The selected index is used as an index into _mainFrame._areas, so the
 * items must be listed in that order.
 */
package WebAccess.GUI.Choices;

import WebAccess.IChartPanel;
import WebAccess.LayoutProperties;
import WebAccess.MainFrame;
import WebAccess.ProfileDataLoader;
import WebAccess.UserDefAreaData;
import WebAccess.GIS.GISCollection;
import WebAccess.GIS.GISLayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;

/**
 * The user's areas; choosing one applies its view and its GIS layers.
 */
public class JAreasChoice extends JComboBox<String>
{
	private final MainFrame _mainFrame;
	/**
	 * True while ShowAreas refills the items, because the refill fires action events that must not
	 * apply an area.
	 */
	private boolean _updating = false;

	public JAreasChoice(MainFrame mainFrame, IChartPanel chartPanel)
	{
		_mainFrame = mainFrame;
		ShowAreas();
		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!_updating && getSelectedIndex() >= 0)
					applyArea(_mainFrame._areas.get(getSelectedIndex()));
			}
		});
	}

	/**
	 * Lists the areas again
	 */
	public void ShowAreas()
	{
		_updating = true;
		removeAllItems();
		for (UserDefAreaData area : _mainFrame._areas)
			addItem(area.name);
		// With nothing selected, choosing any area afterwards, even the first, is a change and
		// fires the listener.
		setSelectedIndex(-1);
		_updating = false;
	}

	private void applyArea(UserDefAreaData area)
	{
		GISCollection gis = GISCollection.getInstance();
		if (gis != null) {
			// Layers are matched by name alone, so a layer name that appears in two groups follows
			// the same switch in both.
			List<String> names = Arrays.asList(area.enabledGISLayersNames);
			for (GISLayer layer : gis.getGisLayers())
				layer.setVisible(names.contains(layer.name));
			ProfileDataLoader.getInstance().setGISLayers(gis.getGisLayers());
		}
		_mainFrame.applyProperties(LayoutProperties.fromString(area.data));
	}
}
