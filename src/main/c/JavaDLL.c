#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include "melroVio_JavaDLL.h"

#define F(type, name) JNIEXPORT type JNICALL Java_melroVio_JavaDLL_##name
#define S(text) (*e)->NewStringUTF(e, text)
#define M(name, sig) (*e)->GetMethodID(e, (*e)->GetObjectClass(e, o), name, sig)

/* Prints through Java's System.out, so native lines keep their place among Java's own. */
static void println(JNIEnv *e, jstring s) {
	jclass sys = (*e)->FindClass(e, "java/lang/System");
	jobject out = (*e)->GetStaticObjectField(e, sys, (*e)->GetStaticFieldID(e, sys, "out", "Ljava/io/PrintStream;"));
	(*e)->CallVoidMethod(e, out, (*e)->GetMethodID(e, (*e)->FindClass(e, "java/io/PrintStream"), "println", "(Ljava/lang/String;)V"), s);
}

static jstring cat(JNIEnv *e, jstring a, jstring b) {
	jsize n = (*e)->GetStringLength(e, a), m = (*e)->GetStringLength(e, b);
	jchar *c = malloc((n + m + 1) * sizeof(jchar));
	(*e)->GetStringRegion(e, a, 0, n, c);
	(*e)->GetStringRegion(e, b, 0, m, c + n);
	jstring r = (*e)->NewString(e, c, n + m);
	free(c);
	return r;
}

F(void, simpleCall)(JNIEnv *e, jobject o) { println(e, S("simpleCall(): native code called")); }

F(void, showJNIVersion)(JNIEnv *e, jobject o) {
	jint v = (*e)->GetVersion(e);
	char t[32];
	snprintf(t, sizeof t, "JNI version: %d.%d", v >> 16, v & 0xffff);
	println(e, S(t));
}

F(void, showStringUnicode)(JNIEnv *e, jobject o, jstring s) {
	const jchar *c = (*e)->GetStringChars(e, s, NULL);
	jstring t = (*e)->NewString(e, c, (*e)->GetStringLength(e, s));
	(*e)->ReleaseStringChars(e, s, c);
	println(e, t);
}

F(void, showStringCritical)(JNIEnv *e, jobject o, jstring s) {
	jsize n = (*e)->GetStringLength(e, s);
	jchar *c = malloc((n + 1) * sizeof(jchar));
	const jchar *p = (*e)->GetStringCritical(e, s, NULL);
	memcpy(c, p, n * sizeof(jchar));
	(*e)->ReleaseStringCritical(e, s, p);
	println(e, (*e)->NewString(e, c, n));
	free(c);
}

F(void, showStringUTF)(JNIEnv *e, jobject o, jstring s) {
	const char *c = (*e)->GetStringUTFChars(e, s, NULL);
	println(e, S(c));
	(*e)->ReleaseStringUTFChars(e, s, c);
}

F(jboolean, returnBoolean)(JNIEnv *e, jobject o) { return JNI_TRUE; }
F(jbyte, returnByte)(JNIEnv *e, jobject o) { return 77; }
F(jshort, returnShort)(JNIEnv *e, jobject o) { return 7777; }
F(jint, returnInt)(JNIEnv *e, jobject o) { return 777777777; }
F(jlong, returnLong)(JNIEnv *e, jobject o) { return 777777777777777LL; }
F(jfloat, returnFloat)(JNIEnv *e, jobject o) { return 7.75f; }
F(jdouble, returnDouble)(JNIEnv *e, jobject o) { return 7.777; }
F(jchar, returnChar)(JNIEnv *e, jobject o) { return 'N'; }
F(jstring, returnString)(JNIEnv *e, jobject o) { return S("String made in native code"); }

F(jboolean, accessBoolean)(JNIEnv *e, jobject o, jboolean a, jboolean b) { return a || b; }
F(jbyte, accessByte)(JNIEnv *e, jobject o, jbyte a, jbyte b) { return a + b; }
F(jshort, accessShort)(JNIEnv *e, jobject o, jshort a, jshort b) { return a + b; }
F(jint, accessInt)(JNIEnv *e, jobject o, jint a, jint b) { return a + b; }
F(jlong, accessLong)(JNIEnv *e, jobject o, jlong a, jlong b) { return a + b; }
F(jfloat, accessFloat)(JNIEnv *e, jobject o, jfloat a, jfloat b) { return a + b; }
F(jdouble, accessDouble)(JNIEnv *e, jobject o, jdouble a, jdouble b) { return a + b; }
F(jchar, accessChar)(JNIEnv *e, jobject o, jchar a, jchar b) { return a + b; }
F(jstring, accessString)(JNIEnv *e, jobject o, jstring a, jstring b) { return cat(e, a, b); }

