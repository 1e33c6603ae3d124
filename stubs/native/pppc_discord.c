/*
 * Stand-in for the native library pppc_discord (the app's JNI layer over the chat-presence SDK,
 * not served): the natives of com.dalmeto.sdk.discord (DiscordClient, RichPresence, Activity,
 * Button), built for the host by the Maven build. No network: the client takes any non-empty token,
 * connects at once (Connecting, Connected, Ready), and shows a presence by logging it through
 * android.util.Log (tag pppc_discord). As the SDK does, results and status changes are delivered
 * from the callback pump (native_callbacks).
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define NAME(c, m) Java_com_dalmeto_sdk_discord_##c##_##m
#define MAX_BUTTONS 8

typedef struct { char *label, *url; } button_t;
typedef struct {
    jlong app_id, start;
    jint type;
    char *name, *state, *details, *small_image, *large_image;
    int nbuttons;
    button_t buttons[MAX_BUTTONS];
} activity_t;

/* a queued callback: a result (callback != NULL) or a status change */
typedef struct event { jobject callback; int success; const char *error; int status, cerror; struct event *next; } event_t;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static event_t *head, *tail;
static int status; /* ClientStatus code: 0 Disconnected */
static char *token;

static char *dup_str(JNIEnv *env, jstring s) {
    if (s == NULL) return NULL;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    char *d = strdup(c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return d;
}

static void set_str(JNIEnv *env, char **field, jstring s) {
    free(*field);
    *field = dup_str(env, s);
}

static jstring new_str(JNIEnv *env, const char *s, int empty_if_null) {
    return s == NULL && !empty_if_null ? NULL : (*env)->NewStringUTF(env, s == NULL ? "" : s);
}

static void log_line(JNIEnv *env, const char *text) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "pppc_discord"), (*env)->NewStringUTF(env, text));
}

static void post(JNIEnv *env, jobject callback, int success, const char *error, int new_status, int cerror) {
    event_t *e = calloc(1, sizeof(event_t));
    e->callback = callback == NULL ? NULL : (*env)->NewGlobalRef(env, callback);
    e->success = success;
    e->error = error;
    e->status = new_status;
    e->cerror = cerror;
    pthread_mutex_lock(&lock);
    if (tail) tail->next = e; else head = e;
    tail = e;
    pthread_mutex_unlock(&lock);
}

static void release_button(button_t *b) {
    free(b->label);
    free(b->url);
}

/* DiscordClient */

JNIEXPORT void JNICALL NAME(DiscordClient, native_1init)(JNIEnv *env, jobject thiz) {
    log_line(env, "client initialized");
}

JNIEXPORT void JNICALL NAME(DiscordClient, native_1updateToken)(JNIEnv *env, jobject thiz, jint type, jstring t, jobject callback) {
    pthread_mutex_lock(&lock);
    free(token);
    token = dup_str(env, t);
    int ok = token != NULL && token[0] != 0;
    pthread_mutex_unlock(&lock);
    if (callback != NULL) post(env, callback, ok, ok ? "" : "invalid token", 0, 0);
}

JNIEXPORT void JNICALL NAME(DiscordClient, native_1connect)(JNIEnv *env, jobject thiz) {
    if (token == NULL || token[0] == 0) {
        post(env, NULL, 0, NULL, 0, 1); /* Disconnected, ConnectionFailed */
        return;
    }
    post(env, NULL, 0, NULL, 1, 0);
    post(env, NULL, 0, NULL, 2, 0);
    post(env, NULL, 0, NULL, 3, 0);
}

JNIEXPORT void JNICALL NAME(DiscordClient, native_1disconnect)(JNIEnv *env, jobject thiz) {
    pthread_mutex_lock(&lock);
    event_t *e = head;
    head = tail = NULL;
    status = 0;
    pthread_mutex_unlock(&lock);
    while (e) {
        event_t *next = e->next;
        if (e->callback) (*env)->DeleteGlobalRef(env, e->callback);
        free(e);
        e = next;
    }
    log_line(env, "disconnected");
}

