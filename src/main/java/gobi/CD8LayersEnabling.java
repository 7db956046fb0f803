package gobi;

import gobi.app.Config;

/**
 * Layers enabling for CD8 layered chart.
 */
public class CD8LayersEnabling extends LayersEnabling {
	/**
	 * Initialized after super() returns and before the name loop, so names start at slot 0.
	 */
	int name_ind = 0;/**< Index */

	/**
	 * Default constructor.
	 */
	public CD8LayersEnabling() {
		super(CD8LayersCount);

		String names[] = Config.getStringResource().getStrings("CD8ChartLayers", CD8LayersCount);

		for (int i = 0; i != CD8LayersCount; ++i) {
			setName(names[i]);
		}

	}

	void setName(String name) {
		// Each call fills the next slot, so the order of the resource strings sets the order of
		// the layers.
		super.setName(name_ind++, name);
	}

	private static final int CD8LayersCount = 27;/**< Number of layers */
};
