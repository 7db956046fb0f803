/*
 * Runs one HTTP POST on its own thread and hands the response to a listener at most once. The POST
 * races doTimeout, and both share one AsyncRequestData. Whichever of run's success path, run's
 * error path or doTimeout first moves that status out of UNPROCESSED calls onReady. The other
 * paths then do nothing.
 */
package gobi.async;

import gobi.app.Config;

import java.io.InputStream;
import java.net.URL;

import util.ClientHttpRequest;

public class AsyncRequest extends Thread{
	
	private AsyncRequestData request=null;
	private IAsyncRequestListener listener=null;
	private AsyncTimeout timeout=null;
	private AsyncResponseData response=null;
	private boolean need_result=true;
	private URL url = null;

	
	public AsyncRequest(AsyncRequestData request, IAsyncRequestListener listener, boolean need_result){
		this.need_result=need_result;
		init(request,listener,Config.TIMEOUT);
	}
	
	public AsyncRequest(AsyncRequestData request, IAsyncRequestListener listener){
		init(request,listener,Config.TIMEOUT);
	}
	
	public AsyncRequest(AsyncRequestData request, IAsyncRequestListener listener, int timeout){
		init(request,listener,timeout);
	}
	
	private void init(AsyncRequestData request, IAsyncRequestListener listener, int timeout){
		this.request=request;
		this.listener=listener;
		this.response=new AsyncResponseData(this.request);
		this.timeout=new AsyncTimeout(this,timeout);
		// The thread starts inside the constructor, so every field must be set before this line,
		// and run may begin before the constructor returns.
		this.start();
	}
	
	public void run(){
		try{
			url = new URL(request.getUrl());
			InputStream is = ClientHttpRequest.post(url, request.getPostData() );
			// With need_result false, the response's result stays null.
			if(need_result) response.setResult(is);
			if(request.changeUnprocessed(AsyncRequestData.OK)){
				timeout.interrupt();
				listener.onReady(response);
			}
			
		} catch (Throwable e) {
			e.printStackTrace();
			
			if(request.processedWithError())
				listener.onReady(response);
		}
		
	}
	
	public boolean doTimeout(){
		if(request.changeUnprocessed(AsyncRequestData.INTERRUPTED)){
			listener.onReady(response);
			return true;
		}else 
			return false;
	}
}
