/*
 * Builds a 21-layer on/off set with every layer enabled, naming layer i from resource key
 * TRSChartLayers.i in index order.
 */
package gobi;

import gobi.app.Config;

// TRS layers
public class TRSLayersEnabling extends LayersEnabling {
	int name_ind=0;
	private static final int TRSLayersCount = 21;
	public TRSLayersEnabling(){
		super(TRSLayersCount);
		String[] names = Config.getStringResource().getStrings("TRSChartLayers", TRSLayersCount);
		for (int i=0; i!=TRSLayersCount; ++i)
			setName(names[i]);
	}

	void setName(String name){
		setName(name_ind++, name);
	}
}
