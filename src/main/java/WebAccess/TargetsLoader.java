/*
 * Downloads the target, track and meteo lists from server pages under the codebase URL on a
 * background thread, and shares the results with other threads through synchronized methods and
 * blocks on this object. refresh() zeroes the counters, sets ST_LOADING and starts a
 * LoadingProcess. Its run() reads targets, then tracks, then meteo records, merges the meteo
 * entries into the target map, and sets ST_COMPLETE unless ST_ERROR was set first. Callers poll
 * getStatus and getLoadingProgress, then fetch the maps with getTgtData and getTrkData, which
 * return null while loading. interrupt() stops the thread, empties every map and leaves ST_ERROR.
 */
package WebAccess;

import WebAccess.TgtData.TargetData;
import WebAccess.TgtData.TargetDataStruct;
import WebAccess.TgtData.TargetMeteoData;

import gobi.DefaultURLCreator;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

// 从服务器获取目标树

public class TargetsLoader
{
	/**
	 * Server base URL that each request's page name is joined with.
	 */
	private URL _codeBaseUrl;
	/**
	 * Supplies the per-track times that LoadingProcess turns into the track request query; it is
	 * read once per refresh, when the process is built.
	 */
	private ITrackData _ItrackData;

	/**
	 * Each Total/Loaded pair feeds getLoadingProgress: the Total is set from the count header of
	 * its response, and the Loaded counter rises by one per record read.
	 */
	private int _tgtTotal;
	private int _tgtLoaded;

	private int _meteoTotal;
	private int _meteoLoaded;

	private int _trkTotal;
	private int _trkLoaded;

	/**
	 * Holds one of ST_LOADING, ST_COMPLETE or ST_ERROR; it starts as ST_COMPLETE so the first
	 * refresh is accepted.
	 */
	private int _status;
	private Thread _loader;

	/**
	 * Written by the loader thread. _tgtData is keyed by target id, and after a complete load it
	 * also holds the meteo entries under negated ids; _trkData maps a target id to that track's
	 * points in stream order.
	 */
	private HashMap<Integer, TargetData> _tgtData = new HashMap<Integer, TargetData>();
	private HashMap<Integer, TargetData> _meteoData = new HashMap<Integer, TargetData>();
	private HashMap<Integer, Vector<TargetData>> _trkData = new HashMap<Integer, Vector<TargetData>>();

	public static final int ST_LOADING = 1;
	public static final int ST_COMPLETE = 2;
	public static final int ST_ERROR = 3;

	public TargetsLoader(URL codeBaseURL, ITrackData ItrackData)
	{
		_codeBaseUrl = codeBaseURL;
		_ItrackData = ItrackData;

		_trkTotal = _meteoLoaded = _meteoTotal = _tgtLoaded = _tgtTotal = _trkLoaded = 0;
		_status = ST_COMPLETE;
	}

	public synchronized int getStatus()
	{
		return _status;
	}

	public synchronized int get_tgtLoaded()
	{
		return _tgtLoaded;
	}

	public synchronized int get_trkLoaded()
	{
		return _trkLoaded;
	}

	/**
	 * Tracks weigh 500 times a target or meteo record. Example: 10 targets, 2 tracks, no meteo,
	 * with 10 targets and 1 track read gives 100*(10+500)/(10+1000) = 51000/1010 = 50.
	 */
	public synchronized int getLoadingProgress()
	{
		int progress = 0;

		if (_status != ST_LOADING)
		{
			return progress;
		}

		// Avoids dividing by zero before any count header has been read.
		if (_trkTotal + _tgtTotal + _meteoTotal != 0)
		{
			progress = 100 * (_tgtLoaded + _trkLoaded * 500 + _meteoLoaded)
					/ (_tgtTotal + _trkTotal * 500 + _meteoTotal);
		}
		return progress;
	}

	/**
	 * At most one loader runs at a time; a call made while loading, or while an earlier thread is
	 * still alive, does nothing.
	 */
	public synchronized void refresh()
	{
		if (_status == ST_LOADING || _loader != null && _loader.isAlive()) // an interrupted loader may still be reading
		{
			return;
		}

		// Counters restart from zero so progress does not mix in figures from the last load; each
		// Load method clears its own map once it has read its count.
		_trkTotal = _meteoLoaded = _meteoTotal = _tgtLoaded = _tgtTotal = _trkLoaded = 0;
		_status = ST_LOADING;

		_loader = new Thread(new LoadingProcess(_ItrackData));
		_loader.start();
	}

