package gobi.view;

import gobi.CollectionResponse;
import gobi.GobiSrv;
import gobi.IDataReceiver;
import gobi.ImageRequest;
import gobi.ImageResponse;
import gobi.PaletteRequest;
import gobi.PaletteResponse;
import gobi.ScalesResponse;
import gobi.ZoomedImageRequest;
import gobi.ZoomedImageResponse;
import gobi.app.Config;
import gobi.math.CrtScope;

import java.awt.Image;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * DataProvider sends requests to the Gobi server on behalf of the
 * image views (for example CrtPanel) and notifies registered
 * IDataSync listeners when waiting starts and when data is ready.
 */
public class DataProvider
{

	// Communication with Goby
	GobiSrv gobi_srv;
	GobiImage image;
	GobiPalette palette;
	GobiScales scales;
	ImageRequest img_request = new ImageRequest();
	CrtScope scope;

	IImageCreator icreator;

  
	// State for waiting
	int data_waiting = 0;
	Vector<IDataSync> sync_list = new Vector<IDataSync>();
	GobiDataReceiver data_receiver;
	// image requests sent so far: only the answer to the last one is shown
	volatile int image_requests = 0;

	// Error-catching
	boolean ok = true;
	String error_msg;

	private  boolean scope_updated;
	
	/**
	 * Whether image requests are sent asynchronously.
	 */
	private boolean async_image_requests = Config.ASYNC_IMAGE_REQUESTS;


	/**
	 * Constructor. The server connection is passed in as a GobiSrv object.
	 */
	public DataProvider(GobiSrv gobi_srv, IImageCreator icreator)
	{
		// Initialization GobiSrv object
		this.gobi_srv = gobi_srv;

		// Initialization of callback interface
		data_receiver = new GobiDataReceiver();

		// creator of images from raw data
		this.icreator = icreator;

		scope_updated = false;
	}

	// ========================
	// implementation of service functions to CrtPanel
	// ========================

	public Image getImage()
	{
		if (image != null)
		{
			return image.getImage();
		}
		return null;
	}

	public GobiPalette getPalette()
	{
		System.out.println("palette requested");
		// Sent synchronously on every call, so palette is set on return. Called from receiveImage
		// while data_waiting is already above zero, so it fires no extra waiting event.
		doRequest(GobiSrv.CMD_Palette, new PaletteRequest(), false);
		System.out.println("palette request end");
		assert palette != null : "DataProvider.getPalette";
		return palette;
	}

	public GobiScales getScales()
	{
		if (scales == null)
		{
			ScalesRequest req = new ScalesRequest();
			req.min_denom = Config.MIN_SCALE_DENOM;
			req.max_denom = Config.MAX_SCALE_DENOM;
			doRequest(GobiSrv.CMD_Scales, req, false);
			assert scales != null : "DataProvider.getScales()";
			if (scales == null)
			{
				// Falls back to an empty scale set when no answer came and assertions are off.
				scales = new GobiScales();
			}
		}
		return scales;
	}


	/**
	 * CtrPanel call this for refresh image
	 */
	public void refreshImage()
	{
		doRequest(GobiSrv.CMD_Image, img_request, async_image_requests);
	}
	public void refreshImage(Rectangle rect)
	{
		ZoomedImageRequest req = new ZoomedImageRequest(rect, img_request);
		req.min_denom = Config.MIN_SCALE_DENOM;
		req.max_denom = Config.MAX_SCALE_DENOM;
		doRequest(GobiSrv.CMD_ZoomedImage, req, async_image_requests);
	}

	// ========================
	// implementation of service functions to others
	// ========================

	public void addSync(IDataSync sync)
	{
		sync_list.addElement(sync);
	}

	void removeSync(IDataSync sync)
	{
		sync_list.removeElement(sync);
	}

	public boolean isOk()
	{
		return ok;
	}

	public String getErrorMsg()
	{
		if (error_msg != null)
		{
			return error_msg;
		}
		else
		{
			return Config.getStringResource().getString("Error.Unknown");
		}
	}

