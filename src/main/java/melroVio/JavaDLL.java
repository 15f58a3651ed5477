/*
 * Declares the Java side of a JNI bridge: loading the class loads the native library, and the JVM
 * binds each native method to a native function named from package, class and method, so renaming
 * any of them breaks linking with an UnsatisfiedLinkError. Public fields and plain callback
 * methods are targets that native code reaches by name and type signature.
 */
package melroVio;

public class JavaDLL {
	/**
	 * Native field accessors find fields by name and type signature, so renaming or retyping any
	 * of these four fields breaks the lookup at run time rather than at compile time.
	 */
	public static int staticIntField = 777;
	public static String staticStringField = "original Text";
	public int intField = 777;
	public String stringField = "original Text";

	static {
		// Loads the native library that implements the methods below.
		System.loadLibrary("JavaDLL");
	}	
	
	
	//
	// normal JNI-Example without parameters:
	// 
	public native void simpleCall();

	
	public native void showJNIVersion();
	
	
	public native void showStringUnicode(String s);
	public native void showStringCritical(String s);
	public native void showStringUTF(String s);

	
	public native boolean returnBoolean();
	public native byte returnByte();
	public native short returnShort();
	public native int returnInt();
	public native long returnLong();
	public native float returnFloat();
	public native double returnDouble();
	public native char returnChar();
	public native String returnString();

	public native boolean accessBoolean(boolean a, boolean b);
	public native byte accessByte(byte a, byte b);
	public native short accessShort(short a, short b);
	public native int accessInt(int a, int b);
	public native long accessLong(long a, long b);
	public native float accessFloat(float a, float b);
	public native double accessDouble(double a, double b);
	public native char accessChar(char a, char b );
	public native String accessString(String a, String b);

	
	public native int[] returnIntArray();
	public native int[] returnIntArrayCritical();
	public native String[] returnStringArray();
	
	public native int accessIntArrayCritical(int[] a);
	public native String accessStringArray(String[] a);
	
	
	
	public native int accessStaticIntField();
	public native String accessStaticStringField();
	public native int accessIntField();
	public native String accessStringField();
	
	
	// Native methods that call back into the Java methods following each of them.
	public native int accessCallbackInt();
	/**
	 * Native code must look this overload up by its signature (I)I, because the name alone matches
	 * both callbackInt methods; the fixed return value shows the caller that the Java method
	 * actually ran.
	 */
	public int callbackInt(int i) {
		System.out.println("callbackInt(int i) from java called from native with parameter: " + i);
		return 1234567;
	}
	
	public native int accessCallbackIntInt();
	public int callbackInt(int i, int j) {
		System.out.println("callbackInt(int i, int j) from java called from native with parameters: " + i +", " + j);
		return 1234567;
	}
	
	public native String accessCallbackString();
	/**
	 * Looked up with signature (Ljava/lang/String;)Ljava/lang/String;, which sets it apart from
	 * the two-argument overload below.
	 */
	public String callbackString(String s) {
		System.out.println("callbackString(String s) from java called from native with parameter: " + s);
		return "java's return-String";
	}

	public native String accessCallbackStringString();
	public String callbackString(String s1, String s2) {
		System.out.println("callbackString(String s1, String s2) from java called from native with parameters: " + s1 + ", " + s2);
		return "java's return-String";
	}
	
}