	/**
	 * Only asks the thread to stop, and a blocked read may carry on, which is why refresh also
	 * checks isAlive. Since status becomes ST_ERROR here, run will not replace it with
	 * ST_COMPLETE.
	 */
	public synchronized void interrupt()
	{
		_loader.interrupt();

		_trkTotal = _meteoLoaded = _meteoTotal = _tgtLoaded = _tgtTotal = _trkLoaded = 0;
		_tgtData.clear();
		_trkData.clear();
		_meteoData.clear();
		_status = ST_ERROR;
	}

	/**
	 * Returns null during loading so callers never see a half-filled map; otherwise returns the
	 * live map itself, which the next refresh clears and refills.
	 */
	public synchronized HashMap<Integer, TargetData> getTgtData()
	{
		if (_status == ST_LOADING)
		{
			return null;
		}
		return _tgtData;
	}

	public synchronized HashMap<Integer, Vector<TargetData>> getTrkData()
	{
		if (_status == ST_LOADING)
		{
			return null;
		}
		return _trkData;
	}

	/**
	 * Body of one refresh, run on its own thread; its writes to the outer maps and counters take
	 * the outer instance's lock.
	 */
	class LoadingProcess implements Runnable
	{

		private HashMap<Integer, Integer> _trackTimes;

		public LoadingProcess(ITrackData trackData)
		{
			// Track times are fetched once here, on the thread that calls refresh, and LoadTracks
			// builds its query from this map.
			_trackTimes = trackData.getTrackTimes();
		}

		/**
		 * Each reader consumes exactly one record from the stream, so the number of calls must
		 * match the count header.
		 */
		private TargetData readBinaryMeteo(DataInputStream in) throws IOException
		{
			return new TargetMeteoData(in);
		}

		private TargetData readBinaryTarget(DataInputStream in) throws IOException
		{
			return new TargetDataStruct(in).createTargetData();
		}

