/*
 * Stand-in for the product's native CSG library "d3native" (not available here), loaded by
 * com.belmeza.csg.WVxLibrary, and for the host program's callbacks com.belmeza.bean.Simulation.fire*.
 *
 * Plain: every solid is kept as its bounding box in its own coordinates. Handles are real allocations,
 * parametric shapes keep their bounds, pieces and tools copy their shape's bounds, a workspace reports work
 * when an active tool overlaps an active piece (both placed by RS_setTransform), a plane splits a piece's
 * bounds in two, triangle counts are those of the shape tessellated to the given tolerance. Nothing is
 * drawn and no material is removed. The host callbacks print one line each on stdout.
 *
 * Built by the Maven build: gcc -shared -fPIC -I<jdk>/include -I<jdk>/include/linux -o libd3native.so
 */
#include <jni.h>
#include <math.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <sys/statvfs.h>

#define LIB(name) Java_com_belmeza_csg_WVxLibrary_##name
#define MIN_SEGMENTS 8
#define MAX_SEGMENTS 256

typedef struct
{
    float min[3];
    float max[3];
} Box;

typedef struct
{
    float *xy;
    int count;
} Points;

typedef struct WorkSpace WorkSpace;

/* A parametric shape, a piece, a tool or a triangle shaper */
typedef struct
{
    Box box;
    float radius;           /* round shapes: radius, 0 otherwise */
    int kind;               /* 'B'ox, 'R'hombus, c'Y'linder, 'C'one, 'S'phere, 'E'xtrusion, re'V'olution, 'T'riangles */
    long edges;             /* extrusion/revolution: profile edges; triangle shaper: faces */
    long triangles;
    float m[16];            /* column-major world transform */
    int active;
    int skip;
    int toolColors;
    float color[3];
    float sweptGap;
    char *id;
    WorkSpace *workSpace;
} Solid;

/* A profile list: lines and arcs, kept as the points of their bounds and their edge count */
typedef struct
{
    Points bounds;
    long edges;
} Profiles;

typedef struct
{
    Points points;
    Points *parts;
    int partCount;
} Splitter;

struct WorkSpace
{
    float tolerance;
    Solid **pieces;
    char **names;
    int pieceCount;
    Solid **tools;
    int toolCount;
};

static int testKey;

/* ---------------------------------------------------------------- helpers */

static void *handle(jlong h)
{
    return (void *)(intptr_t)h;
}

static jlong toHandle(void *p)
{
    return (jlong)(intptr_t)p;
}

static void addPoint(Points *points, float x, float y)
{
    points->xy = realloc(points->xy, sizeof(float) * 2 * (points->count + 1));
    points->xy[2 * points->count] = x;
    points->xy[2 * points->count + 1] = y;
    points->count++;
}

static void copyPoints(Points *to, const Points *from)
{
    to->count = from->count;
    to->xy = malloc(sizeof(float) * 2 * (from->count + 1));
    if (from->count > 0)
        memcpy(to->xy, from->xy, sizeof(float) * 2 * from->count);
}

static void emptyBox(Box *box)
{
    for (int i = 0; i < 3; i++)
    {
        box->min[i] = INFINITY;
        box->max[i] = -INFINITY;
    }
}

static void growBox(Box *box, float x, float y, float z)
{
    float p[3] = { x, y, z };
    for (int i = 0; i < 3; i++)
    {
        if (p[i] < box->min[i])
            box->min[i] = p[i];
        if (p[i] > box->max[i])
            box->max[i] = p[i];
    }
}

static int overlaps(const Box *a, const Box *b)
{
    for (int i = 0; i < 3; i++)
        if (a->max[i] <= b->min[i] || a->min[i] >= b->max[i])
            return 0;
    return 1;
}

static float volume(const Box *box)
{
    return (box->max[0] - box->min[0]) * (box->max[1] - box->min[1]) * (box->max[2] - box->min[2]);
}

static void corner(const Box *box, int i, float p[3])
{
    p[0] = (i & 1) ? box->max[0] : box->min[0];
    p[1] = (i & 2) ? box->max[1] : box->min[1];
    p[2] = (i & 4) ? box->max[2] : box->min[2];
}

