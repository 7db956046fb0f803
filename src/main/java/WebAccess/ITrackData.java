/*
 * Exposes two Integer-to-Integer maps, one for track modes and one for track times.
 */
package WebAccess;

import java.util.HashMap;

public interface ITrackData {
	public HashMap<Integer, Integer> getTrackModes();
	public HashMap<Integer, Integer> getTrackTimes();
}