JNIEXPORT jint JNICALL NAME(DiscordClient, native_1status)(JNIEnv *env, jobject thiz) {
    return status;
}

JNIEXPORT void JNICALL NAME(DiscordClient, native_1update_1rich_1presence)(JNIEnv *env, jobject thiz, jlong ptr, jobject callback) {
    activity_t *a = (activity_t *) (intptr_t) ptr;
    if (status != 3) {
        post(env, callback, 0, "not connected", 0, 0);
        return;
    }
    char text[1024];
    int n = snprintf(text, sizeof text, "presence: name=%s, state=%s, details=%s, largeImage=%s, type=%d, buttons=[",
                     a->name ? a->name : "", a->state ? a->state : "", a->details ? a->details : "",
                     a->large_image ? a->large_image : "", a->type);
    for (int i = 0; i < a->nbuttons && n < (int) sizeof text; i++) {
        n += snprintf(text + n, sizeof text - n, "%s%s %s", i ? ", " : "",
                      a->buttons[i].label ? a->buttons[i].label : "", a->buttons[i].url ? a->buttons[i].url : "");
    }
    if (n < (int) sizeof text) snprintf(text + n, sizeof text - n, "]");
    log_line(env, text);
    post(env, callback, 1, "", 0, 0);
}

/* Runs the queued callbacks (those queued while they run wait for the next pump). */
JNIEXPORT void JNICALL NAME(DiscordClient, native_1callbacks)(JNIEnv *env, jobject thiz) {
    pthread_mutex_lock(&lock);
    event_t *e = head;
    head = tail = NULL;
    pthread_mutex_unlock(&lock);
    jclass client = (*env)->GetObjectClass(env, thiz);
    jclass result = (*env)->FindClass(env, "com/dalmeto/sdk/discord/ClientResult");
    jmethodID create = (*env)->GetMethodID(env, result, "<init>", "(ZILjava/lang/String;)V");
    while (e) {
        event_t *next = e->next;
        if (e->callback) {
            jobject r = (*env)->NewObject(env, result, create, (jboolean) e->success, e->success ? 0 : 1,
                                          (*env)->NewStringUTF(env, e->error));
            jclass type = (*env)->GetObjectClass(env, e->callback);
            (*env)->CallVoidMethod(env, e->callback, (*env)->GetMethodID(env, type, "run", "(Ljava/lang/Object;)V"), r);
            (*env)->DeleteGlobalRef(env, e->callback);
        } else {
            status = e->status;
            (*env)->CallStaticVoidMethod(env, client, (*env)->GetStaticMethodID(env, client, "onStatusChanged", "(III)V"),
                                         e->status, e->cerror, 0);
        }
        free(e);
        if ((*env)->ExceptionCheck(env)) { /* a callback threw: it goes to the caller, the rest are dropped */
            for (e = next; e; e = next) {
                next = e->next;
                if (e->callback) (*env)->DeleteGlobalRef(env, e->callback);
                free(e);
            }
            return;
        }
        e = next;
    }
}

/* RichPresence, Activity, Button */

JNIEXPORT jlong JNICALL NAME(RichPresence, native_1create_1activity)(JNIEnv *env, jclass c, jlong instance) {
    return (jlong) (intptr_t) calloc(1, sizeof(activity_t));
}

JNIEXPORT jlong JNICALL NAME(RichPresence, native_1create_1button)(JNIEnv *env, jclass c, jlong instance) {
    return (jlong) (intptr_t) calloc(1, sizeof(button_t));
}

#define A ((activity_t *) (intptr_t) ptr)
#define B ((button_t *) (intptr_t) ptr)
#define STRING_FIELD(cls, type, field, getter, setter, empty) \
    JNIEXPORT jstring JNICALL NAME(cls, getter)(JNIEnv *env, jobject o, jlong ptr) { return new_str(env, type->field, empty); } \
    JNIEXPORT void JNICALL NAME(cls, setter)(JNIEnv *env, jobject o, jlong ptr, jstring v) { set_str(env, &type->field, v); }