/* Bounds of a box placed by a column-major transform */
static void worldBox(const Solid *s, Box *out)
{
    float p[3];
    const float *m = s->m;
    emptyBox(out);
    for (int i = 0; i < 8; i++)
    {
        corner(&s->box, i, p);
        growBox(out, m[0] * p[0] + m[4] * p[1] + m[8] * p[2] + m[12],
                     m[1] * p[0] + m[5] * p[1] + m[9] * p[2] + m[13],
                     m[2] * p[0] + m[6] * p[1] + m[10] * p[2] + m[14]);
    }
}

/* Segments of a circle of this radius whose chords stay within the tolerance */
static int segments(float radius, float tolerance)
{
    int n = MAX_SEGMENTS;
    if (tolerance > 0 && radius > 0)
        n = (tolerance >= radius) ? MIN_SEGMENTS : (int)ceil(M_PI / acos(1.0 - tolerance / radius));
    return (n < MIN_SEGMENTS) ? MIN_SEGMENTS : (n > MAX_SEGMENTS) ? MAX_SEGMENTS : n;
}

static long countTriangles(const Solid *s, float tolerance)
{
    int n = segments(s->radius, tolerance);
    switch (s->kind)
    {
        case 'B':
        case 'R':
            return 12;
        case 'Y':
            return 4L * n - 4;
        case 'C':
            return 2L * n - 2;
        case 'S':
            return (long)n * n;
        case 'E':
            return 4 * s->edges - 4;
        case 'V':
            return 2 * s->edges * n;
        default:
            return s->edges;
    }
}

static Solid *newSolid(int kind)
{
    Solid *s = calloc(1, sizeof(Solid));
    s->kind = kind;
    s->active = 1;
    s->m[0] = s->m[5] = s->m[10] = s->m[15] = 1;
    emptyBox(&s->box);
    return s;
}

/* A piece or a tool: its own copy of the shape, tessellated to the tolerance */
static Solid *copySolid(const Solid *shape, float tolerance)
{
    Solid *s = newSolid(shape->kind);
    s->box = shape->box;
    s->radius = shape->radius;
    s->edges = shape->edges;
    s->triangles = countTriangles(shape, tolerance);
    return s;
}

static void freeSolid(Solid *s)
{
    free(s->id);
    free(s);
}

static void removeFrom(Solid **list, char **names, int *count, Solid *s)
{
    for (int i = 0; i < *count; i++)
        if (list[i] == s)
        {
            if (names != NULL)
            {
                free(names[i]);
                memmove(names + i, names + i + 1, sizeof(char *) * (*count - i - 1));
            }
            memmove(list + i, list + i + 1, sizeof(Solid *) * (*count - i - 1));
            (*count)--;
            return;
        }
}

static jstring newString(JNIEnv *env, const char *text)
{
    return (*env)->NewStringUTF(env, text);
}

/* Prints one line through System.out, so it keeps its place among the Java output */
static void println(JNIEnv *env, const char *line)
{
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jfieldID outField = (system != NULL) ? (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;") : NULL;
    jobject out = (outField != NULL) ? (*env)->GetStaticObjectField(env, system, outField) : NULL;
    if (out == NULL)
    {
        (*env)->ExceptionClear(env);
        printf("%s\n", line);
        fflush(stdout);
        return;
    }
    jmethodID method = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, method, newString(env, line));
}

static char *utf(JNIEnv *env, jstring text)
{
    if (text == NULL)
        return strdup("null");
    const char *chars = (*env)->GetStringUTFChars(env, text, NULL);
    char *copy = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, text, chars);
    return copy;
}

/* ---------------------------------------------------------------- W2PU */

JNIEXPORT void JNICALL LIB(init)(JNIEnv *env, jclass cls, jboolean key)
{
    testKey = key;
}

JNIEXPORT jstring JNICALL LIB(getMachineId)(JNIEnv *env, jclass cls)
{
    char name[256] = "";
    gethostname(name, sizeof(name) - 1);
    return newString(env, name);
}

JNIEXPORT jlong JNICALL LIB(getDiskId)(JNIEnv *env, jclass cls)
{
    struct statvfs fs;
    return (statvfs("/", &fs) == 0) ? (jlong)fs.f_fsid : 0;
}

/* ---------------------------------------------------------------- W2Parametric */

