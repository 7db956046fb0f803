/*
 * Takes a list of TargetData for the current tracks and returns a list of Track objects.
 */
package WebAccess;

import WebAccess.TgtData.TargetData;

import java.util.List;

public interface ITrackControl {
	public void attachTrack(List<TargetData> listCurrentTracks);
	
	public List<Track> getTrack();
}
