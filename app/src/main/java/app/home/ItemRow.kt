/*
 * Describes every row kind of the home lists as one closed hierarchy, so a when over ItemRow can
 * be exhaustive. needDrawSeparator is part of each data row's value, so a change in it alone makes
 * the row compare unequal.
 */
package app.home

import app.billing.model.Order
import app.billing.model.Service

/**
 * Rows of the home lists. Data rows compare by value, so unchanged rows compare equal;
 * EmptyTransactionsItem and LoadingItem are single instances compared by identity.
 */
sealed class ItemRow {
    data class SectionTitleItemRow(val title: Int) : ItemRow()

    data class TransactionItemRow(val order: Order, val needDrawSeparator: Boolean) : ItemRow()

    data class ServiceItemRow(val service: Service, val needDrawSeparator: Boolean) : ItemRow()

    data class SectionFooterWithButtonItemRow(val buttonId: Int, val buttonTitle: Int) : ItemRow()

    // The "no transactions yet" text row.
    object EmptyTransactionsItem : ItemRow()

    // The spinner row shown while a list is loading.
    object LoadingItem : ItemRow()
}
