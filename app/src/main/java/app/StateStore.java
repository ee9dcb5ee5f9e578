/*
 * Holds the current paging LoadState and moves it on as PageResult actions arrive. Along the way
 * it sends PagingEvent requests, such as loading a page or reporting an error, to the side-effect
 * listener. dispatch computes the next state from the current state and the action. Only when the
 * result differs is the field updated and the state listener called, directly on the main thread
 * or posted to it from other threads. Page counts grow as follow-up pages are appended and restart
 * at 1 when a first page arrives after a fresh load or refresh.
 */
package app;

import android.os.Looper;

import app.ui.common.UiContext;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class StateStore<T> {
    /**
     * Starts as IgnoreStateListener and may be replaced by callers after construction; it is
     * called with each new state.
     */
    public Function1<? super LoadState<? extends T>, Unit> stateListener;
    /**
     * Receives page requests and errors, called synchronously inside dispatch before the new state
     * is stored.
     */
    public Function1<? super PagingEvent, Unit> sideEffectListener;
    /**
     * Current state; posted notifications compare against it to detect that a newer state has
     * replaced theirs.
     */
    public LoadState<? extends T> state;

    public final void dispatch(PageResult<? extends T> action) {
        Intrinsics.checkNotNullParameter(action, "action");
        // Works on a local copy so the final comparison can tell whether anything changed.
        LoadState state = this.state;
        Function1<? super PagingEvent, Unit> sideEffectListener = this.sideEffectListener;
        if (action instanceof PageResult.LoadingPage) {
            // Page 1 is requested on every LoadingPage, even when the state ends up unchanged.
            sideEffectListener.invoke(new PagingEvent.LoadPage(1));
            // With no data to keep, a load starts from scratch. A load already running
            // (LoadingState or Refresh) stays as it is, though page 1 is requested again.
            if (!(state instanceof LoadState.InitialState) && !(state instanceof LoadState.EmptyError)) {
                if (state instanceof LoadState.Data) {
                    LoadState.Data data = (LoadState.Data) state;
                    state = new LoadState.Refresh<>(data.pageCount, data.data);
                } else if (state instanceof LoadState.NewPageProgress) {
                    LoadState.NewPageProgress progress = (LoadState.NewPageProgress) state;
                    state = new LoadState.Refresh<>(progress.pageCount, progress.data);
                } else if (state instanceof LoadState.FullData) {
                    LoadState.FullData fullData = (LoadState.FullData) state;
                    state = new LoadState.Refresh<>(fullData.pageCount, fullData.data);
                }
            } else {
                state = LoadState.LoadingState.INSTANCE;
            }
        } else if (!(action instanceof PageResult.RefreshingPage)) {
            // EmptyPage only matters in Data: it asks for the next page and shows progress while
            // keeping the list. Example: Data with pageCount 2 sends LoadPage(3) and becomes
            // NewPageProgress(2, data). Every other state ignores it.
            if (action instanceof PageResult.EmptyPage) {
                if (state instanceof LoadState.Data) {
                    LoadState.Data data = (LoadState.Data) state;
                    sideEffectListener.invoke(new PagingEvent.LoadPage(data.pageCount + 1));
                    state = new LoadState.NewPageProgress<>(data.pageCount, data.data);
                }
            } else if (action instanceof PageResult.NewPage) {
                List items = ((PageResult.NewPage) action).items;
                // A first page, from either LoadingState or Refresh, replaces any kept data and
                // restarts the count at 1. An empty first page means InitialState.
                if (state instanceof LoadState.LoadingState) {
                    if (!items.isEmpty()) {
                        state = new LoadState.Data<>(1, items);
                    } else {
                        state = LoadState.InitialState.INSTANCE;
                    }
                } else if (!(state instanceof LoadState.Refresh)) {
                    // A NewPage arriving in Data, FullData, InitialState or EmptyError leaves the
                    // state unchanged.
                    if (state instanceof LoadState.NewPageProgress) {
                        LoadState.NewPageProgress progress = (LoadState.NewPageProgress) state;
                        // An empty follow-up page means there are no more pages, so the list is
                        // kept as FullData with the count unchanged.
                        if (items.isEmpty()) {
                            state = new LoadState.FullData<>(progress.pageCount, progress.data);
                        } else {
                            // Example: NewPageProgress with pageCount 2 and 40 items, plus 20 new
                            // items, becomes Data with pageCount 3 and 60 items, the new ones
                            // after the old.
                            state = new LoadState.Data<>(progress.pageCount + 1, CollectionsKt.plus(progress.data, items));
                        }
                    }
                } else if (!items.isEmpty()) {
                    state = new LoadState.Data<>(1, items);
                } else {
                    state = LoadState.InitialState.INSTANCE;
                }
            } else if (!(action instanceof PageResult.LastPage)) {
                if (!(action instanceof PageResult.PageError)) {
                    // Any other action type throws, as an exhaustive Kotlin when does.
                    throw new NoWhenBranchMatchedException();
                }
                // PageError undoes a pending load. With nothing shown it becomes EmptyError;
                // otherwise the kept data returns as Data and an ErrorEvent carries the error.
                if (state instanceof LoadState.LoadingState) {
                    // From LoadingState no event is sent, since the error is kept inside the
                    // EmptyError state itself. InitialState, Data, FullData and EmptyError ignore
                    // the error entirely.
                    state = new LoadState.EmptyError(((PageResult.PageError) action).error);
                } else if (state instanceof LoadState.Refresh) {
                    sideEffectListener.invoke(new PagingEvent.ErrorEvent(((PageResult.PageError) action).error));
                    LoadState.Refresh refresh = (LoadState.Refresh) state;
                    state = new LoadState.Data<>(refresh.pageCount, refresh.data);
                } else if (state instanceof LoadState.NewPageProgress) {
                    sideEffectListener.invoke(new PagingEvent.ErrorEvent(((PageResult.PageError) action).error));
                    LoadState.NewPageProgress progress = (LoadState.NewPageProgress) state;
                    state = new LoadState.Data<>(progress.pageCount, progress.data);
                }
            } else {
                List items = ((PageResult.LastPage) action).items;
                // LastPage items count as the final page: the result is always FullData, or
                // InitialState when a first load got no items.
                if (state instanceof LoadState.LoadingState) {
                    if (!items.isEmpty()) {
                        state = new LoadState.FullData<>(1, items);
                    } else {
                        state = LoadState.InitialState.INSTANCE;
                    }
                } else if (!(state instanceof LoadState.Refresh)) {
                    if (state instanceof LoadState.NewPageProgress) {
                        LoadState.NewPageProgress progress = (LoadState.NewPageProgress) state;
                        // Example: NewPageProgress(2, 40 items) and a LastPage of 5 items becomes
                        // FullData(3, 45 items); the count grows by one even when LastPage is
                        // empty.
                        state = new LoadState.FullData<>(progress.pageCount + 1, CollectionsKt.plus(progress.data, items));
                    }
                } else if (!items.isEmpty()) {
                    state = new LoadState.FullData<>(1, items);
                } else {
                    state = LoadState.InitialState.INSTANCE;
                }
            }
        } else {
            // RefreshingPage always requests page 1 and drops any kept data, so the list empties
            // while loading, unlike LoadingPage, which keeps it inside Refresh. A LoadingState
            // already in place stays.
            sideEffectListener.invoke(new PagingEvent.LoadPage(1));
            if (state instanceof LoadState.InitialState || state instanceof LoadState.EmptyError || state instanceof LoadState.Data
                    || state instanceof LoadState.Refresh || state instanceof LoadState.NewPageProgress
                    || state instanceof LoadState.FullData) {
                state = LoadState.LoadingState.INSTANCE;
            }
        }
        // An action that leaves the state equal to the current one notifies no listener.
        if (!Intrinsics.areEqual(state, this.state)) {
            final LoadState<? extends T> newState = state;
            this.state = newState;
            // On the main thread the listener runs before dispatch returns.
            if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                stateListener.invoke(newState);
            } else {
                // Listeners are notified on the main thread
                UiContext.post(new Runnable() {
                    @Override
                    public final void run() {
                        // A state replaced before this runs is stale: its successor is delivered.
                        if (StateStore.this.state == newState) {
                            stateListener.invoke(newState);
                        }
                    }
                });
            }
        }
    }

    /**
     * Starts in InitialState with a no-op listener, which alone hears the initial state.
     */
    public StateStore(Function1<? super PagingEvent, Unit> sideEffectListener) {
        Intrinsics.checkNotNullParameter(sideEffectListener, "sideEffectListener");
        this.sideEffectListener = sideEffectListener;
        this.state = LoadState.InitialState.INSTANCE;
        IgnoreStateListener listener = IgnoreStateListener.INSTANCE;
        this.stateListener = listener;
        listener.invoke(this.state);
    }
}
