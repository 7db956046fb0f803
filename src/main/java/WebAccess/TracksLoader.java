/*
 * Loads a target's track from the server, using one background thread per target id. load starts a
 * LoadingProcess unless one is already registered for that id. The process first queries the
 * server (m=0), which either sends the track at once or reports that it is being prepared, and
 * then polls (m=1) with growing delays until the nodes arrive. Finished tracks stay in _trkData
 * until getTrack removes them, and _trkLoader holds the running processes; both maps are guarded
 * by the TracksLoader monitor.
 */
package WebAccess;

import WebAccess.TgtData.TargetData;
import WebAccess.TgtData.TargetDataStruct;

import gobi.DefaultURLCreator;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Vector;

/**
 * TracksLoader - read data pack from server thread
 */

public class TracksLoader
{
  /**
   * Status codes returned by getStatus and kept by each LoadingProcess.
   */
  public static final int ST_LOADING = 1;
  public static final int ST_COMPLETE = 2;
  public static final int ST_ERROR = 3;

  /**
   * Up to 3 query attempts, with a 100 ms wait after each failed one.
   */
  private static final int NumOfQueryAttempts = 3;
  private static final int QueryAttemptsDelay = 100;

  /**
   * Retrieve schedule: the delay starts at 10000 ms and grows by 10000 ms after every 5th attempt,
   * so attempts 1 to 5 wait 10 s, attempts 6 to 10 wait 20 s, and attempts 36 to 40 wait 80 s, for
   * up to 1800 s over 40 attempts.
   */
  private static final int NumOfRetrieveAttempts = 40;
  private static final int RetrieveDelayIncrementPeriod = 5;
  private static final int RetreiveBaseDelay = 10000;
  private static final int RetreiveDelayIncrement = 10000;

  private URL _codeBaseUrl;
  /**
   * Completed tracks by target id, held until getTrack hands them over.
   */
  private HashMap<Integer, Vector<TargetData> > _trkData =
          new HashMap<Integer, Vector<TargetData>>();
  /**
   * Running loaders by target id; an entry here makes load ignore further requests for that id.
   */
  private HashMap<Integer, LoadingProcess> _trkLoader =
          new HashMap<Integer, LoadingProcess>();

  public TracksLoader(URL codeBaseUrl)
  {
    _codeBaseUrl = codeBaseUrl;
  }

  /**
   * Removes the track as it returns it, so a second call returns null until a new load completes.
   */
  public synchronized Vector<TargetData> getTrack(int tgtId)
  {
    return _trkData.remove(tgtId);
  }

  /**
   * The duration is stored as the process mode and sent as the d query parameter.
   */
  public synchronized void load(int tgtId, int duration)
  {
    if( _trkLoader.containsKey(tgtId) )
      return;

    LoadingProcess trkLoader = new LoadingProcess(tgtId, duration);

    _trkLoader.put(tgtId, trkLoader);
    trkLoader.start();
  }

  /**
   * Stored data wins over a running loader; an id found in neither map also yields ST_COMPLETE.
   */
  public synchronized int getStatus(int tgtId)
  {
    if( _trkData.containsKey(tgtId) )
      return ST_COMPLETE;

    if( _trkLoader.containsKey(tgtId) )
      return _trkLoader.get(tgtId).getStatus();

    return ST_COMPLETE;
  }

  /**
   * The entry is removed before interrupting, so a new load for the same id can start at once; the
   * interrupted wait throws into the catch in run.
   */
  public synchronized void interrupt(int tgtId)
  {
    if( _trkLoader.containsKey(tgtId) )
    {
        LoadingProcess proc = _trkLoader.remove(tgtId);
        proc.interrupt();
    }
  }

  class LoadingProcess implements Runnable
  {
    private Thread thread;
    private int tgtid;
    private int attemptnr;
    private int delay;
    /**
     * Duration value from load, sent as the d parameter of both requests.
     */
    private int mode;
    private int _status;

    public LoadingProcess(int ptgtid, int pmode)
    {
      tgtid = ptgtid;
      mode = pmode;
    }

    public synchronized int getStatus()
    {
      return _status;
    }

