/*
 * Carries a back-reference to one ShadowDrawable, so the path builder can reach the drawable whose
 * shadow operations it records.
 */
package com.fensanix.tmcellpay.component.shape;

/**
 * Receives the shadow operations RoundedRectPathBuilder records for each corner and edge; they are
 * stored on the owner.
 */
public class PathCallbackImpl implements RoundedRectPathBuilder.PathCallback {
    public final ShadowDrawable owner;

    public PathCallbackImpl(ShadowDrawable owner) {
        this.owner = owner;
    }
}
