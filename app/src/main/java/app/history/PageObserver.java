/*
 * Turns one history page response into a paging result and feeds it to the paginator's state
 * store. A failure becomes PageError. A success becomes LastPage or NewPage, depending on the
 * response's lastPage flag, and carries the page number this observer was created for.
 */
package app.history;

import app.PageResult;
import app.billing.model.Order;
import app.billing.model.PagedList;
import app.remote.api.OnceResultHandler;

import kotlin.Result;

public final class PageObserver extends OnceResultHandler<PagedList<Order>> {
    public final Paginator paginator;
    /**
     * Requested page number, put into the result as given rather than read from the response.
     */
    public final int page;

    public PageObserver(Paginator paginator, int page) {
        super();
        this.paginator = paginator;
        this.page = page;
    }

    /**
     * Called once the result was set.
     *
     * @param result The operation result
     */
    @Override public void onResult(Object result) {
        PageResult pageResult;
        Throwable throwable = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (throwable == null) {
            PagedList pagedList = (PagedList) result;
            pageResult = pagedList.lastPage ?
                  new PageResult.LastPage<Order>(this.page, pagedList.items) :
                  new PageResult.NewPage<Order>(this.page, pagedList.items);

        } else {
            pageResult = new PageResult.PageError(throwable);
        }

        this.paginator.state.dispatch(pageResult);
    }
}
