package gobi.async;

/**
 * Watches an AsyncRequest: unless interrupted within the timeout, it makes the
 * request time out. Starts itself.
 */
class AsyncTimeout extends Thread{

	private AsyncRequest request=null;
	private int timeout=0;

	public AsyncTimeout(AsyncRequest request, int timeout){
		this.request=request;
		this.timeout=timeout;
		setDaemon(true);
		this.start();
	}

	public void run(){
		try{
			sleep(timeout);
		}catch(InterruptedException e){
			return;
		}
		if(request.doTimeout())
			request.interrupt();
	}
}
