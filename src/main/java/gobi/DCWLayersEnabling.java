package gobi;

import gobi.app.Config;

/**
 * Layers enabling for digital chart of world.
 */
public class DCWLayersEnabling extends LayersEnabling {

	/**
	 * Default constructor.
	 */
	public DCWLayersEnabling() {
		super(DCWLayersCount);

		String names[] = Config.getStringResource().getStrings("DCWChartLayers", DCWLayersCount);

		for (int i = 0; i != DCWLayersCount; ++i) {
			setName(names[i]);
		}

	}

	void setName(String name) {
		super.setName(name_ind++, name);
	}

	/**
	 * Although it is declared below the constructor, it is still set to 0 before the name loop
	 * runs.
	 */
	int name_ind = 0;/**< Index */
	private static final int DCWLayersCount = 40;/**< Number of layers */
}
