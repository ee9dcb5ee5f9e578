/*
 * Shows the saved payment cards in a list that sits beneath the screen header, and lets the user
 * add or delete cards. onCreateView builds the list view in code, then onViewCreated loads a
 * snapshot of PaymentStore cards into CardsAdapter and wires up the delete menu and the "card
 * added" fragment result. Both paths change the store or receive a new card, then update the
 * adapter, which swaps between the card rows and a single empty placeholder row. The header title
 * is themed in onViewCreated and unregistered in onDestroyView, and any open scrim popup is
 * dismissed on destroy, resume and configuration change.
 */
package app.card.add

import android.content.res.Configuration
import android.graphics.PointF
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.PaymentStore
import app.billing.model.Card
import app.navigation.NavigationFragment
import app.theme.ThemeManager
import app.ui.ScrimRecyclerView
import app.ui.common.DisplayUtils
import com.fensanix.tmcellpay.R
import com.fensanix.tmcellpay.component.HeaderButton
import com.fensanix.tmcellpay.component.HeaderView

class CardsFragment : NavigationFragment() {
  // **********************************************************************************************
  // ATTRIBUTES
  // **********************************************************************************************
  private lateinit var cardsView: ScrimRecyclerView
  /**
   * Assigned in onViewCreated; the delete dialog and the result listener read it only after that
   * has run.
   */
  lateinit var cardsAdapter: CardsAdapter

  // **********************************************************************************************
  // LIFECYCLE METHODS
  // **********************************************************************************************
  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    val root = inflater.inflate(R.layout.cards_screen, container, false) as ViewGroup

