package gobi;

/**
 * Container for the request data to initialize async requests.
 */
class GobiRequestData {
	/**
	 * Width and height are kept here because the image response is decoded with them rather than
	 * with sizes from the stream.
	 */
	public int height;/**< Height of bitmap */
	public int width;/**< Width of bitmap */
	public int command;/**< Command type */
	public IDataReceiver receiver;/**< Data receiver */

	@Override
	public String toString() {
		return Integer.toString(command);
	}

}