/* Box and rhombus: half extents in x and y, resting on z = 0 with height 2 * zSemi */
static jlong newPrism(int kind, float x, float y, float z)
{
    Solid *s = newSolid(kind);
    growBox(&s->box, -x, -y, 0);
    growBox(&s->box, x, y, 2 * z);
    return toHandle(s);
}

JNIEXPORT jlong JNICALL LIB(newBox)(JNIEnv *env, jclass cls, jfloat x, jfloat y, jfloat z)
{
    return newPrism('B', x, y, z);
}

JNIEXPORT jlong JNICALL LIB(newRhombus)(JNIEnv *env, jclass cls, jfloat x, jfloat y, jfloat z)
{
    return newPrism('R', x, y, z);
}

static jlong newRound(int kind, float radius, float bottom, float top)
{
    Solid *s = newSolid(kind);
    s->radius = radius;
    growBox(&s->box, -radius, -radius, bottom);
    growBox(&s->box, radius, radius, top);
    return toHandle(s);
}

JNIEXPORT jlong JNICALL LIB(newCone)(JNIEnv *env, jclass cls, jfloat radius, jfloat height)
{
    return newRound('C', radius, 0, height);
}

JNIEXPORT jlong JNICALL LIB(newCylinder)(JNIEnv *env, jclass cls, jfloat radius, jfloat height)
{
    return newRound('Y', radius, 0, height);
}

JNIEXPORT jlong JNICALL LIB(newSphere)(JNIEnv *env, jclass cls, jfloat radius)
{
    return newRound('S', radius, -radius, radius);
}

/* A closed profile in x, y extruded along z from 0 to height */
JNIEXPORT jlong JNICALL LIB(newExtrusion)(JNIEnv *env, jclass cls, jlong profile, jfloat height)
{
    Profiles *p = handle(profile);
    if (p == NULL || p->bounds.count == 0)
        return 0;
    Solid *s = newSolid('E');
    s->edges = p->edges;
    for (int i = 0; i < p->bounds.count; i++)
    {
        growBox(&s->box, p->bounds.xy[2 * i], p->bounds.xy[2 * i + 1], 0);
        growBox(&s->box, p->bounds.xy[2 * i], p->bounds.xy[2 * i + 1], height);
    }
    return toHandle(s);
}

/* A profile (x = radius, y = z) turned about z */
JNIEXPORT jlong JNICALL LIB(newRevolution)(JNIEnv *env, jclass cls, jlong profile)
{
    Profiles *p = handle(profile);
    if (p == NULL || p->bounds.count == 0)
        return 0;
    Solid *s = newSolid('V');
    s->edges = p->edges;
    for (int i = 0; i < p->bounds.count; i++)
    {
        float r = fabsf(p->bounds.xy[2 * i]);
        if (r > s->radius)
            s->radius = r;
    }
    for (int i = 0; i < p->bounds.count; i++)
    {
        growBox(&s->box, -s->radius, -s->radius, p->bounds.xy[2 * i + 1]);
        growBox(&s->box, s->radius, s->radius, p->bounds.xy[2 * i + 1]);
    }
    return toHandle(s);
}

/* ---------------------------------------------------------------- Piece, Tool, TriangleShaper, WorkSpace */

JNIEXPORT jlong JNICALL LIB(newPiece)(JNIEnv *env, jclass cls, jlong parametric, jfloat tolerance)
{
    Solid *shape = handle(parametric);
    return (shape != NULL) ? toHandle(copySolid(shape, tolerance)) : 0;
}

JNIEXPORT jlong JNICALL LIB(newPieceTriShaper)(JNIEnv *env, jclass cls, jlong shaper, jfloat tolerance)
{
    Solid *shape = handle(shaper);
    return (shape != NULL && shape->edges > 0) ? toHandle(copySolid(shape, tolerance)) : 0;
}

JNIEXPORT jlong JNICALL LIB(newTool)(JNIEnv *env, jclass cls, jlong parametric, jfloat tolerance)
{
    Solid *shape = handle(parametric);
    return (shape != NULL) ? toHandle(copySolid(shape, tolerance)) : 0;
}

JNIEXPORT jlong JNICALL LIB(newTriangleShaper)(JNIEnv *env, jclass cls)
{
    return toHandle(newSolid('T'));
}

