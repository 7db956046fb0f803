/*
 * Client for server-side playback through initializePlayback.aspx. Callers set the public search
 * fields and call enablePlayback, which posts them; checkPlaybackStatus polls, and stopPlayback
 * resets tracks and refresh controls. Every request goes through sendRequestAndGetResponse, which
 * posts a body with MainFrame's browser cookie and reads one int back; only a response of 1 is
 * treated as success. createInstance must be called before getInstance, and MainFrame must already
 * be initialised.
 */
package WebAccess;

import gobi.DefaultURLCreator;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

public class PlaybackEnabler {
	
	private static PlaybackEnabler _instance;

	private URL _codeBaseUrl;
	
	/**
	 * Changed only through changePlaybackStatus, after a successful enable or stop.
	 */
	public boolean isPlaybackStarted = false;
	
	//Search parameters
	public int fromEta;
	public int toEta;
	public int fromTime;
	public int toTime;
	public long fromLat;
	public long toLat;
	public long fromLon;
	public long toLon;
	public double speed;
	public double fromLength;
	public double toLength;
	public double fromBeam;
	public double toBeam;
	public double fromDraught;
	public double toDraught;
	public String filterByMMSI;
	public String filterByName;
	public String filterByCallSign;
	public String filterByIMONumber;
	public String filterByTypeOfShip;
	public String filterByDestination;
	public String filterByNavStatus;

	private PlaybackEnabler(URL codeBaseUrl){
		_codeBaseUrl = codeBaseUrl;
	}
	
	/**
	 * Acts as a toggle: if playback is already started, this call stops it instead.
	 */
	public void enablePlayback(){
		
		if (!isPlaybackStarted){
			int response = sendRequestAndGetResponse(String.format("0&speed=%s&filterByMMSI=%s&filterByName=%s&filterByCallSign=%s&filterByIMONumber=%s&filterByTypeOfShip=%s&filterByDestination=%s&filterByNavStatus=%s&fromEta=%d&toEta=%d&fromTime=%d&toTime=%d&fromLat=%d&toLat=%d&fromLon=%d&toLon=%d&fromLength=%s&toLength=%s&fromBeam=%s&toBeam=%s&fromDraught=%s&toDraught=%s", 
																		   speed, filterByMMSI, filterByName, filterByCallSign, filterByIMONumber, filterByTypeOfShip, filterByDestination, filterByNavStatus, fromEta, toEta, fromTime, toTime, fromLat, toLat, fromLon, toLon, fromLength, toLength, fromBeam, toBeam, fromDraught, toDraught));
			if(1 == response) {
				System.out.println("PlaybackEnabler::Playback enabled");
				RefreshPanel.changeEnablingOfRefreshElements(true);
				changePlaybackStatus(true);
			} else {
				System.out.println("PlaybackEnabler::Playback enabling failed");
			}
		} else {
			stopPlayback();
		}
	}
	
	/**
	 * Each vessel target not yet marked is marked once. A higher trackMode loads its track through
	 * TracksLoader, a lower one detaches it, and an equal one is only marked.
	 */
	public void showPlaybackTracks(int trackMode){
		Targets targets = Targets.getInstance();
		
		for (Target target : targets.getTargets()){
			if (null != target && target._data.TgtType.isVessel() && !targets.getTrackSizeChangedForPlayback(target._data.TgtId)) {
				targets.setTrackSizeChangedForPlayback(target._data.TgtId, true);
				if (target._showTrackMode < trackMode ) {
	                target._showTrackMode = trackMode;
	                MainFrame.getInstance()._trkLoader.load( target._data.TgtId, trackMode );                
	            }
	            else if (target._showTrackMode > trackMode){
	                target._showTrackMode = trackMode;
	                Targets.getInstance().attachTrack(target._data.TgtId, null);
	            }
			}
		}
	}
	
	private void changePlaybackStatus(boolean playbackStatus){
		isPlaybackStarted=playbackStatus;
		RefreshPanel.changePlayStopButtonText(playbackStatus);
	}
	
	/**
	 * Sends "1". A reply of 1 while playback is started stops it; the raw reply is returned, and
	 * it is 0 on an IO failure.
	 */
	public int checkPlaybackStatus(){
		int response = sendRequestAndGetResponse("1");
		
		if (1 == response) {
			if ( isPlaybackStarted ) {
				System.out.println("PlaybackEnabler::Playback finished. Disabling.");
				stopPlayback();
			}
		}
		
		return response;
	}
	
	/**
	 * Sends "2". On success it resets tracks to mode 0, disables the refresh elements, clears
	 * tracks and shapes and updates the list; on failure the state is left unchanged.
	 */
	public void stopPlayback(){
		System.out.println("PlaybackEnabler::Disabling playback");
		int response = sendRequestAndGetResponse("2");
		
		if(1 == response) {
			showPlaybackTracks( 0 );
			System.out.println("PlaybackEnabler::Playback disabled");
			RefreshPanel.changeEnablingOfRefreshElements(false);
			changePlaybackStatus(false);
			Targets.getInstance().clearAllTargetsTracksAndShapes();
			TargetsListPanel.getInstance().update();
		} else {
			System.out.println("PlaybackEnabler::Playback disabling failed");
		}
	}
	
	/**
	 * Posts requestData because output is enabled. An IOException leaves response at 0, which
	 * every caller treats as failure.
	 */
	private int sendRequestAndGetResponse(String requestData) {		
		int response = 0;
		
		try {
			URLConnection connection = DefaultURLCreator.getNonCachingUrl(_codeBaseUrl, "initializePlayback.aspx").openConnection();
	        connection.setRequestProperty("Cookie", MainFrame.getInstance().browserCookie);
	        connection.setDoOutput(true);
	        
	        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(connection.getOutputStream());  
	        outputStreamWriter.write(requestData);  
	        outputStreamWriter.flush();  
	        outputStreamWriter.close();        
	        
	        // the server answers with a little-endian int
	        DataInputStream reader = new DataInputStream(connection.getInputStream());
	        response = Integer.reverseBytes(reader.readInt());
	        reader.close();
		} catch(IOException e){
			e.printStackTrace();
		}
		
		return response;
	}
	
	/**
	 * Replaces any previous instance.
	 */
	public static PlaybackEnabler createInstance(URL codeBaseUrl){
		_instance = new PlaybackEnabler(codeBaseUrl);
		return _instance;
	}
	
	public static PlaybackEnabler getInstance(){
		return _instance;
	}
}