    // Built in code rather than inflated, so the header height padding and the other settings are
    // applied in onViewCreated.
    cardsView = ScrimRecyclerView(inflater.context, null, 0, 4).apply {
        clipChildren = false
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

    }
    // Index 0 makes the list the first child of root, so the header and other children from the
    // layout draw over it.
    root.addView(cardsView, 0)
    return root
  }

  override fun onDestroyView() {
    // requireView still works here because super.onDestroyView has not run yet; this undoes the
    // applyPrimaryText registration made in onViewCreated.
    ThemeManager.INSTANCE.unregisterTarget(requireView().findViewById<TextView>(R.id.txHeaderTitle))
    cardsView.dismissPopup()
    super.onDestroyView()
  }

  override fun onResume() {
    // Closes any scrim menu left open, as is also done on destroy and on configuration change.
    super.onResume(); cardsView.dismissPopup()
  }

  // **********************************************************************************************
  // METHODS
  // **********************************************************************************************
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    val root = requireView()
    root.findViewById<HeaderButton>(R.id.abAddCard).setOnClickListener {
        navigator?.push(AddCardFragment())
    }

    cardsView.clipChildren = false
    cardsView.clipToPadding = false
    // With clipToPadding off, the first row starts below the header but rows can scroll up
    // underneath it.
    cardsView.setPadding(0, HeaderView.getDefaultHeight(), 0, 0)

    cardsView.setHasFixedSize(true)
    cardsView.isNestedScrollingEnabled = false

    cardsView.layoutManager = LinearLayoutManager(cardsView.context)
    cardsView.addItemDecoration(CardSpacingDecoration())

    // A one-time copy of the store; later changes reach the list only through the delete callback
    // and the fragment result below.
    val cards = PaymentStore.INSTANCE.cards.map { CardSummary(it) }

    // A row click opens a one-item scrim menu at the touch point; choosing it asks for
    // confirmation before anything is deleted.
    cardsAdapter = CardsAdapter(cards, onCardClicked = { card, anchor, x, y ->
      cardsView.showScrimMenu(anchor, x, y, arrayOf(getString(R.string.DeleteCard)), arrayOf(
          AppCompatResources.getDrawable(requireContext(), R.drawable.ic_trash)!!
      )) {
          AlertDialog.Builder(requireContext())
              .setMessage(R.string.PromptDeleteCard)
              .setPositiveButton(R.string.Delete) { _, _ ->
                  PaymentStore.INSTANCE.deleteCard(card.cardId)
                  // The store is updated first, then the adapter drops the same CardSummary it
                  // passed to the click callback.
                  cardsAdapter.removeCard(card = card)
                  showSnackbar(R.string.CardDeleted)
              }
              .setNegativeButton(R.string.Cancel, null)
              .create()
              .show()
      }
    })
    cardsView.adapter = cardsAdapter

    // Tied to viewLifecycleOwner, so the listener is removed when the view is destroyed and set
    // again when a new view is created.
    parentFragmentManager.setFragmentResultListener(
        "com.fensanix.tmcellpay.card_added",
        viewLifecycleOwner
    ) { _, result ->
      // A result kept while no listener was started may name a card the list already read from
      // the store.
      if (cardsAdapter.cards.none { it.cardId == result.getLong("id") }) {
        showSnackbar(R.string.CardAdded)
        // The card is rebuilt from the bundle keys id, holder, number, month and year and appended
        // at the end of the list.
        cardsAdapter.addCard(CardSummary(Card(result.getLong("id"), result.getString("holder")!!, result.getString("number")!!, result.getInt("month"), result.getInt("year"))))
      }
    }

    ThemeManager.INSTANCE.applyPrimaryText(requireView().findViewById<TextView>(R.id.txHeaderTitle))
  }

  class CardSpacingDecoration : RecyclerView.ItemDecoration() {
      override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
          // Every row gets left, top and right spacing and no bottom spacing, so the gaps between
          // cards come only from each row's top offset.
          outRect.set(DisplayUtils.scaleInt(16), DisplayUtils.scaleInt(16), DisplayUtils.scaleInt(16), 0)
      }
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig); cardsView.dismissPopup()
  }

  // **********************************************************************************************
  // NESTED TYPES
  // **********************************************************************************************
  inner class CardsAdapter(
      cards: List<CardSummary>,
      val onCardClicked: (
          card: CardSummary,
          anchor: View,
          x: Int,
          y: Int
      ) -> Unit
  ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // **********************************************************************************************
    // ATTRIBUTES
    // **********************************************************************************************
    val cards = cards.toMutableList()
    @JvmField val fragment: CardsFragment = this@CardsFragment

    // **********************************************************************************************
    // ABSTRACT METHODS
    // **********************************************************************************************
    override fun getItemCount(): Int = if (cards.isEmpty()) 1 else cards.size
    /**
     * Type 1 is the placeholder and exists only as the single row of an empty list; type 0 is a
     * card row.
     */
    override fun getItemViewType(position: Int): Int = if (cards.isEmpty()) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      val view = when (viewType) {
        0 -> CardRowView(parent.context).apply {
            // The same PointF instance is given to both the touch listener and the click listener.
            val touch = PointF()
            setOnTouchListener(PointTouchListener(touch))
            setOnClickListener(CardClickListener(touch, this@CardsAdapter))
        }

        1 -> EmptyCardsView(parent.context).apply {
            addButton.setOnClickListener(OpenAddCardListener(this@CardsAdapter))
        }

        else -> throw IllegalArgumentException()
      }
      return CardViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      when (holder.itemViewType) {
        // Only card rows are bound; the placeholder sets its own texts when it is built.
        0 -> (holder.itemView as CardRowView).let {
            val card = cards[position]
            it.titleView.text = card.label
            it.detailView.text = card.maskedNumber
            it.expiryView.text = card.expiry
        }
      }
    }

    // **********************************************************************************************
    // METHODS
    // **********************************************************************************************
    fun removeCard(card: CardSummary) {
      // The position is read before the removal, because the card can no longer be found
      // afterwards.
      val index = cards.indexOf(card)
      cards.remove(card)

      notifyItemRangeRemoved(index, 1)
      // Example: removing the last of one card notifies position 0 removed, then position 0
      // inserted for the placeholder, so the count stays 1.
      if (cards.isEmpty()) notifyItemRangeInserted(0, 1)
    }

    fun addCard(card: CardSummary) {
      val index = cards.size
      cards.add(card)

      // The empty placeholder row is replaced by the first card
      if (index == 0) notifyItemRangeRemoved(
          0,
          1
      )
      // Example: with no cards, index is 0, so the placeholder at 0 is removed and the new card is
      // inserted at 0; with 3 cards it is inserted at 3.
      notifyItemRangeInserted(index, 1)
    }
  }

  companion object {
    // **********************************************************************************************
    // CONSTANTS
    // **********************************************************************************************
    const val DEFAULT_INDEX = 0
  }
}
