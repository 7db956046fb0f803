/*
 * Checks two things about GIS layer XML. XMLCompare counts a saved copy as matching the server's
 * when only Visible attributes differ, but not when a layer or group is renamed. Serializing a
 * GISCollection and parsing it back also keeps each layer's group and visibility.
 */
package WebAccess.GIS;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

// the user's GIS layer visibility survives a start while the server's layers stay the same
class XMLCompareTest {
	static final String SERVER = "<ROOT><Groups><Group Name=\"Fairways\"><Layer Name=\"Main\" Visible=\"true\"/>"
			+ "<Layer Name=\"TSS\" Visible=\"true\"/></Group><Group Name=\"Areas\"><Layer Name=\"Anchorages\" Visible=\"false\"/>"
			+ "</Group></Groups></ROOT>";

	@Test
	void visibilityIsIgnoredButLayersAreNot() throws Exception {
		GISCollection saved = GISCollection.createInstance(SERVER);
		// Layer 0 is Main, and hiding it changes only a Visible attribute, so the comparison must
		// still succeed.
		saved.getGisLayers().get(0).setVisible(false);
		assertTrue(new XMLCompare(SERVER).compareXmlString(saved.serializeGIS()));
		assertFalse(new XMLCompare(SERVER).compareXmlString(SERVER.replace("TSS", "Traffic separation")));
		assertFalse(new XMLCompare(SERVER).compareXmlString(SERVER.replace("Group Name=\"Areas\"", "Group Name=\"Zones\"")));
	}

	@Test
	void serializedLayersKeepTheirGroupsAndVisibility() throws Exception {
		GISCollection gis = GISCollection.createInstance(SERVER);
		// TSS is hidden here and Anchorages is already invisible in SERVER, so only Main of the
		// three layers stays visible; the next assertions count exactly that.
		gis.getGisLayers().get(1).setVisible(false);
		GISCollection again = GISCollection.createInstance(gis.serializeGIS());
		assertEquals(3, again.getGisLayers().size());
		assertEquals("Main", again.getVisibleGisLayers().get(0).name);
		assertEquals(1, again.getVisibleGisLayers().size());
		assertEquals("Areas", again.getGisLayers().get(2).group);
	}
}
