package WebAccess.TgtData;

// ###########################################################
// #
// # Target identified by an MMSI
// #
// ###########################################################

public abstract class TargetNavData extends TargetData {

	public TargetNavData(int TgtId, double lat, double lon, short TgtType,
			int MMSI) {
		super(TgtId, lat, lon, TgtType);

		this.MMSI = new TgtDataMMSI(MMSI);
	}

	/**
	 * TP_FLAG_INDEX is carried over here because the TargetSarData copy constructor does not set
	 * it again.
	 */
	public TargetNavData(TargetNavData td) {
		super(td);

		this.MMSI = new TgtDataMMSI(td.MMSI);
		this.TP_FLAG_INDEX = td.TP_FLAG_INDEX;
	}

	public TgtDataMMSI MMSI; // Maritime Mobile Service Identity

	public int TP_FLAG_INDEX = -1; // index of the flag parameter, -1 if none

}
