/*
 * Starts with the Russian language parameter, then reads back a tab title, two button labels, a
 * vessel's country and a type cell to check that each is in Russian.
 */
package WebAccess;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// JOBS.md 33: Language=ru shows the UI, the target values and the countries in Russian
class LanguageTest extends AppletFixture {
	@BeforeAll
	static void startApplet() throws Exception {
		start(0, false, "Language=ru");
	}

	@Test
	void showsTheRussianStrings() throws Exception {
		assertEquals("Суда(7)", onEdt(() -> tabs().getTitleAt(0)));
		// The returned buttons are unused; these two lines only look up Log off and Refresh by
		// their Russian labels.
		button(host.getFrame(), "Выйти");
		button(host.getFrame(), "Обновить");
		assertEquals("Россия", onEdt(() -> {
			for (Target t : Targets.getInstance().getTargets())
				if ("NEVA STAR".equals(t.getData().paramValueStr(0)))
					return t.getData().paramValueStr(2) + "";
			return null;
		}));
		assertEquals("Грузовое", onEdt(() -> table(0).getValueAt(0, 4)));
	}
}