		private void LoadTracks() throws Exception
		{
			String url = _codeBaseUrl.toString();
			// Example: track times {5→30, 7→60} produce "getTracksList.aspx?m=2&i=5&d=30&i=7&d=60"
			// once the trailing "&" is cut; pair order follows HashMap iteration.
			url += ("getTracksList.aspx?m=2" + "&");

			// With no tracks requested, the track map is emptied and no request is sent, so
			// _trkTotal stays zero.
			if (_trackTimes.isEmpty())
			{
				synchronized (TargetsLoader.this)
				{
					_trkData.clear();
				}
				return;
			}

			for (Map.Entry<Integer, Integer> item : _trackTimes.entrySet())
			{
				url += ("i=" + item.getKey() + "&d=" + item.getValue() + "&");
			}

			// 去掉末尾的 "&"
			url = url.substring(0, url.length() - 1);

			final URL trkURL = DefaultURLCreator.getNonCachingUrl(null, url);

			DataInputStream dataStream;
			URLConnection trkConnection;

			trkConnection = trkURL.openConnection();

			// add for session check
			trkConnection.setRequestProperty("Cookie",
					MainFrame.getInstance().browserCookie);

			// A FileNotFoundException skips only this list and leaves the status alone, so run
			// moves on to the next list; a SocketException marks the whole refresh as failed.
			try
			{
				dataStream = new DataInputStream(trkConnection.getInputStream());
			}
			catch (FileNotFoundException e)
			{
				System.out
						.println("TargetsLoader::LoadTracks: Server side track data not available");

				return;
			}
			catch (SocketException e)
			{
				System.out
						.println("TargetsLoader::LoadTracks: SocketException: Connection reset");

				// 内部断网
				RefreshPanel.setLink_state((short) 1);
				_status = TargetsLoader.ST_ERROR;
				return;
			}

			System.out
					.println("TargetsLoader::LoadTracks: DataStream available size: "
							+ dataStream.available());

			// DataInputStream.readInt reads big-endian, so every integer is byte-reversed to get
			// the server's little-endian value. A first value of 0 means the server rejected the
			// session.
			int VerifyResult = Integer
					.reverseBytes(dataStream.readInt());
			// Returning here ends this list without an exception, so run still continues and can
			// finish with ST_COMPLETE.
			if (VerifyResult == 0)
			{
				// session expired
				System.out
						.println("TargetsLoader::LoadTracks: session verify failed - session expired");
				RefreshPanel.setLink_state((short) 2);
				dataStream.close();
				return;
			}

			int trkCount = Integer
					.reverseBytes(dataStream.readInt());
			System.out.println("TargetsLoader::LoadTracks: trkCount: "
					+ trkCount);

			synchronized (TargetsLoader.this)
			{
				_trkData.clear();
				_trkLoaded = 0;
				_trkTotal = trkCount;
			}

			// Each track is a point count followed by that many records. A track is stored under
			// the TgtId of its last point, so a track with zero points is counted in _trkLoaded
			// but not stored.
			for (int i = 0; i < trkCount; i++)
			{
				Vector<TargetData> trkDataVector = new Vector<TargetData>();
				TargetData td = null;

				int PointCount = Integer.reverseBytes(dataStream
						.readInt());
				System.out.println("TargetsLoader::LoadTracks: Track" + i
						+ " contains: " + PointCount + " nodes");

				for (int j = 0; j < PointCount; j++)
				{
					td = this.readBinaryTarget(dataStream);
					trkDataVector.add(td);
				}

				synchronized (TargetsLoader.this)
				{
					if (td != null)
					{
						_trkData.put(td.TgtId, trkDataVector);
					}
					++_trkLoaded;
				}

				System.out.println("TargetsLoader::LoadTracks: Track" + i
						+ " loaded: " + trkDataVector.size() + " nodes");
			}

			System.out.println("TargetsLoader::LoadTracks: trk loaded: "
					+ _trkLoaded);

			dataStream.close();
		}

		private void LoadTargets() throws Exception
		{
			DataInputStream dataStream;
			URLConnection tgtConnection;

			// add for session check
			tgtConnection = DefaultURLCreator.getNonCachingUrl(_codeBaseUrl,
					"getTargetsList.aspx?m=1")
					.openConnection();

			tgtConnection.setRequestProperty("Cookie",
					MainFrame.getInstance().browserCookie);

			try
			{
				dataStream = new DataInputStream(
						tgtConnection.getInputStream());
			}
			catch (FileNotFoundException e)
			{

				System.out
						.println("TargetsLoader::LoadTargets: Server side targets data not available");

				return;
			}
			catch (SocketException e)
			{
				System.out
						.println("TargetsLoader::LoadTargets: SocketException: Connection reset");

				// 内部断网
				RefreshPanel.setLink_state((short) 1);
				_status = TargetsLoader.ST_ERROR;
				return;
			}

			System.out
					.println("TargetsLoader::LoadTargets: DataStream available size: "
							+ dataStream.available());

			int VerifyResult = Integer
					.reverseBytes(dataStream.readInt());
			if (VerifyResult == 0)
			{
				// session expired
				System.out
						.println("TargetsLoader::LoadTargets: session verify failed - session expired");
				RefreshPanel.setLink_state((short) 2);
				dataStream.close();
				return;
			}

			int tgtCount = Integer
					.reverseBytes(dataStream.readInt());
			System.out.println("TargetsLoader::LoadTargets: tgtCount: "
					+ tgtCount);

			// Reset under the lock because getLoadingProgress reads these counters from another
			// thread.
			synchronized (TargetsLoader.this)
			{
				_tgtData.clear();
				_tgtTotal = tgtCount;
				_tgtLoaded = 0;
			}

			for (int i = 0; i < tgtCount; i++)
			{
				TargetData td = this.readBinaryTarget(dataStream);

				synchronized (TargetsLoader.this)
				{
					// A repeated TgtId replaces the earlier record but still increments
					// _tgtLoaded.
					_tgtData.put(td.TgtId, td);
					++_tgtLoaded;
				}
			}

			System.out.println("TargetsLoader::LoadTargets: tgt loaded: "
					+ _tgtLoaded);

			dataStream.close();
		}

