/*
 * Handles the result of an order page request for the home screen. A successful page has at most
 * its first five orders handed to the fragment, while a failure hands over the transactions held
 * by PaymentStore instead. Both paths end in updateTransactionsList with false, so the fragment
 * gets a list either way.
 */
package app.home;

import app.billing.model.Order;
import app.billing.model.PagedList;
import app.PaymentStore;
import app.remote.api.OnceResultHandler;
import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class OrderListCallback extends OnceResultHandler<PagedList<Order>> {
    public final HomeFragment fragment;

    public OrderListCallback(HomeFragment homeFragment) {
        super();
        this.fragment = homeFragment;
    }

    @Override
    public void onResult(Object result) {
        // The result is cast to a page only when it is not a failure; a failure takes the
        // stored-list path.
        if (!(result instanceof Result.Failure)) {
            // Any result that is not a failure is assumed to be a page of orders; another type
            // would throw here.
            PagedList pagedList = (PagedList) result;
            HomeFragment homeFragment = this.fragment;
            List items = pagedList.items;
            Intrinsics.checkNotNullParameter(items, "$this$take");
            // Show at most the first five transactions
            List list;
            // With 8 items the loop copies items 0 to 4 and stops when count reaches 5.
            if (5 < items.size()) {
                ArrayList arrayList = new ArrayList<>(5);
                Iterator iterator = items.iterator();
                int count = 0;
                while (iterator.hasNext()) {
                    arrayList.add(iterator.next());
                    if (++count == 5) {
                        break;
                    }
                }
                list = CollectionsKt.toList(arrayList);
            } else {
                Intrinsics.checkNotNullParameter(items, "$this$toList");
                int size = items.size();
                // Copies the list by size: 0 gives an empty list, 1 a single-element list, and 2
                // to 5 a mutable copy.
                list = size != 0 ? size != 1 ? CollectionsKt.toMutableList(items) : CollectionsKt.listOf(items.get(0)) : CollectionsKt.emptyList();
            }
            homeFragment.updateTransactionsList(list, false);
        } else {
            // On failure fall back to the stored transactions
            HomeFragment homeFragment = this.fragment;
            List<Order> transactions = PaymentStore.INSTANCE.getTransactions();
            homeFragment.updateTransactionsList(transactions, false);
        }
    }
}
