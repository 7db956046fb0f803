/*
 * Single-layer on/off set, enabled by default, whose index 0 is named from resource key
 * ExChartLayers.CoordTool.
 */
package gobi;

import gobi.app.Config;

//////////////////////////////////////////////////
// Layers
//////////////////////////////////////////////////


public class TileLayersEnabling extends LayersEnabling {


	private static final int TILE_LAYERS_COUNT = 1;

	public TileLayersEnabling() {
		super(TILE_LAYERS_COUNT);

		setName(0, Config.getStringResource().getString("ExChartLayers.CoordTool"));
	}
}
