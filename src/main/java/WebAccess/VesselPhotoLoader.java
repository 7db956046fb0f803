/*
 * Fetches one vessel's photo on a thread started by the constructor, then shows the photo or an
 * "Image not available" message in a dialog. A Swing timer fires every 10 s, starting 10 s after
 * construction, and interrupts the loader thread while no image has been read. The server reply
 * starts with two little-endian ints, a session flag and a photo-present flag, followed by the
 * image bytes.
 */
package WebAccess;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;
import javax.swing.Timer;

/**
 * VesselPhotoLoader - read vassel photo from server thread
 */

public class VesselPhotoLoader implements Runnable
{
  private URL _codeBaseUrl;
  private int _mmsi;
  
  /**
   * Watchdog period and initial delay in milliseconds.
   */
  private static final int WATCHDOG_FREQ = 10000;
  private Thread _loader;
  private Timer _loadingWatchDog;
  /**
   * Written by the loader thread and read by the watchdog on the Swing event thread.
   */
  private BufferedImage Img = null;

  public VesselPhotoLoader(URL codeBaseUrl, int tgtId)
  {
    _codeBaseUrl = codeBaseUrl;
    // The target id is used as the MMSI, both in the query and in the dialog title.
    _mmsi = tgtId;
    _loadingWatchDog = new Timer(WATCHDOG_FREQ, new LoadingWatchDogAction());
    _loadingWatchDog.setInitialDelay(WATCHDOG_FREQ);
    _loadingWatchDog.start();
    _loader = new Thread(this);
    _loader.start();
  }

  // interrupts the loader thread while the photo is still missing
  class LoadingWatchDogAction implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      // Interrupting sets the thread's interrupt flag; it does not abort a blocking URLConnection
      // read.
      if (Img == null)
      {
        _loader.interrupt();
      }
    }
  }

  /**
   * Returns normally on a missing file, reset connection, expired session or missing photo,
   * leaving Img null so run shows the not-available message.
   */
  private void LoadVesselPhoto() throws Exception
  {
    URL url = new URL(_codeBaseUrl.toString() + "getVesselPhoto.aspx?i=" + _mmsi);
    URLConnection urlc = url.openConnection();

    urlc.setRequestProperty("Cookie",MainFrame.getInstance().browserCookie);

    DataInputStream dis;
    try
    {
      dis = new DataInputStream(urlc.getInputStream());
    }
    catch (FileNotFoundException fe)
    {
      System.out.println("VesselPhotoLoader::LoadVesselPhoto: Server side photo data not available");
      return;
    }
    catch (java.net.SocketException e)
    {
      System.out.println("VesselPhotoLoader::LoadVesselPhoto: SocketException: Connection reset");
      RefreshPanel.setLink_state((short)1);
      return;
    }

    //check result of operation
    int dataSize = dis.available();
    System.out.println("VesselPhotoLoader::LoadVesselPhoto: DataStream available size: " + dataSize);

    if(Integer.reverseBytes(dis.readInt()) == 0) //session verification failed
    {
      System.out.println("VesselPhotoLoader::LoadVesselPhoto: session verify failed - session expired");
      RefreshPanel.setLink_state((short)2);
      dis.close();
      return;
    }

    if( Integer.reverseBytes(dis.readInt()) == 0 ) //no photo for this vessel
    {
      System.out.println("VesselPhotoLoader::LoadVesselPhoto: vessel photo for MMSI: " + _mmsi + " not available");
      dis.close();
      return;
    }

    try
    {
      // ImageIO.read returns null when no reader recognises the data, which also leads to the
      // not-available message.
      Img = ImageIO.read(dis);
    }
    catch (Exception e)
    {
      // image load failed
      Img = null;
      System.out.println("VesselPhotoLoader::LoadVesselPhoto: vessel photo for MMSI: " + _mmsi + " load failed");
      dis.close();
    }

    System.out.println("VesselPhotoLoader::LoadVesselPhoto: vessel photo for MMSI: " + _mmsi + " loaded");

    dis.close();
  }

  /**
   * The dialog is modal, so this thread waits until the user closes it; the finally block stops
   * the watchdog again so it cannot fire after loading ends.
   */
  public void run()
  {
    try
    {
      LoadVesselPhoto();

      synchronized (this)
      {
        _loadingWatchDog.stop();

        if(Img == null)
        {
          JOptionPane.showMessageDialog(null,
                                        "Image not available",
                                        "MMSI: " + Integer.toString(_mmsi),
                                        JOptionPane.INFORMATION_MESSAGE);
          
        }
        else
        {
          ImageButton btn = new ImageButton();
          btn.setEnabled(false);
          btn.setImage(Img);
          JOptionPane.showMessageDialog(null,
                                        btn,
                                        "MMSI: " + Integer.toString(_mmsi),
                                        JOptionPane.INFORMATION_MESSAGE);
        }
        
      }
      
    }
    catch (Exception e)
    {
      // Exceptions are swallowed, and no dialog is shown in that case.
      return;
    }
    finally
    {
      _loadingWatchDog.stop();
      _loader.interrupt();
    }

    return;
  }
}
