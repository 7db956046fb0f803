/*
 * Builds a 38-layer on/off set with every layer enabled, naming layer i from resource key
 * TRSVTSChartLayers.i in index order.
 */
package gobi;

import gobi.app.Config;

// TRS+VTS layers
public class TRSVTSLayersEnabling extends LayersEnabling {
	int name_ind=0;
	private static final int TRSVTSLayersCount = 38;
	public TRSVTSLayersEnabling(){
		super(TRSVTSLayersCount);
		String[] names = Config.getStringResource().getStrings("TRSVTSChartLayers", TRSVTSLayersCount);
		for (int i=0; i!=TRSVTSLayersCount; ++i)
			setName(names[i]);
	}
	
	void setName(String name){
		setName(name_ind++, name);
	}
}
