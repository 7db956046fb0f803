/*
 * Checks the filter and colour rules on the targets of a running applet. kept runs a single filter
 * rule over a copy of the current target list and returns the surviving names sorted and
 * comma-joined, so each assertion compares one fixed alphabetical string. The colour test runs
 * doColoring on a copy and then checks the draw colour of three named targets.
 */
package WebAccess;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// JOBS.md 18: the filter language through TgtRulesEvaluator on the stand-in's vessels
// (NEVA STAR 12.1 kn to ST PETERSBURG, BALTIC TRADER 14.5 kn, GULF SPIRIT 9.8 kn with dangerous cargo,
// KRONSHTADT PILOT 0 kn, SEAGULL and AURORA class B, 273000777 class 0; no IMO for the last four)
class TgtRulesEvaluatorTest extends AppletFixture {
	@BeforeAll
	static void startApplet() throws Exception {
		start(0, false);
	}

	/** the vessels the rule keeps */
	static String kept(String rule) throws Exception {
		return onEdt(() -> {
			// The copy is what doFiltering changes, since the names are read from it afterwards;
			// the list held by Targets is left as it was for the other tests.
			List<Target> targets = new ArrayList<Target>(Targets.getInstance().getTargets());
			TgtRulesEvaluator.getInstance().doFiltering(targets, new TgtFilterRuleData(true, "t", rule, true));
			TreeSet<String> names = new TreeSet<String>();
			// Only targets whose TgtType value is 2 or less are named, so other target kinds never
			// appear in a result.
			for (Target t : targets)
				if (t._data.TgtType.value() <= 2)
					names.add(t.getData().paramValueStr(0));
			// The TreeSet sorts the names and drops duplicates, so the result does not depend on
			// list order; an empty set joins to "", which is what a rule that keeps nothing
			// returns.
			return String.join(",", names);
		});
	}

	@Test
	void numbersCompareAsNumbers() throws Exception {
		assertEquals("BALTIC TRADER,NEVA STAR", kept("speed > {10}"));
		assertEquals("KRONSHTADT PILOT", kept("speed <= {0}"));
		assertEquals("AURORA,SEAGULL", kept("class = {2}"));
	}

	@Test
	void textComparesByEqualityWithMasks() throws Exception {
		assertEquals("NEVA STAR", kept("dest = {ST*}"));
		assertEquals("273000777,SEAGULL", kept("dest = {}"));
		// Each ? stands for exactly one character, so 2?????000 keeps nine-character MMSIs that
		// begin with 2 and end in 000.
		assertEquals("BALTIC TRADER,NEVA STAR", kept("mmsi = {2?????000}"));
		// An ordering operator on a text value keeps nothing here.
		assertEquals("", kept("dest > {A}"));
		assertEquals("", kept("dest = {ST.PETERSBURG}")); // a dot is a dot, not any character
	}

	@Test
	void namedValuesAndNotAvailable() throws Exception {
		assertEquals("GULF SPIRIT", kept("dc = {true}"));
		// unknown and n/a both pick out the four targets that have no IMO.
		assertEquals("273000777,AURORA,KRONSHTADT PILOT,SEAGULL", kept("imo = {unknown}"));
		assertEquals("273000777,AURORA,KRONSHTADT PILOT,SEAGULL", kept("eta = {n/a}"));
	}

	@Test
	void andOrParenthesesFromLeftToRight() throws Exception {
		assertEquals("AURORA,BALTIC TRADER,SEAGULL", kept("(class = {2}) | (speed > {14})"));
		assertEquals("BALTIC TRADER", kept("class = {1} & speed > {10} & dest != {ST*}"));
		// The parentheses make the class test apply to both alternatives, so only AURORA passes
		// among the class 2 vessels.
		assertEquals("AURORA", kept("class = {2} & (speed > {6} | dc = {true})"));
	}

	@Test
	void emptyRuleKeepsAllAndMalformedRuleDropsAll() throws Exception {
		// An empty rule keeps all seven targets, counted by splitting the joined names.
		assertEquals(7, kept("").split(",").length);
		// A value without braces makes the rule malformed, and then no target is kept.
		assertEquals("", kept("speed > 10"));
	}

	@Test
	void firstMatchingEnabledColourRuleWins() throws Exception {
		Vector<TgtColorRuleData> rules = new Vector<TgtColorRuleData>();
		// This rule is disabled, so it never colours a target even though it matches every moving
		// vessel.
		rules.add(new TgtColorRuleData(false, "off", "speed > {0}", 1));
		// NEVA STAR at 12.1 kn matches this rule before "moving" and is expected red; KRONSHTADT
		// PILOT at 0 kn matches neither enabled rule and is expected green.
		rules.add(new TgtColorRuleData(true, "fast", "speed > {12}", 0));
		rules.add(new TgtColorRuleData(true, "moving", "speed > {5}", 5));
		List<Target> targets = onEdt(() -> {
			List<Target> list = new ArrayList<Target>(Targets.getInstance().getTargets());
			TgtRulesEvaluator.getInstance().doColoring(list, rules);
			return list;
		});
		for (Target t : targets) {
			String name = t.getData().paramValueStr(0);
			if (name.equals("NEVA STAR"))
				assertEquals(Color.red, t.getDrawColor());
			if (name.equals("AURORA"))
				assertEquals(Color.blue, t.getDrawColor());
			if (name.equals("KRONSHTADT PILOT"))
				assertEquals(Color.green, t.getDrawColor());
		}
	}
}
