/*
 * Shows a fingerprint or error icon and animates the change between three states: OFF, ON and
 * ERROR. setState picks an animated drawable by the pair of old and new states, loads it, starts
 * it if it is Animatable, and then records the new state. On API 24 and above the drawable comes
 * from ResourcesCompat. Below that the XML is parsed by hand into an AnimatedVectorDrawableCompat.
 * If loading yields no drawable, a static VectorDrawableCompat of the same resource is used
 * instead. Any runnable stored in pendingRunnable is removed from the view's queue at the start of
 * every setState call.
 */
package app.ui.lock;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.fensanix.tmcellpay.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class FingerprintIconView extends ImageView {
    /**
     * A callback posted on this view. It is removed and cleared by cancelPendingCallback.
     */
    public Runnable pendingRunnable;
    /**
     * The view starts in OFF, so an initial setState(OFF) changes nothing.
     */
    public FingerprintState state = FingerprintState.OFF;

    public enum FingerprintState {
        OFF,
        ON,
        ERROR
    }

    public FingerprintIconView(Context context) {
        super(context);
    }

    /**
     * Removes the stored runnable from the view's message queue and clears the field. It does
     * nothing when no runnable is stored.
     */
    public final void cancelPendingCallback() {
        Runnable runnable = this.pendingRunnable;
        if (runnable != null) {
            removeCallbacks(runnable);
            this.pendingRunnable = null;
        }
    }

    // Plays the transition animation from the current state to the new one.
    public void setState(FingerprintState fingerprintState) {
        int drawableRes;
        // The callback is cancelled even when the state does not change.
        cancelPendingCallback();
        // Setting the current state again loads no drawable and restarts no animation.
        if (this.state != fingerprintState) {
            // For example, OFF to ON uses draw_on, ERROR to ON uses error_state_to_fp, ON to ERROR
            // uses fp_to_error_state, and ERROR to OFF uses error_draw_off.
            switch (fingerprintState) {
                case ON:
                    if (this.state == FingerprintState.OFF) {
                        drawableRes = R.drawable.swirl_fingerprint_draw_on_animation;
                    } else if (this.state == FingerprintState.ERROR) {
                        drawableRes = R.drawable.swirl_fingerprint_error_state_to_fp_animation;
                    } else {
                        drawableRes = R.drawable.swirl_fingerprint;
                    }
                    break;
                case ERROR:
                    if (this.state == FingerprintState.ON) {
                        drawableRes = R.drawable.swirl_fingerprint_fp_to_error_state_animation;
                    } else if (this.state == FingerprintState.OFF) {
                        drawableRes = R.drawable.swirl_error_draw_on_animation;
                    } else {
                        drawableRes = R.drawable.swirl_error;
                    }
                    break;
                case OFF:
                    if (this.state == FingerprintState.ON) {
                        drawableRes = R.drawable.swirl_fingerprint_draw_off_animation;
                    } else if (this.state == FingerprintState.ERROR) {
                        drawableRes = R.drawable.swirl_error_draw_off_animation;
                    } else {
                        drawableRes = 0;
                    }
                    break;
                default:
                    throw new IllegalArgumentException("Unknown state: " + fingerprintState);
            }
            Drawable drawable = null;
            if (drawableRes == 0) {
                // A resource of 0 means no icon: the image is cleared and nothing is loaded.
                setImageDrawable(null);
            } else {
                Context context = getContext();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    drawable = ResourcesCompat.getDrawable(context.getResources(), drawableRes, context.getTheme());
                } else {
                    Resources resources = context.getResources();
                    try {
                        XmlPullParser xml = resources.getXml(drawableRes);
                        AttributeSet attrs = Xml.asAttributeSet(xml);
                        int next;
                        do {
                            // Skip to the first START_TAG, or stop at END_DOCUMENT.
                            next = xml.next();
                        } while (next != XmlPullParser.START_TAG && next != XmlPullParser.END_DOCUMENT);
                        // Reaching the end of the document without a tag throws. The catch below
                        // logs the error and leaves drawable null.
                        if (next != XmlPullParser.START_TAG) {
                            throw new XmlPullParserException("No start tag found");
                        }
                        // The parser is already positioned on the root tag, which
                        // createFromXmlInner expects.
                        drawable = AnimatedVectorDrawableCompat.createFromXmlInner(context, context.getResources(), xml, attrs, context.getTheme());
                    } catch (XmlPullParserException | IOException ex) {
                        Log.e("AnimatedVDCompat", "parser error", ex);
                    }
                }
                // Also covers a null result from ResourcesCompat on newer APIs. In that case the
                // icon appears without animation.
                if (drawable == null) {
                    drawable = VectorDrawableCompat.create(getResources(), drawableRes, getContext().getTheme());
                }
                setImageDrawable(drawable);
                if (drawable instanceof Animatable) {
                    ((Animatable) drawable).start();
                }
            }
            // The state is recorded only after the new drawable is set and started.
            this.state = fingerprintState;
        }
    }
}
