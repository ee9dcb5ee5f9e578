/*
 * Pairs a transition style with shared-element pairs; callers set Builder fields and pass the
 * builder to the constructor.
 */
package app.navigation;

import android.view.View;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the shared elements and the transition style used when navigating between controllers.
 */
public final class NavigationTransition {
    public final List<Pair<View, String>> elements;
    public final Transition transition;

    /**
     * The builder's list is assigned, not copied, so later changes to it show up here; the marker
     * is not read.
     */
    public NavigationTransition(Builder builder, DefaultConstructorMarker marker) {
        this.elements = builder.elements;
        this.transition = builder.transition;
    }

    public enum Transition {
        None, Open, Close, Fade
    }

    public final static class Builder {
        public List<Pair<View, String>> elements = new ArrayList<>();
        public Transition transition = Transition.None;
    }
}
