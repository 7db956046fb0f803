package WebAccess;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CommonTokenStream;
import org.junit.jupiter.api.Test;

// The filter language (JOBS.md 18) through the committed parser and the generated lexer,
// fed the way TgtRulesEvaluator feeds them: a vessel's exported values, then the rule.
class TgtFilterParserTest {
	private static final String VESSEL = "mmsi:={273456000}\nclass:={1}\nspeed:={12.1}\n"
			+ "dest:={ST PETERSBURG}\ncourse:={n/a}\nunknown:={0}\nimo:={0}\n";

	private static boolean last(String rule) throws Exception {
		TgtFilterParser parser = new TgtFilterParser(new CommonTokenStream(
				new TgtFilterLexer(new ANTLRStringStream(VESSEL + rule + '\n'))));
		List<Boolean> values = parser.prog();
		return values.get(values.size() - 1);
	}

	@Test
	void numbersCompareAsNumbersTextOnlyByEquality() throws Exception {
		assertEquals(true, last("speed > {10}"));
		assertEquals(false, last("speed >= {12.2}"));
		assertEquals(true, last("mmsi = {273456000}"));
		assertEquals(true, last("course = {n/a}"));
		assertEquals(false, last("dest > {A}"));
		assertEquals(true, last("imo = {unknown}"));
	}

	@Test
	void masksMatchTheWholeText() throws Exception {
		assertEquals(true, last("dest = {ST*}"));
		assertEquals(false, last("dest = {PETER*}"));
		assertEquals(true, last("mmsi = {2?????000}"));
		assertEquals(true, last("dest != {RU*}"));
	}

	@Test
	void andOrAndParenthesesCombineLeftToRight() throws Exception {
		assertEquals(false, last("speed > {10} & class = {2}"));
		assertEquals(true, last("class = {2} | speed > {10}"));
		assertEquals(true, last("(class = {2} | class = {1}) & dest = {ST*}"));
		assertEquals(false, last("class = {1} & (speed < {5} | dest = {RU*})"));
	}

	@Test
	void valuesWithoutBracesAreMalformed() {
		assertThrows(Exception.class, () -> last("speed > 10"));
	}
}