JNIEXPORT jlong JNICALL LIB(newWorkSpace)(JNIEnv *env, jclass cls, jfloat tolerance)
{
    WorkSpace *ws = calloc(1, sizeof(WorkSpace));
    ws->tolerance = tolerance;
    return toHandle(ws);
}

/* ---------------------------------------------------------------- PointList */

JNIEXPORT jlong JNICALL LIB(newPointList)(JNIEnv *env, jclass cls)
{
    return toHandle(calloc(1, sizeof(Points)));
}

JNIEXPORT void JNICALL LIB(PointList_1add)(JNIEnv *env, jclass cls, jlong h, jfloat x, jfloat y)
{
    if (h != 0)
        addPoint(handle(h), x, y);
}

JNIEXPORT jint JNICALL LIB(PointList_1getPointCount)(JNIEnv *env, jclass cls, jlong h)
{
    return (h != 0) ? ((Points *)handle(h))->count : 0;
}

JNIEXPORT jobject JNICALL LIB(PointList_1getPoint)(JNIEnv *env, jclass cls, jlong h, jint index)
{
    Points *points = handle(h);
    if (points == NULL || index < 0 || index >= points->count)
        return NULL;
    jclass type = (*env)->FindClass(env, "com/belmeza/geometry/parametric/utils/W2DPoint");
    if (type == NULL)
        return NULL;
    jmethodID init = (*env)->GetMethodID(env, type, "<init>", "(DD)V");
    return (*env)->NewObject(env, type, init, (jdouble)points->xy[2 * index], (jdouble)points->xy[2 * index + 1]);
}

JNIEXPORT void JNICALL LIB(disposePointList)(JNIEnv *env, jclass cls, jlong h)
{
    Points *points = handle(h);
    if (points != NULL)
    {
        free(points->xy);
        free(points);
    }
}

/* ---------------------------------------------------------------- ConcaveSplitter */

JNIEXPORT jlong JNICALL LIB(newConcaveSplitter)(JNIEnv *env, jclass cls, jlong points)
{
    Splitter *splitter = calloc(1, sizeof(Splitter));
    if (points != 0)
        copyPoints(&splitter->points, handle(points));
    return toHandle(splitter);
}

/* The polygon is kept as one convex part */
JNIEXPORT void JNICALL LIB(ConcaveSplitter_1deconcavize)(JNIEnv *env, jclass cls, jlong h, jboolean skipConvex)
{
    Splitter *splitter = handle(h);
    if (splitter == NULL || splitter->partCount > 0 || splitter->points.count < 3)
        return;
    splitter->parts = calloc(1, sizeof(Points));
    copyPoints(&splitter->parts[0], &splitter->points);
    splitter->partCount = 1;
}

JNIEXPORT jint JNICALL LIB(ConcaveSplitter_1size)(JNIEnv *env, jclass cls, jlong h)
{
    return (h != 0) ? ((Splitter *)handle(h))->partCount : 0;
}

/* A new point list of the part, freed by the caller */
JNIEXPORT jlong JNICALL LIB(ConcaveSplitter_1getPointList)(JNIEnv *env, jclass cls, jlong h, jint index)
{
    Splitter *splitter = handle(h);
    if (splitter == NULL || index < 0 || index >= splitter->partCount)
        return 0;
    Points *points = calloc(1, sizeof(Points));
    copyPoints(points, &splitter->parts[index]);
    return toHandle(points);
}

JNIEXPORT void JNICALL LIB(disposeConcaveSplitter)(JNIEnv *env, jclass cls, jlong h)
{
    Splitter *splitter = handle(h);
    if (splitter == NULL)
        return;
    for (int i = 0; i < splitter->partCount; i++)
        free(splitter->parts[i].xy);
    free(splitter->parts);
    free(splitter->points.xy);
    free(splitter);
}

/* ---------------------------------------------------------------- ProfileList */

JNIEXPORT jlong JNICALL LIB(newProfileList)(JNIEnv *env, jclass cls)
{
    return toHandle(calloc(1, sizeof(Profiles)));
}

JNIEXPORT void JNICALL LIB(ProfileList_1addLine)(JNIEnv *env, jclass cls, jlong h, jfloat sx, jfloat sy, jfloat ex, jfloat ey)
{
    Profiles *p = handle(h);
    if (p == NULL)
        return;
    addPoint(&p->bounds, sx, sy);
    addPoint(&p->bounds, ex, ey);
    p->edges++;
}