STRING_FIELD(Activity, A, name, native_1get_1name, native_1set_1name, 1)
STRING_FIELD(Activity, A, state, native_1get_1state, native_1set_1state, 1)
STRING_FIELD(Activity, A, details, native_1get_1details, native_1set_1details, 1)
STRING_FIELD(Activity, A, large_image, native_1get_1large_1image, native_1set_1large_1image, 1)
STRING_FIELD(Button, B, label, native_1get_1label, native_1set_1label, 0)
STRING_FIELD(Button, B, url, native_1get_1url, native_1set_1url, 0)

JNIEXPORT void JNICALL NAME(Activity, native_1set_1small_1image)(JNIEnv *env, jobject o, jlong ptr, jstring v) { set_str(env, &A->small_image, v); }
JNIEXPORT jlong JNICALL NAME(Activity, native_1get_1application_1id)(JNIEnv *env, jobject o, jlong ptr) { return A->app_id; }
JNIEXPORT void JNICALL NAME(Activity, native_1set_1application_1id)(JNIEnv *env, jobject o, jlong ptr, jlong v) { A->app_id = v; }
JNIEXPORT jint JNICALL NAME(Activity, native_1get_1type)(JNIEnv *env, jobject o, jlong ptr) { return A->type; }
JNIEXPORT void JNICALL NAME(Activity, native_1set_1type)(JNIEnv *env, jobject o, jlong ptr, jint v) { A->type = v; }
JNIEXPORT jlong JNICALL NAME(Activity, native_1get_1start_1timestamp)(JNIEnv *env, jobject o, jlong ptr) { return A->start; }
JNIEXPORT void JNICALL NAME(Activity, native_1set_1start_1timestamp)(JNIEnv *env, jobject o, jlong ptr, jlong v) { A->start = v; }

/* The activity keeps a copy of the button, as the SDK does. */
JNIEXPORT void JNICALL NAME(Activity, native_1add_1button)(JNIEnv *env, jobject o, jlong ptr, jlong button) {
    button_t *b = (button_t *) (intptr_t) button;
    if (A->nbuttons == MAX_BUTTONS) return;
    A->buttons[A->nbuttons].label = b->label ? strdup(b->label) : NULL;
    A->buttons[A->nbuttons].url = b->url ? strdup(b->url) : NULL;
    A->nbuttons++;
}

/* New button handles, copies of the activity's buttons, each to be released by its wrapper. */
JNIEXPORT jlongArray JNICALL NAME(Activity, native_1get_1buttons)(JNIEnv *env, jobject o, jlong ptr) {
    jlong handles[MAX_BUTTONS];
    for (int i = 0; i < A->nbuttons; i++) {
        button_t *b = calloc(1, sizeof(button_t));
        b->label = A->buttons[i].label ? strdup(A->buttons[i].label) : NULL;
        b->url = A->buttons[i].url ? strdup(A->buttons[i].url) : NULL;
        handles[i] = (jlong) (intptr_t) b;
    }
    jlongArray array = (*env)->NewLongArray(env, A->nbuttons);
    (*env)->SetLongArrayRegion(env, array, 0, A->nbuttons, handles);
    return array;
}

JNIEXPORT void JNICALL NAME(Activity, native_1release)(JNIEnv *env, jobject o, jlong ptr) {
    free(A->name); free(A->state); free(A->details); free(A->small_image); free(A->large_image);
    for (int i = 0; i < A->nbuttons; i++) release_button(&A->buttons[i]);
    free(A);
}

JNIEXPORT void JNICALL NAME(Button, native_1release)(JNIEnv *env, jobject o, jlong ptr) {
    release_button(B);
    free(B);
}
