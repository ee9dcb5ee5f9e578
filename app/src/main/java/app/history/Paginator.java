package app.history;

import app.LoadState;
import app.PageResult;
import app.SideEffect;
import app.StateStore;
import app.billing.model.Order;
import app.billing.model.PagedList;
import app.remote.api.OnceResultHandler;
import app.remote.api.RemoteApi;

import h.j_2;
import h.m.a.l_2;
import h.m.b.h_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Drives paged loading of orders. Actions become page results for the state store, its side
 * effects start requests or report errors, and each new state goes to every listener.
 */
public final class Paginator {
    public final StateStore<Order> state;
    public final List<l_2<LoadState<Order>, j_2>> listeners;
    public l_2<? super Throwable, j_2> onError;
    public OnceResultHandler<PagedList<Order>> pendingLoad;

    public Paginator() {
        // Loads the requested page, cancelling a pending load, or reports an error.
        final class HandleSideEffect extends h.m.b.g_2 implements l_2<SideEffect, j_2> {
            HandleSideEffect(Paginator paginator) {
                super(1, paginator, Paginator.class, "handleSideEffect",
                        "handleSideEffect(Lcom/fensanix/tmcellpay/Paginator$SideEffect;)V", 0);
            }

            @Override
            public j_2 d(SideEffect sideEffect) {
                h_2.e(sideEffect, "p1");
                Paginator paginator = (Paginator) this.c_4;
                if (sideEffect instanceof SideEffect.LoadPage) {
                    int page = ((SideEffect.LoadPage) sideEffect).page;
                    // At most one load is tracked. The previous one is cancelled before the new
                    // observer replaces it.
                    OnceResultHandler<PagedList<Order>> previous = paginator.pendingLoad;
                    if (previous != null) {
                        previous.cancel();
                    }
                    PageObserver observer = new PageObserver(paginator, page);
                    paginator.pendingLoad = observer;
                    RemoteApi.instance.getOrders(page, observer);
                } else if (sideEffect instanceof SideEffect.ErrorEvent) {
                    // Errors are dropped when no onError is set.
                    l_2<? super Throwable, j_2> onError = paginator.onError;
                    if (onError != null) {
                        onError.d(((SideEffect.ErrorEvent) sideEffect).error);
                    }
                }
                return j_2.a;
            }
        }

        this.state = new StateStore<>(new HandleSideEffect(this));
        this.listeners = new ArrayList<>();

        class StateListener extends h.m.b.i_2 implements l_2<LoadState<Order>, j_2> {
            StateListener() {
                super(1);
            }

            @Override
            public j_2 d(LoadState<Order> loadState) {
                h_2.e(loadState, "newState");
                // Listeners must not subscribe or dispose inside this callback. The ArrayList
                // iterator would throw ConcurrentModificationException.
                Iterator<l_2<LoadState<Order>, j_2>> it = Paginator.this.listeners.iterator();
                while (it.hasNext()) {
                    it.next().d(loadState);
                }
                return j_2.a;
            }
        }

        // The list is still empty here, so this initial push reaches no one. Listeners added later
        // receive only later states.
        l_2 stateListener = new StateListener();
        h_2.e(stateListener, "value");
        this.state.stateListener = stateListener;
        stateListener.d(this.state.state);
    }

    public final void dispatch(Action msg) {
        StateStore<Order> stateStore;
        PageResult pageResult;
        h_2.e(msg, "msg");

        if (h_2.a(msg, Action.Refresh.instance)) {
            stateStore = this.state;
            pageResult = PageResult.RefreshingPage.instance;

        } else if (h_2.a(msg, Action.Retry.instance)) {
            stateStore = this.state;
            pageResult = PageResult.LoadingPage.instance;

        } else if (h_2.a(msg, Action.LoadMore.instance)) {
            stateStore = this.state;
            pageResult = PageResult.EmptyPage.instance;
        } else {
            // Any other Action subclass throws, so a new subclass needs its own branch.
            throw new h.d();
        }

        stateStore.dispatch(pageResult);
    }

    /**
     * Closed set of paging requests. Each subclass is used through its single instance, and
     * dispatch compares against those instances.
     */
    public static abstract class Action {
        public Action(h.m.b.e_2 marker) {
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
