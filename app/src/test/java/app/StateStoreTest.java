/*
 * Drives StateStore through its state machine one PageResult at a time. The PagingEvents it emits
 * through the constructor callback go into events, and each state it publishes through
 * stateListener goes into states. Loading leads to page 1. A page leads to Data, or to
 * InitialState when the first page is empty. EmptyPage asks for the next page. LastPage leads to
 * FullData. An error gives EmptyError with no data, or keeps the data and emits ErrorEvent.
 * Refreshing starts over at page 1.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class StateStoreTest {
    private final List<PagingEvent> events = new ArrayList<>();
    private final List<LoadState> states = new ArrayList<>();
    private StateStore<String> store;

    @Before
    public void setUp() {
        // Both callbacks are Kotlin function types, so the Java lambdas must return Unit.INSTANCE.
        store = new StateStore<>(event -> {
            events.add(event);
            return Unit.INSTANCE;
        });
        store.stateListener = state -> {
            states.add(state);
            return Unit.INSTANCE;
        };
    }

    @Test
    public void firstLoadRequestsPageOne() {
        store.dispatch(PageResult.LoadingPage.INSTANCE);
        assertSame(LoadState.LoadingState.INSTANCE, store.state);
        assertEquals(Collections.singletonList(new PagingEvent.LoadPage(1)), events);
        // One dispatch publishes exactly one state.
        assertEquals(1, states.size());
    }

    @Test
    public void firstPageBecomesData() {
        store.dispatch(PageResult.LoadingPage.INSTANCE);
        store.dispatch(new PageResult.NewPage<>(1, Arrays.asList("a", "b")));
        assertEquals(new LoadState.Data<>(1, Arrays.asList("a", "b")), store.state);
    }

    @Test
    public void emptyFirstPageBecomesInitialState() {
        store.dispatch(PageResult.LoadingPage.INSTANCE);
        // An empty first page gives InitialState rather than a Data with no items.
        store.dispatch(new PageResult.NewPage<String>(1, Collections.emptyList()));
        assertSame(LoadState.InitialState.INSTANCE, store.state);
    }

    @Test
    public void scrollingToEndRequestsNextPage() {
        store.dispatch(PageResult.LoadingPage.INSTANCE);
        store.dispatch(new PageResult.NewPage<>(1, Arrays.asList("a")));
        // Earlier events are cleared so only the request made by the next dispatch is checked.
        events.clear();
        store.dispatch(PageResult.EmptyPage.INSTANCE);
        // The next page asked for is the current page plus one, here 2. Meanwhile the state keeps
        // page 1's items as NewPageProgress.
        assertEquals(Collections.singletonList(new PagingEvent.LoadPage(2)), events);
        assertEquals(new LoadState.NewPageProgress<>(1, Arrays.asList("a")), store.state);
    }

    @Test
    public void nextPageIsAppended() {
        store.dispatch(PageResult.LoadingPage.INSTANCE);
        store.dispatch(new PageResult.NewPage<>(1, Arrays.asList("a")));
        store.dispatch(PageResult.EmptyPage.INSTANCE);
        store.dispatch(new PageResult.NewPage<>(2, Arrays.asList("b")));
        // The page number advances to 2, and the new items are appended after the old ones in
        // order.
        assertEquals(new LoadState.Data<>(2, Arrays.asList("a", "b")), store.state);
    }

    @Test
    public void lastPageKeepsItemsAsFullData() {
        store.dispatch(PageResult.LoadingPage.INSTANCE);
        store.dispatch(new PageResult.NewPage<>(1, Arrays.asList("a")));
        store.dispatch(PageResult.EmptyPage.INSTANCE);
        store.dispatch(new PageResult.LastPage<>(2, Arrays.asList("b")));
        // LastPage keeps the appended items but marks them FullData, so no further page is
        // expected.
        assertEquals(new LoadState.FullData<>(2, Arrays.asList("a", "b")), store.state);
    }

    @Test
    public void lastPageOnFirstLoadIsFullData() {
        store.dispatch(PageResult.LoadingPage.INSTANCE);
        store.dispatch(new PageResult.LastPage<>(1, Arrays.asList("a")));
        assertEquals(new LoadState.FullData<>(1, Arrays.asList("a")), store.state);
    }

    @Test
    public void errorOnFirstLoadIsEmptyError() {
        Throwable error = new RuntimeException("offline");
        store.dispatch(PageResult.LoadingPage.INSTANCE);
        store.dispatch(new PageResult.PageError(error));
        assertEquals(new LoadState.EmptyError(error), store.state);
    }

    @Test
    public void errorOnNextPageKeepsDataAndReportsError() {
        Throwable error = new RuntimeException("offline");
        store.dispatch(PageResult.LoadingPage.INSTANCE);
        store.dispatch(new PageResult.NewPage<>(1, Arrays.asList("a")));
        store.dispatch(PageResult.EmptyPage.INSTANCE);
        events.clear();
        store.dispatch(new PageResult.PageError(error));
        // An error after data leaves the state at the last Data and reports the error only as an
        // event.
        assertEquals(new LoadState.Data<>(1, Arrays.asList("a")), store.state);
        assertEquals(Collections.singletonList(new PagingEvent.ErrorEvent(error)), events);
    }

    @Test
    public void refreshDropsDataAndStartsOver() {
        store.dispatch(PageResult.LoadingPage.INSTANCE);
        store.dispatch(new PageResult.NewPage<>(1, Arrays.asList("a")));
        events.clear();
        store.dispatch(PageResult.RefreshingPage.INSTANCE);
        // Refreshing drops the loaded items, returns to LoadingState and asks for page 1 again.
        assertSame(LoadState.LoadingState.INSTANCE, store.state);
        assertEquals(Collections.singletonList(new PagingEvent.LoadPage(1)), events);
    }
}