    private TargetData readBinaryTarget(DataInputStream dis) throws IOException
    {
      TargetDataStruct result = new TargetDataStruct(dis);

      return result.createTargetData();
    }

    /**
     * Returns -1 on any failure so run retries, 1 when the reply carried the track and it was
     * stored, and 0 when the server accepted the query and the track must be fetched with
     * LoadTrack; every int in the reply is little-endian, hence reverseBytes.
     */
    private int QueryTrack() throws Exception
    {
      String qstr = _codeBaseUrl.toString() + "getTracksList.aspx?";
      URLConnection urlc = null;

      // send query request
      qstr += "m=" + 0 + "&i=" + tgtid + "&d=" + mode;
      // The non-caching URL and the browser cookie carry the request with the current session.
      urlc = DefaultURLCreator.getNonCachingUrl(null, qstr).openConnection();
      urlc.setRequestProperty("Cookie", MainFrame.getInstance().browserCookie);

      DataInputStream dis;

      try
      {
        dis = new DataInputStream(urlc.getInputStream());
      }
      catch (FileNotFoundException fe)
      {
        System.out.println("TracksLoader::QueryTrack: Server side track data not available");
        return -1;
      }
      catch (java.net.SocketException e)
      {
        System.out.println("TracksLoader::QueryTrack: SocketException: Connection reset");
        // A reset connection sets link state 1; an expired session below sets link state 2.
        RefreshPanel.setLink_state((short)1);
        return -1;
      }

      //check result of operation
      int dataSize = dis.available();

      System.out.println("TracksLoader::QueryTrack: DataStream available size: " + dataSize);

      if(Integer.reverseBytes(dis.readInt()) == 0) //session verification failed
      {
        System.out.println("TracksLoader::QueryTrack: session verify failed - session expired");
        RefreshPanel.setLink_state((short)2);
        dis.close();
        return -1;
      }

      // The second int tells whether track nodes follow in this reply (1) or must be fetched
      // later.
      if( Integer.reverseBytes(dis.readInt()) == 1 ) //track data sent right away
      {
        Vector<TargetData> tracks = new Vector<TargetData> ();

        synchronized (TracksLoader.this)
        {
          // Any earlier track for this id is dropped before reading; if a node read throws,
          // nothing is stored.
          _trkData.remove(tgtid);
        }

        // A node count precedes that many binary TargetData records.
        int numItems = Integer.reverseBytes(dis.readInt());

        System.out.println("TracksLoader::QueryTrack: Track with TgtId: " + tgtid + " contains: " + numItems + " nodes");

        for (int m = 0; m < numItems; ++m)
        {
          tracks.add(readBinaryTarget(dis));
        }

        synchronized (TracksLoader.this)
        {
          _trkData.put(tgtid, tracks);
        }

        System.out.println("TracksLoader::QueryTrack: Track with TgtId: " + tgtid + " loaded: " + tracks.size() + " nodes");

        dis.close();

        return 1;
      }
      else
      {
        System.out.println("TracksLoader::QueryTrack: track query for TgtId: " + tgtid + " succeeded");
        dis.close();

	return 0;
      }
    }

