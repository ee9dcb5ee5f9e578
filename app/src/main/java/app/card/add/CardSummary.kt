/*
 * Copies a card's id and holder and, at construction, derives the masked number and a zero-padded
 * expiry string.
 */
package app.card.add

import app.billing.model.Card

/**
 * Display data of a card: masked number and MM/YY expiry.
 */
class CardSummary(card: Card) {

    val cardId: Long = card.id
    val label: String = card.holder
    /**
     * Keeps only the last four characters. A number shorter than four characters makes the start
     * index negative, and substring throws.
     */
    val maskedNumber: String = "•••• •••• •••• ${card.number.substring(card.number.length - 4, card.number.length)}"
    val expiry: String

    init {
        expiry = StringBuilder().run {
            if (card.month < 10) append('0')
            append(card.month)
            append('/')
            // The year is reduced to two digits and both parts are padded, for example month 3 and
            // year 2027 give "03/27".
            val year = card.year % 100
            if (year < 10) append('0')
            append(year)
            toString()
        }
    }
}
