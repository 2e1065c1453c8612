/*
 * libmyscan: the app's own native library. MainActivity loads it in its companion object and
 * declares `external fun crash()`, which ends the process with a native crash.
 */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT void JNICALL
Java_com_cyvinex_consumerscan_activities_MainActivity_crash(JNIEnv *env, jobject thiz)
{
    (void) env;
    (void) thiz;
    abort();
}
