/*
 * Turns a notifications reply into a list of Notification models, one for each entry and in the
 * reply's order. An empty reply gives an empty list.
 */
package app.remote.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.billing.model.Notification;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import protos.Notification$NotificationPB;
import protos.Notification$NotificationsPB;

public final class NotificationsPbMapper extends Lambda<List<Notification>> implements Function1<Notification$NotificationsPB, List<Notification>> {
	public final static NotificationsPbMapper instance = new NotificationsPbMapper();

	public NotificationsPbMapper() {
		super(1);
	}

	@Override
	public final List<Notification> invoke(final Notification$NotificationsPB it) {
		Intrinsics.checkNotNullExpressionValue(it, "it");
		final Iterable notificationsList = it.getNotificationsList();
		Intrinsics.checkNotNullExpressionValue(notificationsList, "it.notificationsList");
		// collectionSizeOrDefault returns the real size when the iterable is a Collection, and 10
		// otherwise, only to presize the list.
		final ArrayList<Notification> mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(notificationsList, 10));
		final Iterator iterator = notificationsList.iterator();

		while (iterator.hasNext()) {
			final Notification$NotificationPB notificationPB = (Notification$NotificationPB)iterator.next();
			Intrinsics.checkNotNullExpressionValue(notificationPB, "notificationPB");
			// date, title and message must each be non-null. One null field throws
			// NullPointerException and fails the whole list, not just that entry.
			final long id = notificationPB.getId();
			final String date = notificationPB.getDate();
			Intrinsics.checkNotNullExpressionValue(date, "notificationPB.date");
			final String title = notificationPB.getTitle();
			Intrinsics.checkNotNullExpressionValue(title, "notificationPB.title");
			final String message = notificationPB.getMessage();
			Intrinsics.checkNotNullExpressionValue(message, "notificationPB.message");
			mapped.add(new Notification(id, date, title, message));
		}
		return mapped;
	}
}
