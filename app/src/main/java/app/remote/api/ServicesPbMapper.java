/*
 * Converts a services reply into a list of Service models, one per entry. invoke walks the reply's
 * list once, copies each id and checks every string field for null before building that entry's
 * Service. The shared instance holds no state, so one object serves every call. A failed null
 * check throws a NullPointerException, which MappingCallback, if it runs this mapper, catches as a
 * RuntimeException and passes to the handler as a failure.
 */
package app.remote.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.billing.model.Service;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import protos.Service$ServicePB;
import protos.Service$ServicesPB;

/**
 * Maps the services reply into Service objects in server order; all seventeen string fields must
 * be non-null.
 */
public final class ServicesPbMapper extends Lambda<List<Service>> implements Function1<Service$ServicesPB, List<Service>> {
	/**
	 * Shared by callers; it keeps no fields, so reuse across calls and threads does not mix
	 * results.
	 */
	public final static ServicesPbMapper instance = new ServicesPbMapper();

	@Override
	public final List<Service> invoke(final Service$ServicesPB it) {
		Intrinsics.checkNotNullExpressionValue(it, "it");
		final Iterable servicesList = it.getServicesList();
		Intrinsics.checkNotNullExpressionValue(servicesList, "it.servicesList");
		// collectionSizeOrDefault presizes the list to the reply's size when it is a Collection
		// and to 10 otherwise, e.g. 4 services give capacity 4.
		final ArrayList<Service> mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(servicesList, 10));

		final Iterator iterator = servicesList.iterator();
		// A single null field in any service throws, and no list is returned for the batch.
		while (iterator.hasNext()) {
			// The iterator is raw, so each element is cast; the reply's list holds only
			// Service$ServicePB values.
			final Service$ServicePB servicePB = (Service$ServicePB)iterator.next();
			Intrinsics.checkNotNullExpressionValue(servicePB, "servicePB");
			// The id is a primitive long and cannot be null, so only the string fields below are
			// checked.
			final long id = servicePB.getId();
			final String type = servicePB.getType();
			Intrinsics.checkNotNullExpressionValue(type, "servicePB.type");
			final String nameRu = servicePB.getNameRu();
			Intrinsics.checkNotNullExpressionValue(nameRu, "servicePB.nameRu");
			final String nameTk = servicePB.getNameTk();
			Intrinsics.checkNotNullExpressionValue(nameTk, "servicePB.nameTk");
			final String nameEn = servicePB.getNameEn();
			Intrinsics.checkNotNullExpressionValue(nameEn, "servicePB.nameEn");
			final String hintRu = servicePB.getHintRu();
			Intrinsics.checkNotNullExpressionValue(hintRu, "servicePB.hintRu");
			final String hintTk = servicePB.getHintTk();
			Intrinsics.checkNotNullExpressionValue(hintTk, "servicePB.hintTk");
			final String hintEn = servicePB.getHintEn();
			Intrinsics.checkNotNullExpressionValue(hintEn, "servicePB.hintEn");
			final String helperRu = servicePB.getHelperRu();
			Intrinsics.checkNotNullExpressionValue(helperRu, "servicePB.helperRu");
			final String helperTk = servicePB.getHelperTk();
			Intrinsics.checkNotNullExpressionValue(helperTk, "servicePB.helperTk");
			final String helperEn = servicePB.getHelperEn();
			Intrinsics.checkNotNullExpressionValue(helperEn, "servicePB.helperEn");
			final String helperValue = servicePB.getHelperValue();
			Intrinsics.checkNotNullExpressionValue(helperValue, "servicePB.helperValue");
			final String helperTitleRu = servicePB.getHelperTitleRu();
			Intrinsics.checkNotNullExpressionValue(helperTitleRu, "servicePB.helperTitleRu");
			final String helperTitleTk = servicePB.getHelperTitleTk();
			Intrinsics.checkNotNullExpressionValue(helperTitleTk, "servicePB.helperTitleTk");
			final String helperTitleEn = servicePB.getHelperTitleEn();
			Intrinsics.checkNotNullExpressionValue(helperTitleEn, "servicePB.helperTitleEn");
			final String helperDescRu = servicePB.getHelperDescRu();
			Intrinsics.checkNotNullExpressionValue(helperDescRu, "servicePB.helperDescRu");
			final String helperDescTk = servicePB.getHelperDescTk();
			Intrinsics.checkNotNullExpressionValue(helperDescTk, "servicePB.helperDescTk");
			final String helperDescEn = servicePB.getHelperDescEn();
			Intrinsics.checkNotNullExpressionValue(helperDescEn, "servicePB.helperDescEn");
			// Argument order must match Service: id, type, then names, hints, helpers, helper
			// value, titles and descriptions, each as Ru, Tk, En. All are strings, so a swap still
			// compiles.
			mapped.add(
				new Service(id, type, nameRu, nameTk, nameEn, hintRu, hintTk, hintEn,
				helperRu, helperTk, helperEn, helperValue, helperTitleRu, helperTitleTk,
				helperTitleEn, helperDescRu, helperDescTk, helperDescEn)
			);
		}
		// A new list is built on each call, and an empty reply yields an empty list.
		return mapped;
	}

	/**
	 * Arity 1 tells Kotlin's Lambda base that invoke takes one argument.
	 */
	public ServicesPbMapper() {
		super(1);
	}
}
