/* Stand-in for the FileMaker host's native plug-in bridge library: the JNI functions that
 * com.nortetix.fmkit.PluginBridge calls while a plug-in loads, registers its functions and runs
 * them. Function registrations are handed to the Java host (com.nortetix.fmkit.HostExample);
 * windows, event loops and native memory do not exist here. */
#include <jni.h>
#include <unistd.h>
#include <sys/syscall.h>

static void callHost(JNIEnv *env, const char *method, const char *signature, jstring pluginId, jshort functionId,
                     jstring name, jstring functionSignature, jint minArgs, jint maxArgs, jint flags, int registering) {
    jclass host = (*env)->FindClass(env, "com/nortetix/fmkit/HostExample");
    if (host == NULL) {
        (*env)->ExceptionClear(env);
        return; /* no host class: registrations are dropped */
    }
    jmethodID m = (*env)->GetStaticMethodID(env, host, method, signature);
    if (m == NULL) {
        (*env)->ExceptionClear(env);
        return;
    }
    if (registering) {
        (*env)->CallStaticVoidMethod(env, host, m, pluginId, functionId, name, functionSignature, minArgs, maxArgs, flags);
    } else {
        (*env)->CallStaticVoidMethod(env, host, m, pluginId, functionId);
    }
}

JNIEXPORT jlong JNICALL Java_com_nortetix_fmkit_PluginBridge__1getCurrentThreadId(JNIEnv *env, jclass cls) {
    return (jlong) syscall(SYS_gettid);
}

JNIEXPORT void JNICALL Java_com_nortetix_fmkit_PluginBridge__1registerFunction(JNIEnv *env, jobject bridge, jstring pluginId,
        jshort functionId, jstring name, jstring signature, jint minArgs, jint maxArgs, jint flags) {
    callHost(env, "functionRegistered", "(Ljava/lang/String;SLjava/lang/String;Ljava/lang/String;III)V",
             pluginId, functionId, name, signature, minArgs, maxArgs, flags, 1);
}

JNIEXPORT void JNICALL Java_com_nortetix_fmkit_PluginBridge__1unregisterFunction(JNIEnv *env, jobject bridge, jstring pluginId,
        jshort functionId) {
    callHost(env, "functionUnregistered", "(Ljava/lang/String;S)V", pluginId, functionId, NULL, NULL, 0, 0, 0, 0);
}

/* No windows exist on this host. */
JNIEXPORT jlong JNICALL Java_com_nortetix_fmkit_PluginBridge__1getThreadWindowReference(JNIEnv *env, jclass cls) {
    return 0;
}

JNIEXPORT jlong JNICALL Java_com_nortetix_fmkit_PluginBridge__1getFrontWindowReference(JNIEnv *env, jclass cls) {
    return 0;
}

JNIEXPORT jlong JNICALL Java_com_nortetix_fmkit_PluginBridge__1getWindowOwnerReference(JNIEnv *env, jclass cls) {
    return 0;
}

/* Parameter and result data live on the Java side (FMData), so there is no native memory to free. */
JNIEXPORT void JNICALL Java_com_nortetix_fmkit_PluginBridge__1clearMemory(JNIEnv *env, jclass cls) {
}
