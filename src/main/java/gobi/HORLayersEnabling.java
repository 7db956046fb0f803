/*
 * Builds a 27-layer on/off set with every layer enabled, naming layer i from resource key
 * HORChartLayers.i; each setName(String) call fills the next index, starting at 0.
 */
package gobi;

import gobi.app.Config;

public class HORLayersEnabling extends LayersEnabling {
	int name_ind=0;
	private static final int HORLayersCount = 27;
	public HORLayersEnabling(){
		super(HORLayersCount);
		String[] names = Config.getStringResource().getStrings("HORChartLayers", HORLayersCount);
		for (int i=0; i!=HORLayersCount; ++i)
			setName(names[i]);
	}

	void setName(String name){
		setName(name_ind++, name);
	}
}
