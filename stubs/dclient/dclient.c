/*
 * Stand-in for the native side of the library (libJClient.so). It holds no logic of its own:
 * JNI_OnLoad asks the stand-in's Java class novell.jclient.DClientBindings which native methods
 * to serve and where, and registers for each one a libffi closure that forwards the call,
 * arguments unchanged, to a static Java method of the stand-in (an instance method's receiver
 * goes first). A Java exception thrown there stays pending and reaches the caller as it would
 * from real native code.
 */
#include <jni.h>
#include <ffi.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
	jclass target;
	jmethodID method;
	char ret;          /* JNI type letter of the result, 'L' for any reference */
	char *args;        /* JNI type letters of the Java arguments */
	int isStatic;      /* a static native drops its jclass argument */
	ffi_cif cif;
	ffi_type **types;
} binding;

static char letter(const char **sig)
{
	char c = **sig;
	if (c == '[') {
		while (**sig == '[') (*sig)++;
		letter(sig);
		return 'L';
	}
	if (c == 'L') {
		*sig = strchr(*sig, ';') + 1;
		return 'L';
	}
	(*sig)++;
	return c;
}

static ffi_type *ffiType(char c)
{
	switch (c) {
	case 'Z': return &ffi_type_uint8;
	case 'B': return &ffi_type_sint8;
	case 'S': return &ffi_type_sint16;
	case 'I': return &ffi_type_sint32;
	case 'J': return &ffi_type_sint64;
	case 'V': return &ffi_type_void;
	default: return &ffi_type_pointer;
	}
}

static void forward(ffi_cif *cif, void *ret, void **args, void *data)
{
	binding *b = data;
	JNIEnv *env = *(JNIEnv **) args[0];
	int n = strlen(b->args), i, k = 0;
	jvalue jv[n + 1];
	if (!b->isStatic) jv[k++].l = *(jobject *) args[1];
	for (i = 0; i < n; i++, k++) {
		void *a = args[i + 2];
		switch (b->args[i]) {
		case 'Z': jv[k].z = *(jboolean *) a; break;
		case 'B': jv[k].b = *(jbyte *) a; break;
		case 'S': jv[k].s = *(jshort *) a; break;
		case 'I': jv[k].i = *(jint *) a; break;
		case 'J': jv[k].j = *(jlong *) a; break;
		default: jv[k].l = *(jobject *) a;
		}
	}
	switch (b->ret) {
	case 'V': (*env)->CallStaticVoidMethodA(env, b->target, b->method, jv); break;
	case 'Z': *(ffi_arg *) ret = (*env)->CallStaticBooleanMethodA(env, b->target, b->method, jv); break;
	case 'I': *(ffi_sarg *) ret = (*env)->CallStaticIntMethodA(env, b->target, b->method, jv); break;
	case 'J': *(jlong *) ret = (*env)->CallStaticLongMethodA(env, b->target, b->method, jv); break;
	default: *(jobject *) ret = (*env)->CallStaticObjectMethodA(env, b->target, b->method, jv);
	}
}

/* Registers one native: owner, name and signature, and the stand-in's class and method. */
static int bind(JNIEnv *env, jclass owner, const char *name, const char *sig, jboolean isStatic,
		jclass target, const char *targetSig)
{
	binding *b = calloc(1, sizeof(binding));
	const char *p = sig + 1;
	int n = 0;
	void *code;
	ffi_closure *closure;
	JNINativeMethod method;
	b->args = calloc(strlen(sig), 1);
	while (*p != ')') b->args[n++] = letter(&p);
	p++;
	b->ret = letter(&p);
	b->isStatic = isStatic;
	b->target = (*env)->NewGlobalRef(env, target);
	b->method = (*env)->GetStaticMethodID(env, target, name, targetSig);
	if (b->method == NULL) return -1;
	b->types = calloc(n + 2, sizeof(ffi_type *));
	b->types[0] = b->types[1] = &ffi_type_pointer;
	for (int i = 0; i < n; i++) b->types[i + 2] = ffiType(b->args[i]);
	closure = ffi_closure_alloc(sizeof(ffi_closure), &code);
	if (ffi_prep_cif(&b->cif, FFI_DEFAULT_ABI, n + 2, ffiType(b->ret), b->types) != FFI_OK
			|| ffi_prep_closure_loc(closure, &b->cif, forward, b, code) != FFI_OK)
		return -1;
	method.name = (char *) name;
	method.signature = (char *) sig;
	method.fnPtr = code;
	return (*env)->RegisterNatives(env, owner, &method, 1);
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
	JNIEnv *env;
	jclass bindings;
	jmethodID list;
	jobjectArray rows;
	jsize i, count;
	if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_8) != JNI_OK) return JNI_ERR;
	bindings = (*env)->FindClass(env, "novell/jclient/DClientBindings");
	if (bindings == NULL) return JNI_ERR;
	list = (*env)->GetStaticMethodID(env, bindings, "bindings", "()[[Ljava/lang/Object;");
	rows = (*env)->CallStaticObjectMethod(env, bindings, list);
	if (rows == NULL) return JNI_ERR;
	count = (*env)->GetArrayLength(env, rows);
	for (i = 0; i < count; i++) {
		jobjectArray row = (*env)->GetObjectArrayElement(env, rows, i);
		jobject owner = (*env)->GetObjectArrayElement(env, row, 0);
		jstring name = (*env)->GetObjectArrayElement(env, row, 1);
		jstring sig = (*env)->GetObjectArrayElement(env, row, 2);
		jobject isStatic = (*env)->GetObjectArrayElement(env, row, 3);
		jobject target = (*env)->GetObjectArrayElement(env, row, 4);
		jstring targetSig = (*env)->GetObjectArrayElement(env, row, 5);
		const char *n = (*env)->GetStringUTFChars(env, name, NULL);
		const char *s = (*env)->GetStringUTFChars(env, sig, NULL);
		const char *t = (*env)->GetStringUTFChars(env, targetSig, NULL);
		jboolean st = (*env)->CallBooleanMethod(env, isStatic,
			(*env)->GetMethodID(env, (*env)->GetObjectClass(env, isStatic), "booleanValue", "()Z"));
		if (bind(env, owner, strdup(n), strdup(s), st, target, t) != 0) return JNI_ERR;
		(*env)->ReleaseStringUTFChars(env, name, n);
		(*env)->ReleaseStringUTFChars(env, sig, s);
		(*env)->ReleaseStringUTFChars(env, targetSig, t);
		(*env)->DeleteLocalRef(env, row);
	}
	return JNI_VERSION_1_8;
}
