/*
 * Pairs a request with its response stream. setResult is package-private, so only gobi.async code
 * can fill it, and it stays null until then.
 */
package gobi.async;

import java.io.InputStream;

public class AsyncResponseData {
	private AsyncRequestData request=null;
	private InputStream result=null;
	
	public AsyncResponseData(AsyncRequestData request){
		this.request=request;
	}
	
	public AsyncRequestData getRequest(){
		return this.request;
	}

	public InputStream getResult(){
		return result;
	}
	
	void setResult(InputStream result){
		this.result=result;
	}
	
}
