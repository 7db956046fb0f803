package gobi;

import gobi.app.Config;
import gobi.async.AsyncRequest;
import gobi.async.AsyncRequestData;
import gobi.async.AsyncResponseData;
import gobi.async.IAsyncRequestListener;
import gobi.view.ScalesRequest;

import java.io.IOException;

/**
 * Gobi raster morfer implementation class.
 */
public class GobiSrv implements IAsyncRequestListener {
	IURLCreator urlCreator;
	/**
	 * Command ids go into the URL and into GobiRequestData, where onReady uses them to pick the
	 * parser. Both uses must agree.
	 */
	public static final int CMD_Image = 0;/**< Image */
	public static final int CMD_Collection = 1;/**< Chart collection */
	public static final int CMD_Palette = 2;/**< Color palette */
	public static final int CMD_Scales = 3;/**< Scale range */
	public static final int CMD_ZoomedImage = 4;/**< Image from window */
	/**
	 * Values for CollectionRequest.crt_type.
	 */
	public static final int CRT_TYPE_TRS = 0;/**< TRS chart type */
	public static final int CRT_TYPE_DCW = 1;/**< DCW chart type */
	public static final int CRT_TYPE_CD8 = 2;/**< CD8 chart type */
	public static final int CRT_TYPE_HOR = 3;/**< HOR chart type */
	/**
	 * In milliseconds, and used only by synchronous requests. setTimeout affects only requests
	 * issued later.
	 */
	private int timeout = Config.TIMEOUT;/**< Server reply timeout */

	public GobiSrv(IURLCreator urlCreator) {
		this.urlCreator = urlCreator;
	}

	public void setTimeout(int msec) {
		timeout = msec;
	}

	/**
	 * Requests data from specified URL (depends on data type passed)
	 *
	 * @param type 0 for bitmap, 1 for chart collection, 2 for palette, 3 for scales or 4 for zoomed image.
	 * @param data Request data object.
	 * @param receiver Handler for processing data.
	 * @param asynchronous Sets asynchronous flag to run request in background.
	 * @throws Exception
	 */
	public void request(int type, Object data, IDataReceiver receiver, boolean asynchronous)
		throws Exception {
		// Switch by request data type
		switch (type) {
			// Each command needs its matching request class. A wrong data object or an unknown
			// type throws a plain Exception before any request is made.
			case CMD_Image:
				if (data instanceof ImageRequest) {
					ImageRequest imageRequest = (ImageRequest)data;
					String imageURL = urlCreator.createImageURL(imageRequest);
					GobiRequestData requestData = makeImageRequestData(imageRequest, receiver);
					doRequest(imageURL, requestData, asynchronous);
				} else {
					throw new Exception();
				}
				break;

			case CMD_Collection:
				if (data instanceof CollectionRequest) {
					CollectionRequest collRequest = (CollectionRequest)data;
					String collURL = urlCreator.createCollectionURL(collRequest);
					GobiRequestData requestData = makeCollectionRequestData(collRequest, receiver);
					doRequest(collURL, requestData, asynchronous);
				} else {
					throw new Exception();
				}
				break;

			case CMD_Palette:
				if (data instanceof PaletteRequest) {
					PaletteRequest paltRequest = (PaletteRequest)data;
					String paltURL = urlCreator.createPaletteURL(paltRequest);
					GobiRequestData requestData = makePaletteRequestData(paltRequest, receiver);
					doRequest(paltURL, requestData, asynchronous);
				} else {
					throw new Exception();
				}
				break;

			case CMD_Scales:
				if (data instanceof ScalesRequest) {
					ScalesRequest scalesRequest = (ScalesRequest)data;
					String paltURL = urlCreator.createScalesURL(scalesRequest);
					GobiRequestData requestData = makeScalesRequestData(scalesRequest, receiver);
					doRequest(paltURL, requestData, asynchronous);
				} else {
					throw new Exception();
				}
				break;

			case CMD_ZoomedImage:
				if (data instanceof ZoomedImageRequest) {
					ZoomedImageRequest zoomedRequest = (ZoomedImageRequest)data;
					String imageURL = urlCreator.createZoomedImageURL(zoomedRequest);
					GobiRequestData requestData = makeZoomedImageRequestData(zoomedRequest, receiver);
					doRequest(imageURL, requestData, asynchronous);
				} else {
					throw new Exception();
				}
				break;

			default:
				throw new Exception();
		}
	}

	/**
	 * Runs request to specified URL.
	 *
	 * @param url Source URL.
	 * @param requestData Container with data initialization.
	 * @param asynchronous Sets asynchronous flag to run request in background.
	 */
	private void doRequest(String url, GobiRequestData requestData, boolean asynchronous) {
		// This object is the listener, so every outcome arrives through onReady. In asynchronous
		// mode the method returns without waiting.
		AsyncRequestData asyncRequestData = new AsyncRequestData(url, requestData);
		AsyncRequest asyncRequest = new AsyncRequest(asyncRequestData, this);

		if (!asynchronous) {
			try {
				// The caller waits at most timeout milliseconds for the request to finish.
				asyncRequest.join(timeout);

				if (asyncRequest.isAlive()) {
					// The request is interrupted only when doTimeout returns true. Otherwise it
					// stays alive after the wait ends.
					if (asyncRequest.doTimeout()) {
						asyncRequest.interrupt();
					}
				}
			} catch (InterruptedException e) {
				// An interrupt of the waiting thread is printed and not rethrown, and the request
				// is left as it is.
				e.printStackTrace();
			}

		}

	}

