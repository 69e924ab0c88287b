/* Stand-in for the native live publisher (libnative-lib) that com.example.livelibrary.JNIMapper
 * loads: there is no encoder or streaming server here, so it keeps the publishing state, counts
 * the video frames and audio bytes it is handed (JNIMapper.EncodeVideo, AudioHelper.EncodeAudio)
 * and sends nothing. */
#include <jni.h>

static int publishing;
static long frames;
static long audio_bytes;
static jobject exception_callback;

JNIEXPORT void JNICALL Java_com_example_livelibrary_JNIMapper_startPublish(JNIEnv *env, jclass cls,
        jstring url, jint w, jint h, jint audio_encode, jint bit, jint fps) {
    publishing = 1;
    frames = 0;
    audio_bytes = 0;
}

JNIEXPORT void JNICALL Java_com_example_livelibrary_JNIMapper_EncodeVideo(JNIEnv *env, jclass cls,
        jbyteArray buffer, jint w, jint h) {
    if (publishing) {
        frames++;
    }
}

JNIEXPORT void JNICALL Java_com_example_livelibrary_AudioHelper_EncodeAudio(JNIEnv *env, jobject obj,
        jbyteArray buffer) {
    if (publishing && buffer != NULL) {
        audio_bytes += (*env)->GetArrayLength(env, buffer);
    }
}

JNIEXPORT void JNICALL Java_com_example_livelibrary_JNIMapper_setExceptionCallback(JNIEnv *env, jclass cls,
        jobject callback) {
    if (exception_callback != NULL) {
        (*env)->DeleteGlobalRef(env, exception_callback);
    }
    exception_callback = callback == NULL ? NULL : (*env)->NewGlobalRef(env, callback);
}

JNIEXPORT void JNICALL Java_com_example_livelibrary_JNIMapper_stopPublish(JNIEnv *env, jclass cls) {
    publishing = 0;
}
