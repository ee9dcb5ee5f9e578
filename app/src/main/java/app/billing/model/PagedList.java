package app.billing.model;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class PagedList<T> {
    public final List<T> items;
    public final boolean lastPage;

    @SuppressWarnings("unchecked")
    public PagedList(List<? extends T> data, int currentPage, int totalPages) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.items = (List<T>) data;
        // The list is the last page when the current page equals the page count.
        this.lastPage = currentPage == totalPages;
    }
}