/* An arc from s to e of this radius, its centre chosen as W2DArc does; the bounds take its extreme points */
JNIEXPORT void JNICALL LIB(ProfileList_1addArc)(JNIEnv *env, jclass cls, jlong h, jfloat sx, jfloat sy, jfloat ex, jfloat ey,
                                               jfloat ray, jboolean styleMin)
{
    Profiles *p = handle(h);
    if (p == NULL)
        return;
    addPoint(&p->bounds, sx, sy);
    addPoint(&p->bounds, ex, ey);
    double radius = fabs(ray);
    double halfWS = 0.5 * hypot(ex - sx, ey - sy) / radius;
    if (ray == 0 || halfWS > 1)
    {
        p->edges++;
        return;
    }
    double sign = styleMin ? 1 : -1;
    double signedHeight = (ray > 0) ? 1 : -1;
    double alfa = acos(halfWS);
    double alfaO = signedHeight * sign * alfa + atan2(ey - sy, ex - sx);
    double cx = sx + radius * cos(alfaO);
    double cy = sy + radius * sin(alfaO);
    double start = alfaO + M_PI;
    double delta = -signedHeight * (2 * sign * alfa - M_PI);
    double from = (delta > 0) ? start : start + delta;
    double to = (delta > 0) ? start + delta : start;
    for (int k = (int)ceil(from / M_PI_2); k * M_PI_2 <= to; k++)
        addPoint(&p->bounds, (float)(cx + radius * cos(k * M_PI_2)), (float)(cy + radius * sin(k * M_PI_2)));
    p->edges += (long)ceil(fabs(delta) / (2 * M_PI) * MIN_SEGMENTS);
}

JNIEXPORT void JNICALL LIB(disposeProfileList)(JNIEnv *env, jclass cls, jlong h)
{
    Profiles *p = handle(h);
    if (p != NULL)
    {
        free(p->bounds.xy);
        free(p);
    }
}

/* ---------------------------------------------------------------- Piece */

JNIEXPORT void JNICALL LIB(Piece_1updateFaces)(JNIEnv *env, jclass cls, jlong h, jboolean computeTopology)
{
}

/* Nothing to draw under the stand-in GL */
JNIEXPORT void JNICALL LIB(Piece_1render)(JNIEnv *env, jclass cls, jlong h, jint passIndex)
{
}

JNIEXPORT void JNICALL LIB(Piece_1setSkip)(JNIEnv *env, jclass cls, jlong h, jint skip)
{
    if (h != 0)
        ((Solid *)handle(h))->skip = skip;
}

JNIEXPORT jboolean JNICALL LIB(Piece_1isActive)(JNIEnv *env, jclass cls, jlong h)
{
    return (h != 0) && ((Solid *)handle(h))->active;
}

JNIEXPORT void JNICALL LIB(Piece_1setActive)(JNIEnv *env, jclass cls, jlong h, jboolean active)
{
    if (h != 0)
        ((Solid *)handle(h))->active = active;
}

JNIEXPORT jlong JNICALL LIB(Piece_1getTriangleCount)(JNIEnv *env, jclass cls, jlong h)
{
    return (h != 0) ? ((Solid *)handle(h))->triangles : 0;
}

JNIEXPORT jlong JNICALL LIB(Piece_1getMemoryUsage)(JNIEnv *env, jclass cls, jlong h)
{
    return (h != 0) ? (jlong)(sizeof(Solid) + ((Solid *)handle(h))->triangles * 9 * sizeof(float)) : 0;
}

JNIEXPORT void JNICALL LIB(Piece_1setColor)(JNIEnv *env, jclass cls, jlong h, jfloat r, jfloat g, jfloat b)
{
    Solid *s = handle(h);
    if (s != NULL)
    {
        s->color[0] = r;
        s->color[1] = g;
        s->color[2] = b;
    }
}

JNIEXPORT void JNICALL LIB(Piece_1setToolColorsEnabled)(JNIEnv *env, jclass cls, jlong h, jboolean enabled)
{
    if (h != 0)
        ((Solid *)handle(h))->toolColors = enabled;
}

