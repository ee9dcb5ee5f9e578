/*
 * Drives paged loading of order history around a StateStore. Callers send Refresh, Retry or
 * LoadMore, which become PageResult inputs to the store. The store reports side effects back:
 * LoadPage starts a request whose PageObserver later dispatches the page result into the same
 * store, and ErrorEvent goes to onError. Every new store state is forwarded to each function in
 * listeners, and only the latest load is tracked, in pendingLoad.
 */
package app.history;

import app.LoadState;
import app.PageResult;
import app.PagingEvent;
import app.StateStore;
import app.billing.model.Order;
import app.billing.model.PagedList;
import app.remote.api.OnceResultHandler;
import app.remote.api.RemoteApi;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Paginator {
    public final StateStore<Order> state;
    /**
     * Called in order on each state change; removing an entry from inside one of these callbacks
     * would break the running iteration with a ConcurrentModificationException.
     */
    public final List<Function1<LoadState<Order>, Unit>> listeners;
    /**
     * Optional; while it is null, error events are ignored.
     */
    public Function1<? super Throwable, Unit> onError;
    public OnceResultHandler<PagedList<Order>> pendingLoad;

    public Paginator() {
        // Loads the requested page, cancelling a pending load, or reports an error.
        final class HandleSideEffect extends kotlin.jvm.internal.Lambda<Unit> implements Function1<PagingEvent, Unit> {
            HandleSideEffect(Paginator paginator) {
                super(1);
            }

            @Override
            public Unit invoke(PagingEvent sideEffect) {
                Intrinsics.checkNotNullParameter(sideEffect, "p1");
                Paginator paginator = Paginator.this;
                if (sideEffect instanceof PagingEvent.LoadPage) {
                    int page = ((PagingEvent.LoadPage) sideEffect).currentPage;
                    // Only the latest request stays in pendingLoad; the one it replaces is marked
                    // done first.
                    OnceResultHandler<PagedList<Order>> previous = paginator.pendingLoad;
                    if (previous != null) {
                        previous.markDone();
                    }
                    PageObserver observer = new PageObserver(paginator, page);
                    paginator.pendingLoad = observer;
                    RemoteApi.instance.loadHistory(page, observer);
                } else if (sideEffect instanceof PagingEvent.ErrorEvent) {
                    Function1<? super Throwable, Unit> onError = paginator.onError;
                    if (onError != null) {
                        onError.invoke(((PagingEvent.ErrorEvent) sideEffect).error);
                    }
                }
                return Unit.INSTANCE;
            }
        }

        this.state = new StateStore<>(new HandleSideEffect(this));
        this.listeners = new ArrayList<>();

        class StateListener extends kotlin.jvm.internal.Lambda<Unit> implements Function1<LoadState<Order>, Unit> {
            StateListener() {
                super(1);
            }

            @Override
            public Unit invoke(LoadState<Order> loadState) {
                Intrinsics.checkNotNullParameter(loadState, "newState");
                Iterator<Function1<LoadState<Order>, Unit>> it = Paginator.this.listeners.iterator();
                while (it.hasNext()) {
                    it.next().invoke(loadState);
                }
                return Unit.INSTANCE;
            }
        }

        // Set after the side-effect handler so the store has both before any dispatch; the direct
        // call passes the store's current state to whatever listeners exist at that moment.
        Function1 stateListener = new StateListener();
        Intrinsics.checkNotNullParameter(stateListener, "value");
        this.state.stateListener = stateListener;
        stateListener.invoke(this.state.state);
    }

    public final void dispatch(Action msg) {
        StateStore<Order> stateStore;
        PageResult pageResult;
        Intrinsics.checkNotNullParameter(msg, "msg");

        // Messages are matched with equals, and Action has no equals of its own, so only the
        // shared instance fields match; a fresh new Refresh() reaches the else branch and throws.
        if (Intrinsics.areEqual(msg, Action.Refresh.instance)) {
            stateStore = this.state;
            // Refresh maps to RefreshingPage, Retry to LoadingPage and LoadMore to EmptyPage; the
            // store decides what each does to the state.
            pageResult = PageResult.RefreshingPage.INSTANCE;

        } else if (Intrinsics.areEqual(msg, Action.Retry.instance)) {
            stateStore = this.state;
            pageResult = PageResult.LoadingPage.INSTANCE;

        } else if (Intrinsics.areEqual(msg, Action.LoadMore.instance)) {
            stateStore = this.state;
            pageResult = PageResult.EmptyPage.INSTANCE;
        } else {
            throw new kotlin.NoWhenBranchMatchedException();
        }

        stateStore.dispatch(pageResult);
    }

    /**
     * Requests a caller can pass to dispatch; each subclass has a single shared instance.
     */
    public static abstract class Action {
        public Action(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        public static final class Refresh extends Action {
            public static final Refresh instance = new Refresh();
            public Refresh() {
                super(null);
            }
        }

        public static final class Retry extends Action {
            public static final Retry instance = new Retry();
            public Retry() {
                super(null);
            }
        }

        public static final class LoadMore extends Action {
            public static final LoadMore instance = new LoadMore();
            public LoadMore() {
                super(null);
            }
        }
    }
}
