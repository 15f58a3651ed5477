/*
 * Tests a JavaDLL object's methods, which print strings, return fixed values and arrays, combine
 * two arguments, sum arrays, read and change fields, and call back into Java. The printed helper
 * captures standard output around a Runnable so that tests can compare the exact text. The static
 * fields are shared by all tests, while the instance fields belong to each test's own object.
 */
package melroVio;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class JavaDLLTest {
	/**
	 * JUnit 4 builds a new test-class instance for each test method, so each test gets a fresh
	 * JavaDLL; static fields are not reset.
	 */
	JavaDLL jd = new JavaDLL();

	/**
	 * Restores the old stream in finally even if r throws, such as a failed assertion inside
	 * callsBack, and decodes as UTF-8 so that non-ASCII text compares exactly.
	 */
	static String printed(Runnable r) {
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true, StandardCharsets.UTF_8));
		try {
			r.run();
		} finally {
			System.setOut(old);
		}
		return buf.toString(StandardCharsets.UTF_8);
	}

	@Test
	public void showsStrings() {
		// Mixes a newline, Latin-1 letters and a character outside Latin-1; each show method must
		// print it followed by one newline.
		String s = "line one\nGr\u00fc\u00dfe \u2603";
		assertEquals(s + "\n" + s + "\n" + s + "\n", printed(() -> {
			jd.showStringUnicode(s);
			jd.showStringCritical(s);
			jd.showStringUTF(s);
		}));
	}

	@Test
	public void simpleCallAndVersion() {
		assertEquals("simpleCall(): native code called\n", printed(jd::simpleCall));
		assertTrue(printed(jd::showJNIVersion).matches("JNI version: \\d+\\.\\d+\n"));
	}

	@Test
	public void returnsValuesAndArrays() {
		assertTrue(jd.returnBoolean());
		assertEquals(77, jd.returnByte());
		assertEquals(777777777777777L, jd.returnLong());
		assertEquals(7.75f, jd.returnFloat(), 0);
		assertEquals('N', jd.returnChar());
		assertEquals("String made in native code", jd.returnString());
		assertArrayEquals(new int[] {1, 2, 3, 4, 5}, jd.returnIntArray());
		assertArrayEquals(new int[] {10, 20, 30, 40, 50}, jd.returnIntArrayCritical());
		assertArrayEquals(new String[] {"one", "two", "three"}, jd.returnStringArray());
	}

	@Test
	public void sumsTwoValues() {
		assertFalse(jd.accessBoolean(false, false));
		assertTrue(jd.accessBoolean(false, true));
		// Pairs are added: 127 + (-128) = -1, and ' ' (32) + ' ' (32) = 64, which is '@'.
		assertEquals(-1, jd.accessByte((byte) 127, (byte) -128));
		assertEquals(7777, jd.accessShort((short) 3333, (short) 4444));
		assertEquals(777777777777777L, jd.accessLong(333333333333333L, 444444444444444L));
		assertEquals(1.5, jd.accessDouble(1, 0.5), 0);
		assertEquals('@', jd.accessChar(' ', ' '));
		assertEquals("a\u00fc\nb", jd.accessString("a\u00fc", "\nb"));
	}

	@Test
	public void sumsArrays() {
		assertEquals(45, jd.accessIntArrayCritical(new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9}));
		// Empty inputs give 0 for the sum and "" for the concatenation.
		assertEquals(0, jd.accessIntArrayCritical(new int[0]));
		assertEquals("abc", jd.accessStringArray(new String[] {"a", "b", "c"}));
		assertEquals("", jd.accessStringArray(new String[0]));
	}

	@Test
	public void readsAndChangesFields() {
		// The access methods must return the current value and then change it, so these copies are
		// taken before the call.
		int i = JavaDLL.staticIntField;
		String s = JavaDLL.staticStringField;
		assertEquals(i, jd.accessStaticIntField());
		assertEquals(s, jd.accessStaticStringField());
		assertNotEquals(i, JavaDLL.staticIntField);
		assertNotEquals(s, JavaDLL.staticStringField);
		// A second object checks that instance fields start at 777 and "original Text", and that
		// changing them leaves jd.intField unchanged.
		JavaDLL other = new JavaDLL();
		assertEquals(JavaDLL.staticIntField, other.accessStaticIntField());
		assertEquals(777, other.accessIntField());
		assertEquals("original Text", other.accessStringField());
		assertNotEquals(777, other.intField);
		assertNotEquals("original Text", other.stringField);
		assertEquals(777, jd.intField);
	}

	@Test
	public void callsBack() {
		String out = printed(() -> {
			assertEquals(1234567, jd.accessCallbackInt());
			assertEquals(1234567, jd.accessCallbackIntInt());
			assertEquals("java's return-String", jd.accessCallbackString());
			assertEquals("java's return-String", jd.accessCallbackStringString());
		});
		// Only each callback's signature prefix is checked; the rest of its output is not
		// asserted.
		assertTrue(out.contains("callbackInt(int i) "));
		assertTrue(out.contains("callbackInt(int i, int j) "));
		assertTrue(out.contains("callbackString(String s) "));
		assertTrue(out.contains("callbackString(String s1, String s2) "));
	}

	@Test
	public void runExamples() {
		assertTrue(printed(() -> RunExamples.main(new String[0])).endsWith("######### all examples done.\n"));
	}
}