/*
 * Splits the piece by the plane n.x + offset = 0 (piece coordinates): the piece keeps the positive side when
 * 'positive' is set (else the negative one), a new piece takes the other. False when the plane misses the piece.
 */
JNIEXPORT jboolean JNICALL LIB(Piece_1splitPlane)(JNIEnv *env, jclass cls, jlong h, jboolean positive,
                                                jdouble nx, jdouble ny, jdouble nz, jdouble offset, jlongArray result)
{
    Solid *s = handle(h);
    if (s == NULL || result == NULL)
        return JNI_FALSE;
    float c[8][3];
    double d[8];
    int above = 0, below = 0;
    Box sides[2];
    emptyBox(&sides[0]);
    emptyBox(&sides[1]);
    for (int i = 0; i < 8; i++)
    {
        corner(&s->box, i, c[i]);
        d[i] = nx * c[i][0] + ny * c[i][1] + nz * c[i][2] + offset;
        above += (d[i] > 0);
        below += (d[i] < 0);
        if (d[i] >= 0)
            growBox(&sides[0], c[i][0], c[i][1], c[i][2]);
        if (d[i] <= 0)
            growBox(&sides[1], c[i][0], c[i][1], c[i][2]);
    }
    if (above == 0 || below == 0)
        return JNI_FALSE;
    /* where the plane crosses the box's edges */
    for (int i = 0; i < 8; i++)
        for (int bit = 1; bit < 8; bit <<= 1)
        {
            int j = i | bit;
            if ((i & bit) || d[i] * d[j] >= 0)
                continue;
            float t = (float)(d[i] / (d[i] - d[j]));
            float x = c[i][0] + t * (c[j][0] - c[i][0]);
            float y = c[i][1] + t * (c[j][1] - c[i][1]);
            float z = c[i][2] + t * (c[j][2] - c[i][2]);
            growBox(&sides[0], x, y, z);
            growBox(&sides[1], x, y, z);
        }
    float total = volume(&s->box);
    Solid *part = malloc(sizeof(Solid));
    *part = *s;
    part->id = NULL;
    part->workSpace = NULL;
    s->box = sides[positive ? 0 : 1];
    part->box = sides[positive ? 1 : 0];
    /* each side keeps its share of the triangles and gets two more where it was cut */
    long triangles = s->triangles;
    s->triangles = (total > 0) ? (long)ceil(triangles * volume(&s->box) / total) + 2 : triangles;
    part->triangles = (total > 0) ? (long)ceil(triangles * volume(&part->box) / total) + 2 : triangles;
    jlong handles[2] = { h, toHandle(part) };
    (*env)->SetLongArrayRegion(env, result, 0, 2, handles);
    return JNI_TRUE;
}

/*
 * Splits off the part of the piece that holds the point. A stand-in piece is one block (no material is
 * removed), so there is never a separate part: false, nothing split.
 */
JNIEXPORT jboolean JNICALL LIB(Piece_1splitPiece)(JNIEnv *env, jclass cls, jlong h, jfloat x, jfloat y, jfloat z,
                                                jboolean inverse, jlongArray result)
{
    return JNI_FALSE;
}

/* True where the region (piece coordinates) misses the piece's solid */
JNIEXPORT jboolean JNICALL LIB(Piece_1isEmpty)(JNIEnv *env, jclass cls, jlong h, jfloat x1, jfloat y1, jfloat z1,
                                             jfloat x2, jfloat y2, jfloat z2)
{
    Solid *s = handle(h);
    if (s == NULL)
        return JNI_TRUE;
    Box region;
    emptyBox(&region);
    growBox(&region, x1, y1, z1);
    growBox(&region, x2, y2, z2);
    return !overlaps(&region, &s->box);
}

JNIEXPORT void JNICALL LIB(disposePiece)(JNIEnv *env, jclass cls, jlong h)
{
    Solid *s = handle(h);
    if (s == NULL)
        return;
    if (s->workSpace != NULL)
        removeFrom(s->workSpace->pieces, s->workSpace->names, &s->workSpace->pieceCount, s);
    freeSolid(s);
}

/* ---------------------------------------------------------------- RS */

JNIEXPORT void JNICALL LIB(RS_1setTransform)(JNIEnv *env, jclass cls, jlong h, jfloatArray values)
{
    if (h != 0 && values != NULL)
        (*env)->GetFloatArrayRegion(env, values, 0, 16, ((Solid *)handle(h))->m);
}