		private void LoadMeteo() throws Exception
		{

			DataInputStream dataStream;
			URLConnection meteoConnection;

			meteoConnection = DefaultURLCreator.getNonCachingUrl(_codeBaseUrl,
					"getMeteoList.aspx?m=1")
					.openConnection();

			meteoConnection.setRequestProperty("Cookie",
					MainFrame.getInstance().browserCookie);

			try
			{
				dataStream = new DataInputStream(
						meteoConnection.getInputStream());
			}
			catch (FileNotFoundException e)
			{

				System.out
						.println("TargetsLoader::LoadMeteo: Server side meteo data not available");

				return;
			}
			catch (SocketException e)
			{
				System.out
						.println("TargetsLoader::LoadMeteo: SocketException: Connection reset");

				// 内部断网
				RefreshPanel.setLink_state((short) 1);
				_status = TargetsLoader.ST_ERROR;
				return;
			}

			System.out
					.println("TargetsLoader::LoadMeteo: DataStream available size: "
							+ dataStream.available());

			int VerifyResult = Integer
					.reverseBytes(dataStream.readInt());
			if (VerifyResult == 0)
			{
				// session expired
				System.out
						.println("TargetsLoader::LoadMeteo: session verify failed - session expired");
				RefreshPanel.setLink_state((short) 2);
				dataStream.close();
				return;
			}

			int tgtCount = Integer
					.reverseBytes(dataStream.readInt());
			System.out.println("TargetsLoader::LoadMeteo: tgtCount: "
					+ tgtCount);

			synchronized (TargetsLoader.this)
			{
				_meteoData.clear();
				_meteoTotal = tgtCount;
				_meteoLoaded = 0;
			}

			for (int i = 0; i < tgtCount; i++)
			{
				TargetData td = this.readBinaryMeteo(dataStream);

				synchronized (TargetsLoader.this)
				{
					// Example: meteo id 12 is stored as -12, so after the merge in run it sits
					// beside a target with id 12 instead of replacing it (for any nonzero id).
					td.TgtId = -td.TgtId;
					_meteoData.put(td.TgtId, td);
					++_meteoLoaded;
				}
			}

			System.out.println("TargetsLoader::LoadMeteo: tgt loaded: "
					+ _meteoLoaded);

			dataStream.close();
		}

		public void run()
		{
			// for playback
			PlaybackEnabler enabler = PlaybackEnabler.getInstance();
			// In playback mode before playback has started, no request is made: the maps and
			// counters are emptied and status goes straight to ST_COMPLETE.
			if (Config.isPlaybackMode && (null == enabler || !enabler.isPlaybackStarted))
			{
				synchronized (TargetsLoader.this)
				{
					_tgtData.clear();
					_trkData.clear();
					_meteoData.clear();
					_status = ST_COMPLETE;
					_trkTotal = _meteoLoaded = _meteoTotal = _tgtLoaded = _tgtTotal = _trkLoaded = 0;
				}
				return;
			}

			try
			{
				// The order is fixed. An exception in any step skips the later steps and the merge
				// below.
				this.LoadTargets();
				this.LoadTracks();
				this.LoadMeteo();

				synchronized (TargetsLoader.this)
				{
					// Meteo entries join the target map only after all three lists are read, so
					// getTgtData returns them together with the targets once status leaves
					// ST_LOADING.
					_tgtData.putAll(_meteoData);

					// An interrupt or a SocketException may already have set ST_ERROR, and that
					// state is kept.
					if (TargetsLoader.this.getStatus() == ST_LOADING)
					{
						_status = ST_COMPLETE;
					}
				}

			}
			catch (Exception e)
			{
				// Any read or parse failure, such as an EOFException when the stream ends before
				// the announced count, zeroes the counters and sets ST_ERROR; the maps keep
				// whatever had been loaded.
				e.printStackTrace();

				synchronized (TargetsLoader.this)
				{
					_trkTotal = _meteoLoaded = _meteoTotal = _tgtLoaded = _tgtTotal = _trkLoaded = 0;
					_status = ST_ERROR;
				}
			}
		}
	}
}
