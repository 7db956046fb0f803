package gobi;

/**
 * Chart collection request.
 */
public class CollectionRequest {
	/**
	 * Sent as the crt_type URL parameter. GobiSrv defines the CRT_TYPE values 0..3.
	 */
	public int crt_type;/**< CRT type */
}