/* ---------------------------------------------------------------- Tool */

JNIEXPORT void JNICALL LIB(Tool_1setActive)(JNIEnv *env, jclass cls, jlong h, jboolean active)
{
    if (h != 0)
        ((Solid *)handle(h))->active = active;
}

JNIEXPORT jboolean JNICALL LIB(Tool_1isActive)(JNIEnv *env, jclass cls, jlong h)
{
    return (h != 0) && ((Solid *)handle(h))->active;
}

JNIEXPORT void JNICALL LIB(Tool_1setColor)(JNIEnv *env, jclass cls, jlong h, jfloat r, jfloat g, jfloat b)
{
    LIB(Piece_1setColor)(env, cls, h, r, g, b);
}

JNIEXPORT void JNICALL LIB(Tool_1setSweptGap)(JNIEnv *env, jclass cls, jlong h, jfloat sweptGap)
{
    if (h != 0)
        ((Solid *)handle(h))->sweptGap = sweptGap;
}

JNIEXPORT void JNICALL LIB(Tool_1setId)(JNIEnv *env, jclass cls, jlong h, jstring id)
{
    Solid *s = handle(h);
    if (s != NULL)
    {
        free(s->id);
        s->id = utf(env, id);
    }
}

JNIEXPORT void JNICALL LIB(disposeTool)(JNIEnv *env, jclass cls, jlong h)
{
    Solid *s = handle(h);
    if (s == NULL)
        return;
    if (s->workSpace != NULL)
        removeFrom(s->workSpace->tools, NULL, &s->workSpace->toolCount, s);
    freeSolid(s);
}

/* ---------------------------------------------------------------- TriangleShaper */

JNIEXPORT void JNICALL LIB(TriangleShaper_1setBounds)(JNIEnv *env, jclass cls, jlong h, jfloat minX, jfloat minY, jfloat minZ,
                                                    jfloat maxX, jfloat maxY, jfloat maxZ)
{
    Solid *s = handle(h);
    if (s == NULL)
        return;
    emptyBox(&s->box);
    growBox(&s->box, minX, minY, minZ);
    growBox(&s->box, maxX, maxY, maxZ);
}

JNIEXPORT void JNICALL LIB(TriangleShaper_1sort)(JNIEnv *env, jclass cls, jlong h)
{
}

JNIEXPORT void JNICALL LIB(TriangleShaper_1addFace)(JNIEnv *env, jclass cls, jlong h, jfloat x1, jfloat y1, jfloat z1,
                                                  jfloat x2, jfloat y2, jfloat z2, jfloat x3, jfloat y3, jfloat z3)
{
    Solid *s = handle(h);
    if (s == NULL)
        return;
    growBox(&s->box, x1, y1, z1);
    growBox(&s->box, x2, y2, z2);
    growBox(&s->box, x3, y3, z3);
    s->edges++;
}

JNIEXPORT void JNICALL LIB(disposeTriangleShaper)(JNIEnv *env, jclass cls, jlong h)
{
    if (h != 0)
        freeSolid(handle(h));
}

JNIEXPORT void JNICALL LIB(disposeParametric)(JNIEnv *env, jclass cls, jlong h)
{
    if (h != 0)
        freeSolid(handle(h));
}

/* ---------------------------------------------------------------- WorkSpace */

/* True when an active tool, placed where RS_setTransform put it, overlaps an active piece */
JNIEXPORT jboolean JNICALL LIB(WorkSpace_1performWork)(JNIEnv *env, jclass cls, jlong h)
{
    WorkSpace *ws = handle(h);
    if (ws == NULL)
        return JNI_FALSE;
    jboolean work = JNI_FALSE;
    Box tool, piece;
    for (int i = 0; i < ws->toolCount; i++)
    {
        if (!ws->tools[i]->active)
            continue;
        worldBox(ws->tools[i], &tool);
        for (int j = 0; j < ws->pieceCount; j++)
        {
            if (!ws->pieces[j]->active)
                continue;
            worldBox(ws->pieces[j], &piece);
            if (overlaps(&tool, &piece))
                work = JNI_TRUE;
        }
    }
    return work;
}