    /**
     * Same reply framing as QueryTrack but with m=1; a second int of 0 means the track is not
     * ready yet, and the 0 result makes run wait and poll again.
     */
    private int LoadTrack() throws Exception
    {
      String qstr = _codeBaseUrl.toString() + "getTracksList.aspx?";
      URLConnection urlc = null;

      // send query request
      qstr += "m=" + 1 + "&i=" + tgtid + "&d=" + mode;
      urlc = DefaultURLCreator.getNonCachingUrl(null, qstr).openConnection();
      urlc.setRequestProperty("Cookie", MainFrame.getInstance().browserCookie);

      DataInputStream dis;

      try
      {
        dis = new DataInputStream(urlc.getInputStream());
      }
      catch (FileNotFoundException fe)
      {
        System.out.println("TracksLoader::LoadTrack: Server side track data not available");
        return -1;
      }
      catch (java.net.SocketException e)
      {
        System.out.println("TracksLoader::LoadTrack: SocketException: Connection reset");
        RefreshPanel.setLink_state((short)1);
        return -1;
      }

      //check result of operation
      int dataSize = dis.available();

      System.out.println("TracksLoader::LoadTrack: DataStream available size: " + dataSize);

      if(Integer.reverseBytes(dis.readInt()) == 0) //session verification failed
      {
        System.out.println("TracksLoader::LoadTrack: session verify failed - session expired");
        RefreshPanel.setLink_state((short)2);
        dis.close();
        return -1;
      }

      if( Integer.reverseBytes(dis.readInt()) == 0 ) //track not ready yet
      {
        System.out.println("TracksLoader::LoadTrack: TgtId: " + tgtid + " attempt: " + attemptnr + " status: not ready");
        dis.close();
        return 0;
      }

      Vector<TargetData> tracks = new Vector<TargetData> ();

      synchronized (TracksLoader.this)
      {
        _trkData.remove(tgtid);
      }

      int numItems = Integer.reverseBytes(dis.readInt());

      System.out.println("TracksLoader::LoadTrack: Track with TgtId: " + tgtid + " contains: " + numItems + " nodes");

      for (int m = 0; m < numItems; ++m)
      {
        tracks.add(readBinaryTarget(dis));
      }

      synchronized (TracksLoader.this)
      {
        _trkData.put(tgtid, tracks);
      }

      System.out.println("TracksLoader::LoadTrack: Track with TgtId: " + tgtid + " loaded: " + tracks.size() + " nodes");

      dis.close();

      return 1;
    }

    public void start()
    {
      thread = new Thread(this);
      thread.start();
    }

    public void interrupt()
    {
      thread.interrupt();
    }

    /**
     * Runs the query phase and then, if the server deferred the track, the retrieve phase, and
     * finally hands the stored track to Targets.
     */
    public void run()
    {
      try
      {
        synchronized (TracksLoader.this)
        {
          _status = ST_LOADING;
        }

        int trkstatus = -1;
        //attempt to query tracks data from server
        for (attemptnr = 1; attemptnr <= NumOfQueryAttempts; ++attemptnr)
        {
          trkstatus = QueryTrack();

          // Both 0 and 1 end the query phase; only -1 is retried.
          if (trkstatus >= 0)
          {
            break;
          }

          synchronized (this)
          {
            this.wait(QueryAttemptsDelay);
          }
        }

        if (trkstatus < 0)
        {
          synchronized (TracksLoader.this)
          {
            _status = ST_ERROR;
            _trkLoader.remove(tgtid);
          }
        }
        else if (trkstatus == 0)
        {
          //retrieve track from loader
          trkstatus = 0;
          delay = RetreiveBaseDelay;
          for (attemptnr = 1; attemptnr <= NumOfRetrieveAttempts; ++attemptnr)
          {
            trkstatus = LoadTrack();

            if (trkstatus == 1)
            {
              break;
            }
            
            synchronized (this)
            {
              this.wait(delay);
            }

            // The delay grows only after the wait, so the new value applies from the next attempt.
            if (attemptnr%RetrieveDelayIncrementPeriod == 0)
            {
              delay += RetreiveDelayIncrement;
            }
          }

          if (trkstatus != 1)
          {
            synchronized (TracksLoader.this)
            {
              _status = ST_ERROR;
              _trkLoader.remove(tgtid);
            }
          }
        }

        // This block is reached on every path that does not throw, including after the error
        // branches above, so _status ends as ST_COMPLETE and attachTrack gets whatever getTrack
        // holds, which is null when nothing was stored.
        synchronized (TracksLoader.this)
        {
          _status = ST_COMPLETE;
          _trkLoader.remove(tgtid);
        }

        // getTrack removes the data from _trkData, handing it over to Targets.
        Targets.getInstance().attachTrack(tgtid, getTrack(tgtid));

      }
      catch (Exception e)
      {
        e.printStackTrace();

        synchronized (TracksLoader.this)
        {
          _status = ST_ERROR;
          _trkLoader.remove(tgtid);
        }

        return;
      }
    }

  }
}
