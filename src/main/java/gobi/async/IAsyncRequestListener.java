/*
 * Callback that receives the response of a finished, timed-out or failed request.
 */
package gobi.async;

public interface IAsyncRequestListener {
	public void onReady(AsyncResponseData response);
}
