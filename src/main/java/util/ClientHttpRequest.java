package util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a form to a URL and hands back the response body.
 */
public class ClientHttpRequest {

	/**
	 * @param url the page, its query string kept
	 * @param nameValuePairs name, value, name, value, ...; values are URL-encoded already
	 * @return the response stream
	 */
	public static InputStream post(URL url, String[] nameValuePairs) throws IOException {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i + 1 < nameValuePairs.length; i += 2) {
			if (body.length() > 0) body.append('&');
			body.append(nameValuePairs[i]).append('=').append(nameValuePairs[i + 1]);
		}
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream os = conn.getOutputStream();
		os.write(body.toString().getBytes("US-ASCII"));
		os.close();
		return conn.getInputStream();
	}
}
