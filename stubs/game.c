/* Stand-in for the game's native side (the Cocos2d-x C++ game): the callbacks that FullActivity
   declares, each reporting what the game received through android.util.Log under the tag "Game". */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *callback, int value) {
    char msg[64];
    snprintf(msg, sizeof msg, value < 0 ? "%s" : "%s %d", callback, value);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "Game"), (*env)->NewStringUTF(env, msg));
}

JNIEXPORT void JNICALL Java_com_talritia_ben10familygenius_google_FullActivity_videoMsg(JNIEnv *env, jobject self, jint loaded) {
    report(env, "videoMsg", loaded);
}

JNIEXPORT void JNICALL Java_com_talritia_ben10familygenius_google_FullActivity_interstitialMsg(JNIEnv *env, jobject self, jint loaded) {
    report(env, "interstitialMsg", loaded);
}

JNIEXPORT void JNICALL Java_com_talritia_ben10familygenius_google_FullActivity_rewardedVideoCallBack(JNIEnv *env, jobject self, jint rewarded) {
    report(env, "rewardedVideoCallBack", rewarded);
}

JNIEXPORT void JNICALL Java_com_talritia_ben10familygenius_google_FullActivity_closeInterstitialCallBack(JNIEnv *env, jobject self) {
    report(env, "closeInterstitialCallBack", -1);
}
