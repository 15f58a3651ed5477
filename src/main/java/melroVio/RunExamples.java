/*
 * Calls the native methods of JavaDLL on a single instance in sections, printing each result under
 * a header: strings passed in, primitives returned, pairs of values sent, arrays in both
 * directions, field access and callbacks. The sections share only that instance and the static
 * fields of JavaDLL.
 */
package melroVio;

import java.util.Arrays;

public class RunExamples {

	public static void main(String[] args) {
		// Runs the demo once; with a higher count each pass gets a new JavaDLL, but static fields
		// keep whatever the previous pass left in them.
		for ( int x = 0 ; x < 1; x++ ) {
			RunExamples.run();
		}
	}
	
	public static void run() {
		
		JavaDLL jd = new JavaDLL();
		
		jd.showStringUnicode("This string is sent\nfrom Java to PB and read as Unicode");
		jd.showStringCritical("This string is sent\nfrom Java to PB and read as Unicode without copying.");
		jd.showStringUTF("This string is sent\nfrom Java to PB and read as Utf");
		
		System.out.println("######### get a value from PB and print it on System.out");
		System.out.println(jd.returnBoolean());
		System.out.println(jd.returnByte());
		System.out.println(jd.returnShort());
		System.out.println(jd.returnInt());
		System.out.println(jd.returnLong());
		System.out.println(jd.returnFloat());
		System.out.println(jd.returnDouble());
		System.out.println(jd.returnChar());
		System.out.println(jd.returnString());	

		System.out.println("\n######### send two values to PB and print their sum to System.out");
		System.out.println(jd.accessBoolean(true, true));
		// If the native side sums these pairs, the results 77, 7777 and 777777777 still fit byte,
		// short and int, whose maxima are 127, 32767 and 2147483647.
		System.out.println(jd.accessByte((byte) 33, (byte) 44));
		System.out.println(jd.accessShort((short) 3333, (short) 4444));
		System.out.println(jd.accessInt(333333333, 444444444));
		System.out.println(jd.accessLong(333333333333333L, 444444444444444L));
		System.out.println(jd.accessFloat(333.2f, 444.5f));
		System.out.println(jd.accessDouble(333333.333, 444444.444));
		System.out.println(jd.accessChar(' ', ' '));
		System.out.println(jd.accessString("This String-object is\nconcatenated ", "via PB over JNI."));	
		
		System.out.println("\n######### return an array created in PB");
		System.out.println("<int> normal:   " + Arrays.toString(jd.returnIntArray()));
		System.out.println("<int> critical: " + Arrays.toString(jd.returnIntArrayCritical()));
		System.out.println("<String>:       " + Arrays.toString(jd.returnStringArray()));
		
		// Index 0 keeps its default of zero, so the array holds 0 through 9, whose total is 45.
		int[] i = new int[10];
		i[1] = 1;
		i[2] = 2;
		i[3] = 3;
		i[4] = 4;
		i[5] = 5;
		i[6] = 6;
		i[7] = 7;
		i[8] = 8;
		i[9] = 9;
		
		// Every slot is filled, so no null element reaches the native side.
		String[] s = new String[10];
		s[0] = "a";
		s[1] = "b";
		s[2] = "c";
		s[3] = "d";
		s[4] = "e";
		s[5] = "f";
		s[6] = "g";
		s[7] = "h";
		s[8] = "i";
		s[9] = "j";
		
		System.out.println("\n######### send an array to PB and calculate its overall-sum (or concatenation on Strings)");
		System.out.println("<int>:    " + jd.accessIntArrayCritical(i));
		System.out.println("<String>: " + jd.accessStringArray(s));
		
		System.out.println("\n######### accessing static and non-static fields from PB and modify their values");
		// Java evaluates the concatenation left to right, so the native accessor runs before the
		// field is read and any value it writes shows up as the new one.
		System.out.println("(static) old: " + jd.accessStaticIntField() + " new: " + JavaDLL.staticIntField);
		System.out.println("(static) old: " + jd.accessStaticStringField() + " new: " + JavaDLL.staticStringField);
		System.out.println("(object) old: " + jd.accessIntField() + " new: " + jd.intField);
		System.out.println("(object) old: " + jd.accessStringField() + " new: " + jd.stringField);
		
		System.out.println("\n######### accessing static and non-static methods from PB");
		int retInt = jd.accessCallbackInt(); 
		System.out.println("returnvalue: " + retInt);
		retInt = jd.accessCallbackIntInt(); 
		System.out.println("returnvalue: " + retInt);

		String retStr = jd.accessCallbackString(); 
		System.out.println("returnvalue: " + retStr);
		retStr = jd.accessCallbackStringString(); 
		System.out.println("returnvalue: " + retStr);
		
		System.out.println("\n######### all examples done.");
	}
	
}
