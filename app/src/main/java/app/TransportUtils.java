/*
 * Gathers static helpers: API-level checks, device-feature tests cached in static Boolean fields,
 * argument and state precondition checks, and a field encoding for Parcel data. In that encoding
 * each field starts with an int whose low 16 bits are the field id and whose high 16 bits hold the
 * size, or are all set when the size follows as a second int. Writers produce it through
 * writeHeader, or writeHeaderPlaceholder followed by finishHeader, and readers decode it through
 * readSize and jump past each field by its size. Other helpers wrap Play services Tasks, build
 * ripple drawables, log under a shared tag prefix and cancel pending fingerprint work.
 */
package app;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.PowerManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import app.ui.PhoneNumberTextWatcher;
import app.ui.common.PaintUtils;
import app.ui.common.UiContext;
import app.ui.lock.FingerprintAuthenticator;

import com.google.android.datatransport.runtime.retries.Function;
import com.google.android.datatransport.runtime.retries.Retries;
import com.google.android.datatransport.runtime.retries.RetryStrategy;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.logging.Logger;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class TransportUtils {
    /**
     * Together with pendingWork, holds the fingerprint work that cancelPending stops; both are set
     * back to null once cancelled.
     */
    public static CancellationSignal cancellationSignal;
    public static FingerprintAuthenticator pendingWork;
    public static Logger logger;
    /**
     * Null until isWatch first runs; the answer then stays for the life of the process, whatever
     * Context later calls pass.
     */
    public static Boolean isWatchCache;
    /**
     * Filled lazily by isWearableWithoutPlayStore, and only once the device is known to be a watch
     * running N or later.
     */
    public static Boolean isCnGoogleCache;
    public static Boolean isFlagCache;

    /**
     * Fills its bounds with a rounded rectangle. Alpha and color filters are ignored, and
     * getOpacity reports PixelFormat.UNKNOWN.
     */
    public static final class RoundRectDrawable extends Drawable {
        /**
         * Corner radius used for both the x and y radius in drawRoundRect.
         */
        public final float radius;
        public final int color;

        public RoundRectDrawable(float radius, int color) {
            this.radius = radius;
            this.color = color;
        }

        @Override // android.graphics.drawable.Drawable
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            // Reuses the shared PaintUtils.tmpRectF rather than allocating on each draw, so its
            // contents are overwritten every time.
            RectF tmp = PaintUtils.tmpRectF;
            tmp.set(bounds);
            canvas.drawRoundRect(tmp, this.radius, this.radius, PaintUtils.getFillPaint(this.color));
        }

        @Override // android.graphics.drawable.Drawable
        public int getOpacity() {
            return PixelFormat.UNKNOWN;
        }

        @Override // android.graphics.drawable.Drawable
        public void setAlpha(int alpha) {
        }

        @Override // android.graphics.drawable.Drawable
        public void setColorFilter(ColorFilter cf) {
        }
    }

    /**
     * Each isAtLeast method compares the running SDK_INT with one version code and is true at that
     * level and above.
     */
    public static boolean isAtLeastJellyBeanMr2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return true;
        }
        return false;
    }

    public static boolean isAtLeastKitKatWatch() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            return true;
        }
        return false;
    }

    public static boolean isAtLeastLollipop() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        return false;
    }

    public static boolean isAtLeastOreo() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return true;
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    public static boolean isWatch(Context context) {
        if (isWatchCache == null) {
            isWatchCache = Boolean.valueOf(isAtLeastKitKatWatch() && context.getPackageManager().hasSystemFeature("android.hardware.type.watch"));
        }
        return isWatchCache.booleanValue();
    }

    /**
     * Trace: a watch below N gives true; a watch on N up to below O gives true only when the
     * cn.google feature is present; a watch on O or later, or any non-watch device, gives false.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static boolean isWearableWithoutPlayStore(Context context) {
        if (!isWatch(context)) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return true;
        }
        if (isCnGoogleCache == null) {
            isCnGoogleCache = Boolean.valueOf(isAtLeastLollipop() && context.getPackageManager().hasSystemFeature("cn.google"));
        }
        if (!isCnGoogleCache.booleanValue() || isAtLeastOreo()) {
            return false;
        }
        return true;
    }

    /**
     * Two nulls or the same reference are equal; otherwise first.equals(second) decides, and a
     * null first with a non-null second is unequal.
     */
    public static boolean objectsEqual(Object first, Object second) {
        if (first == second) {
            return true;
        }
        if (first == null || !first.equals(second)) {
            return false;
        }
        return true;
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgumentWithMessage(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    /**
     * Compares loopers, so it passes only on the thread that runs the handler's Looper.
     */
    public static void checkHandlerThread(Handler handler) {
        if (Looper.myLooper() != handler.getLooper()) {
            throw new IllegalStateException("Must be called on the handler thread");
        }
    }

    /**
     * Used by awaitTask and awaitTaskWithTimeout, which block and so must not run on the main
     * thread.
     */
    public static void checkNotMainThread() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalStateException("Must not be called on the main application thread");
        }
    }

    /**
     * After an object is read, the position must sit exactly at the end returned by
     * readObjectHeader; stopping short or reading past it both throw.
     */
    public static void checkOverread(Parcel parcel, int end) {
        if (parcel.dataPosition() == end) {
            return;
        }
        StringBuilder sb = new StringBuilder(37);
        sb.append("Overread allowed size end=");
        sb.append(end);
        throw new SafeParcelReader.ParseException(sb.toString(), parcel);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both throw.
     */
    public static String checkNotEmpty(String string) {
        if (!TextUtils.isEmpty(string)) {
            return string;
        }
        throw new IllegalArgumentException("Given String is empty or null");
    }

    public static String checkNotEmptyWithMessage(String string, Object errorMessage) {
        if (!TextUtils.isEmpty(string)) {
            return string;
        }
        throw new IllegalArgumentException(String.valueOf(errorMessage));
    }

    public static <T> T checkNotNull(T reference) {
        if (reference != null) {
            return reference;
        }
        throw new NullPointerException("null reference");
    }

    public static <T> T checkNotNullWithMessage(T reference, Object errorMessage) {
        if (reference != null) {
            return reference;
        }
        throw new NullPointerException(String.valueOf(errorMessage));
    }

    /**
     * Used by readInt, readLong and readBoolean with 4 or 8 bytes; a field of any other size
     * throws, and the message shows the size read in decimal and hex.
     */
    public static void checkSize(Parcel parcel, int header, int expectedSize) {
        int readSize = readSize(parcel, header);
        if (readSize == expectedSize) {
            return;
        }
        String hexString = Integer.toHexString(readSize);
        StringBuilder sb = new StringBuilder(String.valueOf(hexString).length() + 46);
        sb.append("Expected size ");
        sb.append(expectedSize);
        sb.append(" got ");
        sb.append(readSize);
        sb.append(" (0x");
        sb.append(hexString);
        sb.append(")");
        throw new SafeParcelReader.ParseException(sb.toString(), parcel);
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void checkStateWithMessage(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    public static int readInt(Parcel parcel, int header) {
        checkSize(parcel, header, 4);
        return parcel.readInt();
    }

    public static long readLong(Parcel parcel, int header) {
        checkSize(parcel, header, 8);
        return parcel.readLong();
    }

    /**
     * Reads an object's header and returns the position where its data ends. The low 16 bits must
     * equal the object-header id, otherwise it throws with the header in hex.
     */
    public static int readObjectHeader(Parcel parcel) {
        int readHeader = parcel.readInt();
        int readSize = readSize(parcel, readHeader);
        int dataPosition = parcel.dataPosition();
        if ((readHeader & 65535) == 20293) {
            int end = readSize + dataPosition;
            // An end below dataPosition catches int overflow from a huge size, and an end beyond
            // dataSize would lie past the parcel's data.
            if (end >= dataPosition && end <= parcel.dataSize()) {
                return end;
            }
            StringBuilder sb = new StringBuilder(54);
            sb.append("Size read is invalid start=");
            sb.append(dataPosition);
            sb.append(" end=");
            sb.append(end);
            throw new SafeParcelReader.ParseException(sb.toString(), parcel);
        }
        String hexString = String.valueOf(Integer.toHexString(readHeader));
        throw new SafeParcelReader.ParseException(hexString.length() != 0
                ? "Expected object header. Got 0x".concat(hexString) : new String("Expected object header. Got 0x"),
                parcel);
    }

    // The size sits in the upper 16 bits, or follows as a separate int when those bits are all set
    public static int readSize(Parcel parcel, int header) {
        // Example: header 0x00080003 has upper bits 0x0008, so the size is 8; header 0xFFFF0003
        // has them all set, so the size is read from the next int.
        if ((header & ~0xffff) != -65536) {
            return (header >> 16) & 0xffff;
        }
        return parcel.readInt();
    }

    /**
     * Moves past the field's data without decoding it; any extended size int has already been
     * consumed by readSize.
     */
    public static void skipField(Parcel parcel, int header) {
        int readSize = readSize(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + readSize);
    }

    /**
     * maxAttempts below 1 makes one call with no retry. Otherwise there are at most maxAttempts
     * calls: with 3, two retries (such as redirects) chosen by retryStrategy are followed, and the
     * third result is returned even if it asks for another.
     */
    public static <TInput, TResult, TException extends Throwable> TResult executeWithRedirects(int maxAttempts, TInput input, Function<TInput, TResult, TException> function, RetryStrategy<TInput, TResult> retryStrategy) throws TException {
        return Retries.retry(maxAttempts, input, function, retryStrategy);
    }

    /**
     * The id must fit in 16 bits. Sizes of 65535 and up go in a following int, because 0xFFFF in
     * the upper bits is the marker readSize treats as a size that follows. Example: size 8 with id
     * 3 writes the single int 0x00080003.
     */
    public static void writeHeader(Parcel parcel, int id, int size) {
        if (size >= 65535) {
            parcel.writeInt(id | -65536);
            parcel.writeInt(size);
            return;
        }
        parcel.writeInt(id | (size << 16));
    }

    /**
     * A null with writeNull gives a zero-size header, which readParcelable reads back as null;
     * without writeNull nothing is written and the field is absent.
     */
    public static void writeParcelable(Parcel parcel, int id, Parcelable parcelable, int flags, boolean writeNull) {
        if (parcelable == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
                return;
            }
            return;
        }
        // The size is unknown until writeToParcel finishes, so a placeholder header goes first and
        // is patched afterwards.
        int start = writeHeaderPlaceholder(parcel, id);
        parcelable.writeToParcel(parcel, flags);
        finishHeader(parcel, start);
    }

    /**
     * Same null rules as writeParcelable; the zero-size header reads back as null in readString.
     */
    public static void writeString(Parcel parcel, int id, String string, boolean writeNull) {
        if (string == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
                return;
            }
            return;
        }
        int start = writeHeaderPlaceholder(parcel, id);
        parcel.writeString(string);
        finishHeader(parcel, start);
    }

    public static String wakeLockTag(PowerManager.WakeLock wakeLock, String tag) {
        // Combines the process id, shifted into the upper 32 bits, with the lock's identity hash
        // by OR, and turns the result into a decimal string.
        long pidBits = (long) android.os.Process.myPid() << 32;
        String lockId = String.valueOf(String.valueOf(System.identityHashCode(wakeLock) | pidBits));
        String suffix = String.valueOf(TextUtils.isEmpty(null) ? "" : null);
        if (suffix.length() != 0) {
            return lockId.concat(suffix);
        }
        return new String(lockId);
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        checkSize(parcel, header, 4);
        // Any non-zero int reads as true.
        return parcel.readInt() != 0;
    }

    public static Bundle readBundle(Parcel parcel, int header) {
        int readSize = readSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        // A zero size means a null was written. After reading, the position is set to start plus
        // size, so any bytes the Bundle left unread are skipped.
        if (readSize == 0) {
            return null;
        }
        Bundle bundle = parcel.readBundle();
        parcel.setDataPosition(dataPosition + readSize);
        return bundle;
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int readSize = readSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        // Same zero-size and repositioning rules as readBundle, with the creator building the
        // object from the parcel.
        if (readSize == 0) {
            return null;
        }
        T parcelable = creator.createFromParcel(parcel);
        parcel.setDataPosition(dataPosition + readSize);
        return parcelable;
    }

    public static String readString(Parcel parcel, int header) {
        int readSize = readSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        // Same zero-size and repositioning rules as readBundle.
        if (readSize == 0) {
            return null;
        }
        String string = parcel.readString();
        parcel.setDataPosition(dataPosition + readSize);
        return string;
    }

    public static void writeBundle(Parcel parcel, int id, Bundle bundle, boolean writeNull) {
        // Null handling matches writeParcelable, with a zero-size header reading back as null in
        // readBundle.
        if (bundle == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
                return;
            }
            return;
        }
        int start = writeHeaderPlaceholder(parcel, id);
        parcel.writeBundle(bundle);
        finishHeader(parcel, start);
    }

    /**
     * Acts only from M on. The pending authenticator is flagged cancelled before its reference is
     * dropped, and any throwable from cancel() is swallowed so the signal field is still cleared.
     */
    public static void cancelPending() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        FingerprintAuthenticator authenticator = pendingWork;
        if (authenticator != null) {
            authenticator.cancelled = true;
            pendingWork = null;
        }
        CancellationSignal signal = cancellationSignal;
        if (signal != null) {
            try {
                signal.cancel();
            } catch (Throwable unused) {
            }
            cancellationSignal = null;
        }
    }

    /**
     * Alternates characters, starting with first; first must be as long as second or one longer,
     * otherwise it throws. Example: "ace" and "bd" give "abcde".
     */
    public static String interleave(String first, String second) {
        int length = first.length() - second.length();
        if (length >= 0 && length <= 1) {
            StringBuilder sb = new StringBuilder(first.length() + second.length());
            for (int i = 0; i < first.length(); i++) {
                sb.append(first.charAt(i));
                if (second.length() > i) {
                    sb.append(second.charAt(i));
                }
            }
            return sb.toString();
        }
        throw new IllegalArgumentException("Invalid input received");
    }

    public static <TResult> Task<TResult> callAsync(Executor executor, Callable<TResult> callable) {
        // Both arguments are checked here, so a null fails with these messages before Tasks.call
        // runs.
        checkNotNullWithMessage(executor, "Executor must not be null");
        checkNotNullWithMessage(callable, "Callback must not be null");
        return Tasks.call(executor, callable);
    }

    /**
     * format should hold one placeholder for arg; the log tag becomes "TransportRuntime." followed
     * by tagName.
     */
    public static void logDebug(String tagName, String format, Object arg) {
        android.util.Log.d(tag(tagName), String.format(format, arg));
    }

    public static void logInfo(String tagName, String message) {
        Log.i(tag(tagName), message);
    }

    /**
     * Returns null below M; callers get a plain Object and must cast it.
     */
    public static Object getFingerprintService() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        return UiContext.getAppContext().getSystemService(Context.FINGERPRINT_SERVICE);
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return Tasks.forResult(result);
    }

    private static String tag(String str) {
        return "TransportRuntime.".concat(str);
    }

    public static android.graphics.drawable.Drawable createDefaultRipple() {
        // A zero radius gives square corners.
        return createRippleDrawable(0.0F, 1084268704);
    }

    /**
     * From Lollipop, color is the ripple color, there is no content layer, and the white round
     * rect serves as the mask that clips the ripple to the rounded shape. Earlier versions show
     * the colored round rect only in the pressed state and nothing otherwise.
     */
    public static android.graphics.drawable.Drawable createRippleDrawable(float roundRadius, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new RippleDrawable(ColorStateList.valueOf(color), null, new RoundRectDrawable(roundRadius, Color.WHITE));
        }
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[]{android.R.attr.state_pressed}, new RoundRectDrawable(roundRadius, color));
        return sld;
    }

    /**
     * Meant for a completed task: success returns the result, cancellation throws
     * CancellationException, and a failure is wrapped in ExecutionException.
     */
    public static <TResult> TResult getTaskResult(Task<TResult> task) throws ExecutionException {
        if (task.isSuccessful()) {
            return task.getResult();
        }
        if (task.isCanceled()) {
            throw new CancellationException("Task is already canceled");
        }
        throw new ExecutionException(task.getException());
    }

    public static final void attachPhoneTextWatcher(EditText editText) {
        Intrinsics.checkNotNullParameter(editText, "$this$attachPhoneTextWatcher");
        // setFilters replaces any existing filters, limiting input to 9 characters. Each call adds
        // another watcher.
        editText.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(9)});
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        editText.setMaxLines(1);
        editText.addTextChangedListener(new PhoneNumberTextWatcher(editText));
    }

    // Writes the field's size into the placeholder left by writeHeaderPlaceholder
    public static void finishHeader(Parcel parcel, int start) {
        int dataPosition = parcel.dataPosition();
        // start points just past the placeholder int, so start - 4 is where the size goes.
        // Example: data written from 12 to 40 stores 28 at position 8, then the position returns
        // to 40 for the next field.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(dataPosition - start);
        parcel.setDataPosition(dataPosition);
    }

    /**
     * Writes the header with all upper bits set, so readSize will take the size from the next int,
     * then a zero placeholder for that size. The returned position is where the field's data
     * begins and must be passed to finishHeader.
     */
    public static int writeHeaderPlaceholder(Parcel parcel, int id) {
        parcel.writeInt(id | 0xffff0000);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void logDebugArgs(String tagName, String format, Object... args) {
        Log.d(tag(tagName), String.format(format, args));
    }

    /**
     * A task that is already complete is resolved at once through getTaskResult; otherwise
     * Tasks.await blocks the calling thread until it finishes.
     */
    public static <TResult> TResult awaitTask(Task<TResult> task) throws InterruptedException, ExecutionException {
        checkNotMainThread();
        checkNotNullWithMessage(task, "Task must not be null");
        if (task.isComplete()) {
            return getTaskResult(task);
        }
        return Tasks.await(task);
    }

    /**
     * Works like awaitTask, but the wait is bounded by timeout in unit, after which Tasks.await
     * throws TimeoutException.
     */
    public static <TResult> TResult awaitTaskWithTimeout(Task<TResult> task, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        checkNotMainThread();
        checkNotNullWithMessage(task, "Task must not be null");
        checkNotNullWithMessage(unit, "TimeUnit must not be null");
        if (task.isComplete()) {
            return getTaskResult(task);
        }
        return Tasks.await(task, timeout, unit);
    }
}
