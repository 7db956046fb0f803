/*
 * Holds a request's URL, an optional tag object and a status that starts as UNPROCESSED and can
 * leave that state only once.
 */
package gobi.async;

import WebAccess.GIS.GISCollection;

import java.net.URLEncoder;

public class AsyncRequestData {
	public static final int UNPROCESSED = -1;
	public static final int OK = 0;
	public static final int INTERRUPTED = 1;
	public static final int WITH_ERROR = 2;

	private int status=UNPROCESSED;
	private String url;
	private Object custom_data=null;
	
	public AsyncRequestData(String url){
		this.url=url;
	}

	public AsyncRequestData(String url, Object custom_data){
		this.custom_data=custom_data;
		this.url=url;
	}
	
	
	/**
	 * A synchronized compare-and-set changes the status only if it still equals curr_status, so
	 * two concurrent callers can never both succeed.
	 */
	public synchronized boolean changeStatus(int curr_status, int new_status){
		if (this.status==curr_status) {
			this.status=new_status;
			return true;
		}else{
			return false;
		}
	}

	public synchronized boolean processedWithError(){
		return changeUnprocessed(WITH_ERROR);
	}
	
	public boolean changeUnprocessed(int new_status){
		return changeStatus(UNPROCESSED, new_status);
	}
	
	public synchronized int getStatus(){
		return status;
	}
	

	public Object GetCustomData() {
		return custom_data;
	}
	
	public String getUrl(){
		return url;
	}

	public String[] getPostData() {
		String[] data = new String[2];
		GISCollection gisCollection = GISCollection.getInstance();
		String data_content = "";
		try {
			// Only tags whose string form is "0" or "4" send the serialized GIS collection,
			// URL-encoded. Other tags post an empty value, and so does a null tag, whose
			// NullPointerException the catch absorbs.
			if ("0".equals(custom_data.toString()) || "4".equals(custom_data.toString())) {
				data_content = URLEncoder.encode(gisCollection.serializeGIS(), "UTF8");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		data[0] = "gis_file_contents";
		data[1] = data_content;

		return data;
	}	
	
}
