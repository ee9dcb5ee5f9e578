/*
 * A Paint that invalidates its owning view on every alpha change, so fading the paint redraws the
 * view.
 */
package app.ui;

import android.graphics.Paint;

public final class InvalidatingPaint extends Paint {

  public final ScrimRecyclerView owner;

  public InvalidatingPaint(ScrimRecyclerView owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void setAlpha(int alpha) {
    super.setAlpha(alpha);
    owner.invalidate();
  }
}
