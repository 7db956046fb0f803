/*
 * Runs the applet on a temporary copy of the stub data whose config names a different product. It
 * then checks that only two tabs appear and that selecting the meteo station switches to the MS
 * tab.
 */
package WebAccess;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// JOBS.md 6, 32: a Navi Harbour server has the Vessel and MS tabs only; selecting the station shows the MS tab
class ProductTabsTest extends AppletFixture {
	@BeforeAll
	static void startApplet(@TempDir Path dir) throws Exception {
		for (File f : new File("stubs/data").listFiles())
			Files.copy(f.toPath(), dir.resolve(f.getName()));
		List<String> config = Files.readAllLines(dir.resolve("config.txt"));
		// Replaces the whole line that reads AIS Network. If no line matches exactly, indexOf
		// returns -1 and set(-1) throws IndexOutOfBoundsException, which fails the setup.
		config.set(config.indexOf("AIS Network"), "Navi Harbour");
		Files.write(dir.resolve("config.txt"), config);
		data = dir.toFile();
		start(0, false);
	}

	@Test
	void selectingTheMeteoStationShowsItsTab() throws Exception {
		assertEquals(2, (int) onEdt(() -> tabs().getTabCount()));
		onEdt(() -> {
			for (Target t : Targets.getInstance().getTargets())
				if ("Kronshtadt".equals(t.getData().paramValueStr(0)))
					TargetsListPanel.getInstance().setSelectedTarget(t);
			return null;
		});
		assertEquals("MS(1)", onEdt(() -> tabs().getTitleAt(tabs().getSelectedIndex())));
	}
}