JNIEXPORT void JNICALL LIB(WorkSpace_1addPiece)(JNIEnv *env, jclass cls, jlong h, jstring name, jlong piece)
{
    WorkSpace *ws = handle(h);
    Solid *s = handle(piece);
    if (ws == NULL || s == NULL || s->workSpace == ws)
        return;
    ws->pieces = realloc(ws->pieces, sizeof(Solid *) * (ws->pieceCount + 1));
    ws->names = realloc(ws->names, sizeof(char *) * (ws->pieceCount + 1));
    ws->pieces[ws->pieceCount] = s;
    ws->names[ws->pieceCount] = utf(env, name);
    ws->pieceCount++;
    s->workSpace = ws;
}

JNIEXPORT void JNICALL LIB(WorkSpace_1removePiece)(JNIEnv *env, jclass cls, jlong h, jlong piece)
{
    WorkSpace *ws = handle(h);
    Solid *s = handle(piece);
    if (ws == NULL || s == NULL || s->workSpace != ws)
        return;
    removeFrom(ws->pieces, ws->names, &ws->pieceCount, s);
    s->workSpace = NULL;
}

JNIEXPORT void JNICALL LIB(WorkSpace_1addTool)(JNIEnv *env, jclass cls, jlong h, jlong tool)
{
    WorkSpace *ws = handle(h);
    Solid *s = handle(tool);
    if (ws == NULL || s == NULL || s->workSpace == ws)
        return;
    ws->tools = realloc(ws->tools, sizeof(Solid *) * (ws->toolCount + 1));
    ws->tools[ws->toolCount++] = s;
    s->workSpace = ws;
}

JNIEXPORT void JNICALL LIB(WorkSpace_1removeTool)(JNIEnv *env, jclass cls, jlong h, jlong tool)
{
    WorkSpace *ws = handle(h);
    Solid *s = handle(tool);
    if (ws == NULL || s == NULL || s->workSpace != ws)
        return;
    removeFrom(ws->tools, NULL, &ws->toolCount, s);
    s->workSpace = NULL;
}

/* Frees the workspace with the pieces and tools it still holds */
JNIEXPORT void JNICALL LIB(disposeWorkSpace)(JNIEnv *env, jclass cls, jlong h)
{
    WorkSpace *ws = handle(h);
    if (ws == NULL)
        return;
    for (int i = 0; i < ws->pieceCount; i++)
    {
        freeSolid(ws->pieces[i]);
        free(ws->names[i]);
    }
    for (int i = 0; i < ws->toolCount; i++)
        freeSolid(ws->tools[i]);
    free(ws->pieces);
    free(ws->names);
    free(ws->tools);
    free(ws);
}

/* ---------------------------------------------------------------- host callbacks (bean.Simulation) */

JNIEXPORT void JNICALL Java_com_belmeza_bean_Simulation_fireSimulationLoaded(JNIEnv *env, jclass cls, jlong h,
                                                                             jstring fileName, jint version)
{
    char *file = utf(env, fileName);
    char line[4096];
    snprintf(line, sizeof(line), "fireSimulationLoaded %lld %s %d", (long long)h, file, (int)version);
    free(file);
    println(env, line);
}

JNIEXPORT void JNICALL Java_com_belmeza_bean_Simulation_fireAxisMotionEnded(JNIEnv *env, jclass cls, jlong h, jint axis)
{
    char line[128];
    snprintf(line, sizeof(line), "fireAxisMotionEnded %lld %d", (long long)h, (int)axis);
    println(env, line);
}

JNIEXPORT void JNICALL Java_com_belmeza_bean_Simulation_fireCollision(JNIEnv *env, jclass cls, jlong h, jint n,
                                                                      jstring h1, jstring h2)
{
    char *a = utf(env, h1);
    char *b = utf(env, h2);
    char line[4096];
    snprintf(line, sizeof(line), "fireCollision %lld %d %s %s", (long long)h, (int)n, a, b);
    free(a);
    free(b);
    println(env, line);
}

JNIEXPORT void JNICALL Java_com_belmeza_bean_Simulation_firePicked(JNIEnv *env, jclass cls, jlong h, jstring name)
{
    char *picked = utf(env, name);
    char line[4096];
    snprintf(line, sizeof(line), "firePicked %lld %s", (long long)h, picked);
    free(picked);
    println(env, line);
}
