package com.ncapdevi.fragnav;

/*
 * Stands in for FragNav's FragNavTransactionOptions (com.ncapdevi:frag-nav, served by no registry):
 * the transition and state-loss flag that FragNavController applies to one transaction.
 */
public final class FragNavTransactionOptions {
    public final int transition;
    public final boolean allowStateLoss;

    FragNavTransactionOptions(Builder builder) {
        this.transition = builder.transition;
        this.allowStateLoss = builder.allowStateLoss;
    }

    public static final class Builder {
        /** A FragmentTransaction.TRANSIT_* value. */
        public int transition;
        /** Commit with commitAllowingStateLoss. */
        public boolean allowStateLoss;

        public FragNavTransactionOptions build() {
            return new FragNavTransactionOptions(this);
        }
    }
}
