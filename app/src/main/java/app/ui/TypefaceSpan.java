/*
 * Sets the given typeface on the paint both for drawing and for measuring, so measured text width
 * matches what is drawn. A null typeface leaves the paint's own typeface in place.
 */
package app.ui;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class TypefaceSpan extends MetricAffectingSpan {
   public final Typeface typeface;

   public TypefaceSpan(Typeface typeface) {
      this.typeface = typeface;
   }

   @Override
   public void updateDrawState(TextPaint paint) {
      Typeface typeface = this.typeface;
      if(typeface != null) {
         paint.setTypeface(typeface);
      }

      // Both paths also turn on subpixel text positioning, so drawing and measuring use the same
      // flags.
      paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
   }

   @Override
   public void updateMeasureState(TextPaint paint) {
      Typeface typeface = this.typeface;
      if(typeface != null) {
         paint.setTypeface(typeface);
      }

      paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
   }
}
