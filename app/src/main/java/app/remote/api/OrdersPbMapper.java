/*
 * Maps one page of order history into a PagedList of Order models. It also writes those orders to
 * the local MainDatabase before it returns. Each proto order is converted field by field, with the
 * status string decoded into a TransactionStatus. The page numbers come from the reply's paginate
 * block. It runs inside MappingCallback, so any exception here, including a database one, reaches
 * the handler as a failure.
 */
package app.remote.api;

import java.util.ArrayList;

import app.PaymentStore;
import app.billing.model.Order;
import app.billing.model.PagedList;
import app.billing.model.TransactionStatus;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import protos.Order$OrderPB;
import protos.Order$OrdersPB;
import protos.Order$Paginate;

public final class OrdersPbMapper extends Lambda<PagedList<Order>> implements Function1<Order$OrdersPB, PagedList<Order>> {
	public final static OrdersPbMapper instance = new OrdersPbMapper();

	public OrdersPbMapper() {
		super(1);
	}

	@Override
	public final PagedList<Order> invoke(final Order$OrdersPB it) {
		Intrinsics.checkNotNullExpressionValue(it, "ordersPB");
		final Iterable ordersList = it.getOrdersList();
		Intrinsics.checkNotNullExpressionValue(ordersList, "ordersPB.ordersList");
		// The list is presized to the reply's order count when that is known, and to 10 otherwise.
		final ArrayList<Order> mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(ordersList, 10));
		for (final Object item : ordersList) {
			final Order$OrderPB orderPB = (Order$OrderPB)item;
			Intrinsics.checkNotNullExpressionValue(orderPB, "orderPB");
			final long id = orderPB.getId();
			final String payNumber = orderPB.getPayNumber();
			Intrinsics.checkNotNullExpressionValue(payNumber, "orderPB.payNumber");
			final long amount = orderPB.getAmount();
			final String createdAt = orderPB.getCreatedAt();
			Intrinsics.checkNotNullExpressionValue(createdAt, "orderPB.createdAt");
			final String status = orderPB.getStatus();
			TransactionStatus statusMapped;
			// A missing status becomes Unknown instead of failing the page.
			if (status == null) {
				statusMapped = TransactionStatus.Unknown;
			}
			else {
				// Known codes are "0" Unfinished, "1" Success, "2" Fail and "3" Pending. Any other
				// string, such as "7", falls to Unknown.
				switch (status) {
					case "0": {
						statusMapped = TransactionStatus.Unfinished;
						break;
					}
					case "1": {
						statusMapped = TransactionStatus.Success;
						break;
					}
					case "2": {
						statusMapped = TransactionStatus.Fail;
						break;
					}
					case "3": {
						statusMapped = TransactionStatus.Pending;
						break;
					}
					default: statusMapped = TransactionStatus.Unknown;
				}
			}
			final String type = orderPB.getType();
			Intrinsics.checkNotNullExpressionValue(type, "orderPB.type");
			// payNumber, createdAt and type must be non-null. One null field throws
			// NullPointerException, which fails the whole page before anything is stored.
			mapped.add(new Order(id, payNumber, amount, createdAt, statusMapped, type));
		}
		// store is never read, but reading INSTANCE makes sure PaymentStore's set-up (prefs migration,
		// cards.db renamed to main.db) has run before MainDatabase opens the file.
		final PaymentStore store = PaymentStore.INSTANCE;
		Intrinsics.checkNotNullParameter(mapped, "transactions");
		final PaymentStore.MainDatabase database = PaymentStore.MainDatabase.INSTANCE;
		Intrinsics.checkNotNullParameter(mapped, "transaction");
		// Store all mapped orders in a single database transaction
		database.getDatabase().beginTransaction();
		try {
			for (final Order order : mapped) {
				PaymentStore.MainDatabase.INSTANCE.insertTransaction(order);
			}
			// If any insert throws, this line is skipped, so endTransaction rolls back every order
			// from this page and the exception then propagates.
			database.getDatabase().setTransactionSuccessful();
		} finally {
			database.getDatabase().endTransaction();
		}
		final Order$Paginate paginate = it.getPaginate();
		Intrinsics.checkNotNullExpressionValue(paginate, "ordersPB.paginate");
		final long currentPage = paginate.getCurrentPage();
		final Order$Paginate lastPaginate = it.getPaginate();
		Intrinsics.checkNotNullExpressionValue(lastPaginate, "ordersPB.paginate");
		// Page numbers are cast to int. For example, currentPage 2 and lastPage 5 give a PagedList
		// of this page's orders with 2 and 5.
		return new PagedList(mapped, (int)currentPage, (int)lastPaginate.getLastPage());
	}
}