	public ImageRequest getImageRequest()
	{
		return img_request;
	}

	public CrtScope getScope()
	{
		return scope;
	}

	public void setScopeUpdated(boolean bScopeUpdated)
	{
		scope_updated = bScopeUpdated;
	}

	public boolean isScopeUpdated()
	{
		return scope_updated;
	}
	
	// ========================
	// implementation of system functions
	// ========================

	private void doRequest(int type, Object req, boolean async)
	{
		// Each new request clears the error state.
		ok = true;
		if (data_waiting == 0)
		{
			for (int i = 0; i < sync_list.size(); ++i)
			{
				sync_list.elementAt(i).onDataWait();
			}
		}
		data_waiting++;
		try
		{
			// Image and zoomed image requests each get a receiver numbered with the new count; all
			// other answers go to the shared data_receiver.
			gobi_srv.request(
				type, req, (type == GobiSrv.CMD_Image || type == GobiSrv.CMD_ZoomedImage) ? new ImageReceiver(++image_requests) : data_receiver, async);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			// A failed send still counts as finished, which balances the increment above.
			data_receiver.onError();
		}
	}

	public void setAsyncImageRequests(boolean asyncImageRequests)
	{
		this.async_image_requests = asyncImageRequests;
	}

	private void doOnRequestReady()
	{
		data_waiting--;
		if (data_waiting == 0)
		{
			for (int i = 0; i < sync_list.size(); ++i)
			{
				sync_list.elementAt(i).onDataReady();
			}
		}
	}

	//callback interface implementation
	// onTimeout() and onError() store an error message
	// receiveImage( ImageResponse ir ) builds the image the Server returned
	// from its raw data and stores its scope
	class GobiDataReceiver implements IDataReceiver
	{
		public synchronized void receiveImage(ImageResponse resp)
		{
			ok = true;
			//GobiImage(GobiPalette init by palette)
			image = new GobiImage(getPalette(),	resp.image,	icreator);
			scope = resp.scope;
			// CrtPanel picks this up on the next ready event and applies the scope.
			setScopeUpdated(true);			
			doOnRequestReady();
		}

		public void receivePalette(PaletteResponse resp)
		{
			ok = true;
			System.out.println("palette received");
			palette = new GobiPalette(resp.palette);
			doOnRequestReady();
		}

		public synchronized void receiveCollection(CollectionResponse resp)
		{
			ok = true;
			doOnRequestReady();
		}

		public synchronized void receiveScales(ScalesResponse resp)
		{
			ok = true;
			scales = new GobiScales(resp);
			doOnRequestReady();
		}

		public synchronized void receiveZoomedImage(ZoomedImageResponse resp)
		{
			// A zoomed answer is handled as a plain image answer.
			receiveImage(resp.iresponse);
		}

		public synchronized void onTimeout()
		{
			ok = false;
			error_msg = Config.getStringResource().getString("Error.TimeOut");
			doOnRequestReady();
		}

		public synchronized void onError()
		{
			ok = false;
			error_msg = Config.getStringResource().getString("Error.Default");
			doOnRequestReady();
		}

	}

	// answers one image request: an answer overtaken by a later request is dropped,
	// as the answers may come back in any order
	class ImageReceiver extends GobiDataReceiver
	{
		/**
		 * Requests 1, 2 and 3 sent, answer to 2 arriving after 3 was sent: 2 is not 3, so it is
		 * dropped.
		 */
		final int number;

		ImageReceiver(int number)
		{
			this.number = number;
		}

		/**
		 * The inherited receiveZoomedImage calls this override too, so zoomed answers are filtered
		 * the same way; timeout and error are not filtered.
		 */
		public void receiveImage(ImageResponse resp)
		{
			// Locked on data_receiver so the number check and the store happen together with its
			// synchronized methods.
			synchronized (data_receiver)
			{
				if (number == image_requests)
					data_receiver.receiveImage(resp);
				else
					doOnRequestReady();
			}
		}
	}

}