F(jintArray, returnIntArray)(JNIEnv *e, jobject o) {
	jint v[] = {1, 2, 3, 4, 5};
	jintArray r = (*e)->NewIntArray(e, 5);
	(*e)->SetIntArrayRegion(e, r, 0, 5, v);
	return r;
}

F(jintArray, returnIntArrayCritical)(JNIEnv *e, jobject o) {
	jintArray r = (*e)->NewIntArray(e, 5);
	jint *p = (*e)->GetPrimitiveArrayCritical(e, r, NULL);
	for (int i = 0; i < 5; i++) p[i] = (i + 1) * 10;
	(*e)->ReleasePrimitiveArrayCritical(e, r, p, 0);
	return r;
}

F(jobjectArray, returnStringArray)(JNIEnv *e, jobject o) {
	const char *v[] = {"one", "two", "three"};
	jobjectArray r = (*e)->NewObjectArray(e, 3, (*e)->FindClass(e, "java/lang/String"), NULL);
	for (int i = 0; i < 3; i++) (*e)->SetObjectArrayElement(e, r, i, S(v[i]));
	return r;
}

F(jint, accessIntArrayCritical)(JNIEnv *e, jobject o, jintArray a) {
	jsize n = (*e)->GetArrayLength(e, a);
	jint s = 0, *p = (*e)->GetPrimitiveArrayCritical(e, a, NULL);
	for (jsize i = 0; i < n; i++) s += p[i];
	(*e)->ReleasePrimitiveArrayCritical(e, a, p, JNI_ABORT);
	return s;
}

F(jstring, accessStringArray)(JNIEnv *e, jobject o, jobjectArray a) {
	jstring r = S("");
	for (jsize i = 0; i < (*e)->GetArrayLength(e, a); i++) r = cat(e, r, (*e)->GetObjectArrayElement(e, a, i));
	return r;
}

F(jint, accessStaticIntField)(JNIEnv *e, jobject o) {
	jclass c = (*e)->GetObjectClass(e, o);
	jfieldID f = (*e)->GetStaticFieldID(e, c, "staticIntField", "I");
	jint v = (*e)->GetStaticIntField(e, c, f);
	(*e)->SetStaticIntField(e, c, f, v + 111);
	return v;
}

F(jstring, accessStaticStringField)(JNIEnv *e, jobject o) {
	jclass c = (*e)->GetObjectClass(e, o);
	jfieldID f = (*e)->GetStaticFieldID(e, c, "staticStringField", "Ljava/lang/String;");
	jstring v = (*e)->GetStaticObjectField(e, c, f);
	(*e)->SetStaticObjectField(e, c, f, cat(e, v, S(" changed natively")));
	return v;
}

F(jint, accessIntField)(JNIEnv *e, jobject o) {
	jfieldID f = (*e)->GetFieldID(e, (*e)->GetObjectClass(e, o), "intField", "I");
	jint v = (*e)->GetIntField(e, o, f);
	(*e)->SetIntField(e, o, f, v + 111);
	return v;
}

F(jstring, accessStringField)(JNIEnv *e, jobject o) {
	jfieldID f = (*e)->GetFieldID(e, (*e)->GetObjectClass(e, o), "stringField", "Ljava/lang/String;");
	jstring v = (*e)->GetObjectField(e, o, f);
	(*e)->SetObjectField(e, o, f, cat(e, v, S(" changed natively")));
	return v;
}

F(jint, accessCallbackInt)(JNIEnv *e, jobject o) { return (*e)->CallIntMethod(e, o, M("callbackInt", "(I)I"), 42); }
F(jint, accessCallbackIntInt)(JNIEnv *e, jobject o) { return (*e)->CallIntMethod(e, o, M("callbackInt", "(II)I"), 4, 2); }
F(jstring, accessCallbackString)(JNIEnv *e, jobject o) {
	return (*e)->CallObjectMethod(e, o, M("callbackString", "(Ljava/lang/String;)Ljava/lang/String;"), S("from native"));
}
F(jstring, accessCallbackStringString)(JNIEnv *e, jobject o) {
	return (*e)->CallObjectMethod(e, o, M("callbackString", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;"), S("first"), S("second"));
}
