/*
 * Tests LayoutProperties without starting the applet: parsing and printing the
 * underscore-separated layout string, its fallbacks, and the degree, minute, second parsers behind
 * the custom area dialog.
 */
package WebAccess;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// the layout strings kept in profiles and areas, and the coordinates typed in the custom area dialog
class LayoutPropertiesTest {
	@BeforeAll
	static void strings() {
		WebAccessBase.loadResources("en"); // the target classes that Config loads read them
	}

	@Test
	void layoutStringRoundTripsAndNoLayersIsMinusOne() {
		// The fields are scale, latitude, longitude, a comma list of visible layers and two more
		// numbers. Here 21600000 is 60 degrees, at 360000 units per degree.
		String layout = "50000_21600000_10692000_0,2,5_300_0";
		assertEquals(layout, LayoutProperties.fromString(layout).toString());
		// A layers field of -1 gives an empty array. Printing writes it back as "-1," with a
		// trailing comma, so that exact text is what round-trips.
		LayoutProperties none = LayoutProperties.fromString("50000_21600000_10692000_-1_-1_0");
		assertEquals(0, none.visibleLayers_.length);
		assertEquals("50000_21600000_10692000_-1,_-1_0", none.toString());
	}

	@Test
	void missingTrailingFieldsKeepDefaultsAndBadNumbersGiveTheDefaultLayout() {
		LayoutProperties partial = LayoutProperties.fromString("50000_21600000_10692000");
		assertEquals(50000, partial.scale_);
		assertArrayEquals(new int[] { 0, 1, 2, 3, 9, 10, 11, 20, 21 }, partial.visibleLayers_);
		assertEquals(-1, partial.leftPanelWidth_);
		assertEquals(100000, LayoutProperties.fromString("x_21600000_10692000").scale_);
	}

	@Test
	void coordinatesSouthAndWestAreNegativeAndEmptyFieldsAreRejected() {
		// 59 57 30 N is 215850 seconds, and times 100 that gives 21585000, so results are in
		// hundredths of an arc second.
		assertEquals((59 * 3600 + 57 * 60 + 30) * 100, LayoutProperties.parseLatitude("59,57,30,N"));
		assertEquals(-(59 * 3600 + 57 * 60 + 30) * 100, LayoutProperties.parseLatitude("59,57,30,S"));
		assertEquals(-(29 * 3600) * 100, LayoutProperties.parseLongitude("29,0,0,W"));
		assertThrows(NumberFormatException.class, () -> LayoutProperties.parseLatitude(",5,6,N"));
		assertThrows(NumberFormatException.class, () -> LayoutProperties.parseLongitude("29,x,0,E"));
	}
}
