/*
 * Stand-in for the China Telecom IAP native library "ndktools" (the vendor's library can't be
 * had). It implements LocalSmsSend's two native methods: the SMS text is the app charge id,
 * transaction id, channel id, vcode and IMSI, each left-padded with zeros (or cut) to the
 * field length LocalSmsSend declares. Built by the build with gcc and the JDK's JNI headers.
 */
#include <jni.h>
#include <string.h>

#define APPCHARGEID_LENGTH 32
#define TRANSACTIONID_LENGTH 32
#define CHANNELID_LENGTH 4
#define VCODE_LENGTH 8
#define IMSI_LENGTH 15
#define SMS_LENGTH (APPCHARGEID_LENGTH + TRANSACTIONID_LENGTH + CHANNELID_LENGTH + VCODE_LENGTH + IMSI_LENGTH)

/* Writes value into out, left-padded with '0' to length; a longer value keeps its last characters. */
static char *put_field(JNIEnv *env, char *out, jstring value, int length)
{
	const char *text = value == NULL ? NULL : (*env)->GetStringUTFChars(env, value, NULL);
	int n = text == NULL ? 0 : (int) strlen(text);
	int pad = length - n;
	int i;
	for (i = 0; i < pad; i++)
		*out++ = '0';
	if (n > 0)
		memcpy(out, text + (pad < 0 ? -pad : 0), pad < 0 ? length : n);
	out += pad < 0 ? length : n;
	if (text != NULL)
		(*env)->ReleaseStringUTFChars(env, value, text);
	return out;
}

static void sms_text(JNIEnv *env, char *sms, jstring appChargeId, jstring transactionId,
		jstring channelId, jstring vcode, jstring imsi)
{
	char *out = sms;
	out = put_field(env, out, appChargeId, APPCHARGEID_LENGTH);
	out = put_field(env, out, transactionId, TRANSACTIONID_LENGTH);
	out = put_field(env, out, channelId, CHANNELID_LENGTH);
	out = put_field(env, out, vcode, VCODE_LENGTH);
	out = put_field(env, out, imsi, IMSI_LENGTH);
	*out = '\0';
}

JNIEXPORT jstring JNICALL Java_com_bralenix_iap_LocalSmsSend_getSmsString(JNIEnv *env, jobject self,
		jstring appChargeId, jstring transactionId, jstring channelId, jstring vcode, jstring vId, jstring imsi)
{
	char sms[SMS_LENGTH + 1];
	sms_text(env, sms, appChargeId, transactionId, channelId, vcode, imsi);
	return (*env)->NewStringUTF(env, sms);
}

JNIEXPORT jbyteArray JNICALL Java_com_bralenix_iap_LocalSmsSend_getSmsData(JNIEnv *env, jobject self,
		jstring appChargeId, jstring transactionId, jstring channelId, jstring vcode, jstring vId, jstring imsi)
{
	char sms[SMS_LENGTH + 1];
	jbyteArray data;
	sms_text(env, sms, appChargeId, transactionId, channelId, vcode, imsi);
	data = (*env)->NewByteArray(env, SMS_LENGTH);
	(*env)->SetByteArrayRegion(env, data, 0, SMS_LENGTH, (const jbyte *) sms);
	return data;
}