	/**
	 * Timeout and error statuses are checked before parsing, so a failed request never reaches the
	 * response parsers. Each reply gets at most one receiver callback.
	 */
	public void onReady(AsyncResponseData responseData) {
		// doRequest attaches a GobiRequestData as custom data, and this cast relies on that.
		GobiRequestData requestData = (GobiRequestData)responseData.getRequest().GetCustomData();

		// status 1: request timed out
		if (responseData.getRequest().getStatus() == AsyncRequestData.INTERRUPTED) {
			requestData.receiver.onTimeout();
			return;
		}

		// status 2: request failed
		if (responseData.getRequest().getStatus() == AsyncRequestData.WITH_ERROR) {
			requestData.receiver.onError();
			return;
		}

		// An IOException from parsing becomes onError. Other exceptions are not caught here.
		try {
			switch (requestData.command) {
				case CMD_Image:
					requestData.receiver.receiveImage(makeImageResponse(responseData));
					break;

				case CMD_Collection:
					requestData.receiver.receiveCollection(makeCollectionResponse(responseData));
					break;

				case CMD_Palette:
					requestData.receiver.receivePalette(makePaletteResponse(responseData));
					break;

				case CMD_Scales:
					requestData.receiver.receiveScales(makeScalesResponse(responseData));
					break;

				case CMD_ZoomedImage:
					requestData.receiver.receiveZoomedImage(makeZoomedImageResponse(responseData));
					break;

				// An unknown command gives the receiver no callback at all.
				default:
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
			requestData.receiver.onError();
		}

	}

	/**
	 * Creates request data container for specified receiver.
	 *
	 * @param receiver Data handler.
	 * @return Container for user data.
	 */
	GobiRequestData makeRequestData(IDataReceiver receiver) {
		// The command stays 0 (CMD_Image) and the sizes stay 0 until a caller sets them.
		GobiRequestData data = new GobiRequestData();
		data.receiver = receiver;
		return data;
	}

	/**
	 * Creates image request data.
	 *
	 * @param imageRequest Data object.
	 * @param receiver Data handler.
	 * @return Container for user data.
	 */
	GobiRequestData makeImageRequestData(ImageRequest imageRequest, IDataReceiver receiver) {
		GobiRequestData data = makeRequestData(receiver);
		data.command = CMD_Image;
		// These sizes are handed to ImageResponse when the reply is decoded.
		data.width = imageRequest.width;
		data.height = imageRequest.height;
		return data;
	}

	/**
	 * Creates collection data.
	 *
	 * @param collRequest Data object.
	 * @param receiver Data handler.
	 * @return Container for user data.
	 */
	GobiRequestData makeCollectionRequestData(CollectionRequest collRequest, IDataReceiver receiver) {
		GobiRequestData data = makeRequestData(receiver);
		data.command = CMD_Collection;
		return data;
	}

	/**
	 * Creates palette request data.
	 *
	 * @param paltRequest Data object.
	 * @param receiver Data handler.
	 * @return Container for user data.
	 */
	GobiRequestData makePaletteRequestData(PaletteRequest paltRequest, IDataReceiver receiver) {
		GobiRequestData data = makeRequestData(receiver);
		data.command = CMD_Palette;
		return data;
	}

	/**
	 * Creates scales request data.
	 *
	 * @param scalesRequest Data object.
	 * @param receiver Data handler.
	 * @return Container for user data.
	 */
	GobiRequestData makeScalesRequestData(ScalesRequest scalesRequest, IDataReceiver receiver) {
		GobiRequestData data = makeRequestData(receiver);
		data.command = CMD_Scales;
		return data;
	}

	/**
	 * Creates  request data for cut of raster image.
	 *
	 * @param zoomedRequest Data object.
	 * @param receiver Data handler.
	 * @return Container for user data.
	 */
	GobiRequestData makeZoomedImageRequestData(ZoomedImageRequest zoomedRequest, IDataReceiver receiver) {
		// The size stored is that of the inner image request, not the z_w/z_h window. Only the
		// command is overridden.
		GobiRequestData data = makeImageRequestData(zoomedRequest.image_request, receiver);
		data.command = CMD_ZoomedImage;
		return data;
	}

	/**
	 * Creates image response from input stream.
	 *
	 * @param resp Response
	 * @return Image response data object.
	 * @throws IOException
	 */
	ImageResponse makeImageResponse(AsyncResponseData resp)
		throws IOException {
		GobiRequestData requestData = (GobiRequestData)resp.getRequest().GetCustomData();

		// The bitmap size comes from the stored request data, not from the response stream.
		return new ImageResponse(resp.getResult(), requestData.width, requestData.height);
	}

	/**
	 * Creates collection response from input stream.
	 *
	 * @param resp Response
	 * @return Collection response data object.
	 * @throws IOException
	 */
	CollectionResponse makeCollectionResponse(AsyncResponseData resp)
		throws IOException {
		return new CollectionResponse(resp.getResult());
	}

	/**
	 * Creates palette response object from input stream.
	 *
	 * @param resp Response
	 * @return Palette response data object.
	 * @throws IOException
	 */
	PaletteResponse makePaletteResponse(AsyncResponseData resp)
		throws IOException {
		return new PaletteResponse(resp.getResult());
	}

	/**
	 * Creates scales response object from input stream.
	 *
	 * @param resp Response
	 * @return Scales response data object.
	 * @throws IOException
	 */
	ScalesResponse makeScalesResponse(AsyncResponseData resp)
		throws IOException {
		return new ScalesResponse(resp.getResult());
	}

	/**
	 * Creates cut of image from input stream.
	 *
	 * @param resp Response
	 * @return Response data object.
	 * @throws IOException
	 */
	ZoomedImageResponse makeZoomedImageResponse(AsyncResponseData resp)
		throws IOException {
		GobiRequestData requestData = (GobiRequestData)resp.getRequest().GetCustomData();
		return new ZoomedImageResponse(resp.getResult(), requestData.width, requestData.height);
	}

}
