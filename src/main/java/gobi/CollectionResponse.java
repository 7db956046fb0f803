package gobi;

import gobi.math.GRECT;
import gobi.util.DataReader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Chart collection response.
 */
public class CollectionResponse {
	/**
	 * CRT collection item.
	 */
	public class CrtCollectionItem {
		public String name;/**< Chart name */
		public GRECT rect;/**< Bounds of chart */
	}

	public CrtCollectionItem collection[];/**< Collection of CRT items */

	/**
	 * Constructs collection reponse from data stream.
	 *
	 * @param is Data initialization stream.
	 * @throws IOException
	 */
	public CollectionResponse(InputStream is)
		throws IOException {
		// Stream layout is an int count, then count pairs of name string and GRECT. A negative
		// count is rejected, and zero gives an empty array.
		int count = DataReader.readInt(is);

		if (count < 0) {
			throw new IOException("Invalid collection size: " + count);
		}

		// If a read fails part way, the exception leaves collection unassigned.
		List<CrtCollectionItem> items = new ArrayList<CrtCollectionItem>();

		for (int i = 0; i < count; ++i) {
			CrtCollectionItem item = new CrtCollectionItem();
			item.name = DataReader.readString(is);
			item.rect = new GRECT(is);
			items.add(item);
		}

		collection = items.toArray(new CrtCollectionItem[items.size()]);
	}

}
