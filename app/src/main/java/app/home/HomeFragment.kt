/*
 * Builds the home tab screen: a balance card, a services list and a short transactions list, each
 * filled first from locally stored values and then refreshed through RemoteApi calls.
 * onViewCreated wires up views, listeners and theme targets, shows cached data with loading rows,
 * then starts the services and history requests, and the balance request on first run. Each
 * request handler is kept in a field, and a new request calls markDone on the previous handler
 * before replacing it. onDestroyView does the same for all three, and also clears
 * PaymentStore.deleteListener and the theme registrations. Results flow back into
 * updateServicesList and updateTransactionsList, which rebuild whole row lists and submit them to
 * the two adapters.
 */
package app.home

import android.annotation.SuppressLint
import android.content.ContentValues
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.PaymentStore
import app.TransportUtils
import app.asBundle
import app.dpToPx
import app.isNetworkConnected
import app.remote.api.BalancePbMapper
import app.remote.api.MappingCallback
import app.remote.api.OnceResultHandler
import app.remote.api.RemoteApi
import app.remote.api.ServicesPbMapper
import app.billing.model.Balance
import app.billing.model.Order
import app.billing.model.PagedList
import app.billing.model.Service
import app.billing.model.ServiceConstants
import app.notifications.NotificationsFragment
import app.topup.TopupFragment
import app.navigation.NavigationFragment
import app.navigation.TabNavigator
import app.theme.ThemeManager
import app.ui.SparkleView
import app.ui.ThemeChooserDialog
import app.ui.TypefaceSpan
import app.ui.AlertDialogs.AlertDialogBuilder
import app.ui.common.AppFonts
import app.ui.common.DisplayUtils
import app.ui.common.PrefsStore
import app.ui.common.UiContext
import com.fensanix.tmcellpay.R
import com.fensanix.tmcellpay.component.HeaderButton
import com.fensanix.tmcellpay.component.HeaderView
import com.fensanix.tmcellpay.component.NonMaterialCardView
import com.fensanix.tmcellpay.component.RadialProgressView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.util.ArrayList
import java.util.Calendar
import util.locale.LocaleUtils

/**
 * Implements View.OnClickListener for the show-all footer button and service rows, which onClick
 * dispatches by view id. It also scrolls back to the top when its tab is reselected.
 */
class HomeFragment : NavigationFragment(R.layout.home_screen),
    TabReselectListener, View.OnClickListener {

    companion object {
        const val defaultValue = 0
    }

    /**
     * Maps a fixed id to an action: 0 pushes NotificationsFragment, 1 pushes FeedbackFragment, and
     * 2 reloads the balance. The owner is cast in each case, so ids 0 and 1 need a
     * NavigationFragment and id 2 needs a HomeFragment, or a ClassCastException is thrown. Any
     * other id does nothing.
     */
    internal class HomeClickListener(
        private val id: Int,
        private val owner: Any?
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            when (id) {
                0 -> {
                    val fragment = owner as NavigationFragment
                    val notifications = NotificationsFragment()
                    // When navigator is null nothing is pushed.
                    fragment.navigator?.push(notifications)
                }
                1 -> {
                    val fragment = owner as NavigationFragment
                    val feedback = FeedbackFragment()
                    fragment.navigator?.push(feedback)
                }
                2 -> {
                    val fragment = owner as HomeFragment
                    fragment.loadBalance()
                }
            }
        }
    }

    /**
     * Handlers of the requests in flight. Each is replaced by loadBalance, loadServices or
     * onViewCreated and set to null in onDestroyView.
     */
    private var balanceRequest: OnceResultHandler<Balance>? = null
    private var servicesRequest: OnceResultHandler<List<Service>>? = null
    private var transactionsRequest: OnceResultHandler<PagedList<Order>>? = null
    /**
     * Both adapters are created in onViewCreated. updateServicesList and updateTransactionsList
     * read them, so calling either before then throws UninitializedPropertyAccessException.
     */
    private lateinit var servicesAdapter: ItemRowAdapter
    private lateinit var lastTransactionsAdapter: ItemRowAdapter

    override fun onDestroyView() {
        // Cleared first, so a transaction deletion after the view is gone no longer rebuilds the
        // list.
        PaymentStore.deleteListener = null
        // Unregisters the same three text views that onViewCreated registers. The view is still
        // attached to the fragment while onDestroyView runs, so requireView works here.
        ThemeManager.INSTANCE.unregisterTarget(requireView().findViewById(R.id.txHeaderTitle))
        ThemeManager.INSTANCE.unregisterTarget(requireView().findViewById(R.id.txBalanceTitle))
        ThemeManager.INSTANCE.unregisterTarget(requireView().findViewById(R.id.txBalance))
        // markDone is called on each pending handler before its field is nulled, so a late
        // response reaches a handler already marked done.
        balanceRequest?.markDone().also { balanceRequest = null }
        servicesRequest?.markDone().also { servicesRequest = null }
        transactionsRequest?.markDone().also { transactionsRequest = null }
        super.onDestroyView()
    }

    override fun onTabReselected() {
        (view?.findViewById<NestedScrollView>(R.id.homeContent))?.let { scrollView ->
            val scrollX = scrollView.scrollX
            val scrollY = scrollView.scrollY
            // Scrolls by the negative of the current offsets, landing at (0, 0) over 250 ms. For
            // example, at scrollY 900 it scrolls by -900.
            scrollView.smoothScrollBy(0 - scrollX, 0 - scrollY, 250)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        val scrollView = requireView().findViewById<NestedScrollView>(R.id.homeContent)
        // Top padding equals the header height, so the content starts below the header. The bottom
        // padding of 88 scaled units leaves room at the end. With clipToPadding off, content still
        // draws under the header while scrolling.
        val paddingTop: Int = HeaderView.getDefaultHeight()
        val paddingBottom: Int = DisplayUtils.scaleInt(88)
        scrollView.setPadding(0, paddingTop, 0, paddingBottom)
        scrollView.clipToPadding = false
        scrollView.clipChildren = false
        // Hides the feedback button when one scroll step moves down by more than scaleInt(2) and
        // shows it when a step moves up by more than that. For example, a step from 100 to 110
        // hides it if 10 exceeds scaleInt(2); smaller steps change nothing.
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY: Int, _, oldScrollY: Int ->
            if(requireView().findViewById<FloatingActionButton>(R.id.fabFeedback) != null) {
                if(scrollY - oldScrollY > DisplayUtils.scaleInt(2)) {
                    // The isOrWillBeShown and isOrWillBeHidden checks keep hide or show from being
                    // restarted while that animation is already heading there.
                    if (requireView().findViewById<FloatingActionButton>(R.id.fabFeedback).isOrWillBeShown) {
                        requireView().findViewById<FloatingActionButton>(R.id.fabFeedback).hide()
                    }
                } else if(oldScrollY - scrollY > DisplayUtils.scaleInt(2)) {
                    if (requireView().findViewById<FloatingActionButton>(R.id.fabFeedback).isOrWillBeHidden) {
                        requireView().findViewById<FloatingActionButton>(R.id.fabFeedback).show()
                    }
                }
            }
        })

        // Between 8 and 11 March a 5 s hold on the balance card shows confetti and a greeting
        val calendar = Calendar.getInstance()
        // The check reads the device's current local time, so the window follows the device clock
        // and time zone.
        calendar.timeInMillis = System.currentTimeMillis()
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        if(calendar.get(Calendar.MONTH) == Calendar.MARCH
            && day > 7 && day < 12) {
            val flowerView = SparkleView(rootView.context)
            // The cast assumes the root is a ViewGroup that accepts
            // CoordinatorLayout.LayoutParams. The overlay fills the root below a 56 scaled top
            // margin and is added above the existing children.
            val container = rootView as ViewGroup
            val lp: ViewGroup.MarginLayoutParams = CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            lp.topMargin = DisplayUtils.scaleInt(56)
            container.addView(flowerView, lp)
            // Runs on the UI handler once a hold completes. It resets the overlay's particle
            // state, makes sure the tinted drawables exist, adds particles, redraws, sets a
            // one-shot completion callback and then gives haptic feedback on the card.
            val onHoldTimeout = Runnable {
                flowerView.particles.clear()
                // The hardware layer type is set only from API 18 up.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    flowerView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                }

                // State is reset before new particles are added, so a second hold starts from a
                // clean run.
                flowerView.stopped = true
                flowerView.populated = false
                flowerView.completedCount = 0
                flowerView.gravityFactor = 1f

                // The tinted confetti drawables are shared by all views and created once
                if (SparkleView.drawables == null) {
                    SparkleView.drawables = arrayOfNulls(SparkleView.secondaryColors.size)
                    for (i in SparkleView.drawables!!.indices) {
                        // One copy is made per entry of secondaryColors and multiplied by that
                        // colour. mutate() gives each copy its own state, so a colour filter set
                        // on one copy does not tint the others or other users of the resource.
                        val icon = UiContext.getResources().getDrawable(
                            R.drawable.rose_confetti
                        ).mutate() as Drawable
                        SparkleView.drawables!![i] = icon
                        icon.colorFilter =
                            PorterDuffColorFilter(
                                SparkleView.secondaryColors[i],
                                PorterDuff.Mode.MULTIPLY
                            )
                    }
                }

                // Each run adds 30 particles from createParticle(false).
                for (i in 0 until 30) {
                    flowerView.particles.add(flowerView.createParticle(false))
                }                                     // Add the initial batch

                flowerView.invalidate()
                // The callback clears itself first, so the dialog is shown once per hold even if
                // completion is reached again.
                flowerView.onCompleted = Runnable {
                    flowerView.onCompleted = null
                    AlertDialogBuilder(flowerView.context).apply {
                        title = "Внимание."
                        positiveButton = "Спасибо за внимание"
                        val text =
                            "Поздравляем с 8 марта тяночек, мам, сестёр, подруг!\nPS. Катя, привет. <b>Эволюция отстой</b>."
                        // Turns light markup in the text into spans. <br> and <br/> become
                        // newlines, then each <b>…</b> and **…** pair is removed and its start and
                        // end offsets are saved in pairs. Any exception falls back to the raw text
                        // with the markup left in.
                        message = try {
                            val builder = StringBuilder(text)
                            var index: Int
                            while (builder.indexOf("<br>").also { index = it } != -1) {
                                builder.replace(index, index + 4, "\n")
                            }
                            while (builder.indexOf("<br/>").also { index = it } != -1) {
                                builder.replace(index, index + 5, "\n")
                            }
                            val spans = mutableListOf<Int>()
                            // Example: in "a <b>bc</b>" the <b> at 2 is removed, giving "a
                            // bc</b>". Then </b> is found at 4 and removed, and the saved pair (2,
                            // 4) covers "bc" in the final text.
                            while (builder.indexOf("<b>").also { index = it } != -1) {
                                builder.replace(index, index + 3, "")
                                val end = builder.indexOf("</b>")
                                val start = if (end == -1) builder.indexOf("<b>") else end
                                builder.replace(start, start + 4, "")
                                spans.add(index)
                                spans.add(start)
                            }
                            // Example: in "x **y** z" the first ** at 2 is removed, then the next
                            // one at 3 is removed, and (2, 3) covers "y". An unpaired ** is
                            // removed with no span.
                            while (builder.indexOf("**").also { index = it } != -1) {
                                builder.replace(index, index + 2, "")
                                val end = builder.indexOf("**").also { end ->
                                    if (end >= 0) {
                                        builder.replace(end, end + 2, "")
                                        spans.add(index)
                                        spans.add(end)
                                    }
                                }
                            }
                            while (builder.indexOf("**").also { index = it } != -1) {
                                builder.replace(index, index + 2, "")
                                val end = builder.indexOf("**").also { end ->
                                    if (end >= 0) {
                                        builder.replace(end, end + 2, "")
                                        spans.add(index)
                                        spans.add(end)
                                    }
                                }
                            }

                            val result = SpannableStringBuilder(builder.toString())
                            // Offsets are read two at a time as start and end, and each pair gets
                            // a TypefaceSpan with creditCardTypeface. The exclusive flags keep
                            // text typed at either edge out of the span.
                            for (i in 0 until spans.size / 2) {
                                val start = spans[i * 2]
                                val end = spans[i * 2 + 1]
                                val typeFace = AppFonts.creditCardTypeface()
                                result.setSpan(TypefaceSpan(typeFace), start, end,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }

                            result
                        } catch (ex: Throwable) {
                            SpannableStringBuilder(text)
                        }
                        cancelable = true
                        showIcon = false
                        showCheckbox = false
                        negativeButton = "Ясно, понятно"
                        negativeButtonListener = null
                        show()
                    }
                }
                // The view may be gone by now, so the lookup is null-safe.
                // FLAG_IGNORE_GLOBAL_SETTING plays the tap even when haptic feedback is turned off
                // in system settings.
                view?.findViewById<FrameLayout>(R.id.balanceContainer)?.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
            }

            // The hold listener goes on the same card that later gets HomeClickListener(2).
            // Because HoldTouchListener returns false, taps still reach that click listener.
            val onHoldListener = HoldTouchListener(onHoldTimeout)
            val balanceCard = requireView().findViewById<FrameLayout?>(R.id.balanceContainer)
            // The !! throws if the layout has no balanceContainer.
            balanceCard!!.setOnTouchListener(onHoldListener)
        }

        // Ids 0, 1 and 2 select the actions in HomeClickListener.
        requireView().findViewById<HeaderButton>(R.id.btnNotifications).setOnClickListener(HomeClickListener(0,this))
        requireView().findViewById<FloatingActionButton>(R.id.fabFeedback).setOnClickListener(HomeClickListener(1,this))
        // Progress starts empty and small. loadBalance animates it to 1 while a request runs and
        // back to 0 on its result.
        requireView().findViewById<RadialProgressView>(R.id.balanceProgress).cancelAndSet(0f)
        requireView().findViewById<RadialProgressView>(R.id.balanceProgress).setSmallSize()
        val card = requireView().findViewById<FrameLayout>(R.id.balanceContainer)
        // Adds a ripple foreground with 10 dp corners, which draws touch feedback over the card.
        card.foreground =
            TransportUtils.createRippleDrawable(10.dpToPx(), 0x40A0A0A0)
        requireView().findViewById<NonMaterialCardView>(R.id.balanceContainer).setOnClickListener(HomeClickListener(2,this))
        val balanceHeaderBuilder = StringBuilder()
        // The stored phone is split after two characters, so "61234567" is shown as "61 234567". A
        // value of two characters or fewer, or a missing one read as empty, is shown unchanged.
        var phone = PrefsStore.getStringPref("phone", null, 2) ?: ""
        if (phone.length > 2) {
            val operatorCode: String = phone.substring(0, 2)
            phone = phone.substring(2, phone.length)
            balanceHeaderBuilder.append(operatorCode).append(" ").append(phone)
        } else {
            balanceHeaderBuilder.append(phone)
        }
        requireView().findViewById<TextView>(R.id.txBalanceTitle).text =
            getString(R.string.BalanceOfXX, balanceHeaderBuilder.toString())

        // The fragment is passed to each adapter. onClick below handles views with the btnShowAll
        // and service ids.
        servicesAdapter = ItemRowAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.servicesContainer).apply {
            isFocusableInTouchMode = false
            // Only the services list gets 16 scaled units of bottom padding.
            setPadding(0, 0, 0, DisplayUtils.scaleInt(16))
            setHasFixedSize(false)
            isNestedScrollingEnabled = true
            layoutManager = LinearLayoutManager(context)
            adapter = servicesAdapter
        }

        lastTransactionsAdapter = ItemRowAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.lastTransactionsContainer).apply {
            isFocusableInTouchMode = false
            setHasFixedSize(false)
            isNestedScrollingEnabled = true
            layoutManager = LinearLayoutManager(context)
            adapter = lastTransactionsAdapter
        }

        // Shows the last cached amount, or 0.00 when none is stored, until loadBalance replaces
        // it.
        val balance: String =
            (PrefsStore.getStringPref("balance", null, 2) ?: "0.00")
        requireView().findViewById<TextView>(R.id.txBalance).text = balance
        // With loading=true, an empty cached list shows a loading row instead of an empty state
        // until the requests answer.
        updateServicesList(PaymentStore.INSTANCE.getServices(), true)
        updateTransactionsList(PaymentStore.INSTANCE.getTransactions(), true)

        // The flag is read and cleared at once, so the theme chooser and the immediate balance
        // load run only while PaymentStore.fresh was still true.
        val freshInstall = PaymentStore.fresh
        if (freshInstall) {
            PaymentStore.fresh = false
        }
        if (freshInstall) {
            (ThemeChooserDialog(requireContext())).show()
            loadBalance()
        }

        // Another fragment can request a balance refresh by setting a result under this key in the
        // parent FragmentManager. The listener is tied to viewLifecycleOwner, so it is removed
        // along with the view.
        parentFragmentManager.setFragmentResultListener(
            "com.fensanix.tmcellpay.update_balance", viewLifecycleOwner
        ) { _: String, _: Bundle ->
            loadBalance()
        }

        // Services and history load on every view creation. The balance loads here only on a fresh
        // install; otherwise it loads on a card click or a fragment result.
        loadServices()
        // The history request follows the same order as loadBalance and loadServices: the previous
        // handler is marked done, then the new one is stored and the call is made.
        // OrderListCallback receives the fragment so it can deliver results.
        val transactionsRequest = OrderListCallback(this)
        this.transactionsRequest?.markDone()
        this.transactionsRequest = transactionsRequest
        RemoteApi.instance.loadHistory(1, transactionsRequest)
        // A deleted transaction triggers a rebuild from PaymentStore with loading=false, so
        // deleting the last one shows the empty-transactions row.
        PaymentStore.deleteListener = object : PaymentStore.TransactionDeleteListener {
            override fun onTransactionDeleted(transactionId: Long) {
                val orders = PaymentStore.INSTANCE.getTransactions()
                updateTransactionsList(orders, false)
            }
        }

        // These registrations are undone in onDestroyView, so the two sets of ids must stay in
        // step.
        ThemeManager.INSTANCE.apply {
            applyPrimaryText(requireView().findViewById(R.id.txHeaderTitle))
            applyPrimaryText(requireView().findViewById(R.id.txBalanceTitle))
            applyPrimaryText(requireView().findViewById(R.id.txBalance))
        }
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnShowAll -> {
                (navigator as? TabNavigator)?.selectTab(1)
            }
            R.id.service -> {
                // The service view's tag must hold a Service, or the cast throws. The service is
                // passed to TopupFragment as a nested bundle under "service".
                val service = v.tag as Service
                val topup = TopupFragment().apply {
                    arguments = Bundle(1).apply {
                        putBundle("service", service.asBundle())
                    }
                }
                navigator?.push(topup)
            }
        }
    }

    fun updateServicesList(services: List<Service>, loading: Boolean) {
        // The list is built from scratch on each call and submitted whole.
        val rowsList: MutableList<ItemRow> = ArrayList()
        rowsList.add(ItemRow.SectionTitleItemRow(R.string.Services))
        // The fixed operator row always follows the title, and its flag is true only when services
        // is non-empty. Each fetched row's flag is true for all but the last. For example,
        // services [A, B] with loading=false gives title, operator(true), A(true), B(false).
        rowsList.add(
            ItemRow.ServiceItemRow(ServiceConstants.tmCell,
            services.isNotEmpty()
        ))
        // LoadingItem appears only while loading. After loading with no services, just the header
        // and operator row remain.
        if (services.isEmpty() && loading) {
            rowsList.add(ItemRow.LoadingItem)
        } else {
            for (i in services.indices) {
                rowsList.add(
                    ItemRow.ServiceItemRow(services[i],
                    i != services.lastIndex
                ))
            }
        }
        servicesAdapter.submitList(rowsList)
    }

    fun updateTransactionsList(ordersList: List<Order>, loading: Boolean) {
        // Rows are the title, then a loading row, an empty row or one row per order, and always a
        // show-all footer. For example, orders [X] give title, X(false), footer.
        val rowsList: MutableList<ItemRow> = ArrayList()
        rowsList.add(ItemRow.SectionTitleItemRow(R.string.Transactions))
        // Empty while loading shows LoadingItem. Empty after loading shows EmptyTransactionsItem.
        if (ordersList.isEmpty()) {
            if(loading) rowsList.add(ItemRow.LoadingItem) else rowsList.add(ItemRow.EmptyTransactionsItem)
        } else {
            for (i in ordersList.indices) {
                rowsList.add(
                    ItemRow.TransactionItemRow(ordersList[i],
                    i != ordersList.lastIndex
                ))
            }
        }
        rowsList.add(
            ItemRow.SectionFooterWithButtonItemRow(R.id.btnShowAll,
            R.string.ShowAllTransactions)
        )
        lastTransactionsAdapter.submitList(rowsList)
    }

    // Runs the runnable after a 5 s hold; releasing or cancelling the touch aborts it
    class HoldTouchListener(private val runnable: Runnable) : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            // ACTION_DOWN posts the runnable 5000 ms later on the UI handler, and ACTION_UP or
            // ACTION_CANCEL removes it. Moves within the card leave the timer running.
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    UiContext.postDelayed(5000, runnable)
                }
                MotionEvent.ACTION_UP -> {
                    UiContext.removeCallbacks(runnable)
                }
                MotionEvent.ACTION_CANCEL -> {
                    UiContext.removeCallbacks(runnable)
                }
            }
            // Returning false leaves the event unconsumed, so the view's own touch handling,
            // including its click listener, still runs.
            return false
        }
    }

    fun loadBalance() {
        // The view is null when this is called after the view is destroyed, and the progress
        // update is then skipped.
        view?.findViewById<RadialProgressView>(R.id.balanceProgress)?.animateTo(1f)

        val balanceRequest = object : OnceResultHandler<Balance>() {
            // If ResultFailures reports an exception for the raw result, it becomes a failure.
            // Otherwise the result is cast to Balance, which throws if it is of any other type.
            override fun onResult(result: Any?) = handleResult(ResultFailures.exceptionOf(result)?.let { Result.failure<Balance>(it) } ?: Result.success(result as Balance))

            fun handleResult(result: Result<Balance>) {
                val balance = result.getOrNull()
                balance?.let {
                    // The amount is cached whenever a balance arrives, before its code is checked.
                    PrefsStore.putStringPref("balance", it.amount)
                }
                val error = result.exceptionOrNull()

                // Progress resets on every outcome before the branches below.
                this@HomeFragment.view?.findViewById<RadialProgressView>(R.id.balanceProgress)?.animateTo(0f)
                if (balance != null) {
                    // A non-zero code shows the balance's title and message in a dialog. Only code
                    // 0 updates the balance text.
                    if (balance.errorCode != 0) {
                        val title = balance.title
                        val message = balance.message
                        // The dialog is skipped when the fragment has no context.
                        this@HomeFragment.context?.let { context ->
                            AlertDialogBuilder(context).also {
                                it.title = title
                                it.message = message
                                it.setPositiveButton(R.string.Ok, null)
                                it.show()
                            }
                        }
                    } else {
                        this@HomeFragment.view?.findViewById<TextView>(R.id.txBalance)?.text = balance.amount
                    }
                } else if (error != null) {
                    // The message depends on connectivity at the time of the error: when connected
                    // it is a generic message, and when offline it asks the user to check the
                    // connection.
                    val id: Int = if (isNetworkConnected()) {
                        R.string.SomethingWentWrong
                    } else {
                        R.string.CheckYourConnection
                    }
                    showSnackbar(id)
                }
            }
        }

        // The previous handler is marked done before the new one is stored and the call is
        // enqueued, so repeated card taps leave only the newest handler in the field.
        this.balanceRequest?.markDone()
        this.balanceRequest = balanceRequest
        // The request carries the current language. MappingCallback maps the response with
        // BalancePbMapper before it reaches the handler.
        RemoteApi.instance.api.getBalance(LocaleUtils.getLanguage()).enqueue(MappingCallback(balanceRequest, BalancePbMapper.instance))
    }

    fun loadServices() {
        val handler = object : OnceResultHandler<List<Service>>() {
            // Same wrapping as in loadBalance: a reported exception becomes a failure, and
            // anything else is cast to a service list.
            override fun onResult(result: Any?) = handleResult(ResultFailures.exceptionOf(result)?.let { Result.failure<List<Service>>(it) } ?: Result.success(result as List<Service>))

            fun handleResult(result: Result<List<Service>>) {
                val error = result.exceptionOrNull()
                if(error == null) {
                    val services = result.getOrThrow()
                    // The in-memory list is replaced with a copy before the table is rewritten.
                    PaymentStore.services = ArrayList(services)

                    val db = PaymentStore.MainDatabase.INSTANCE.getDatabase()
                    // The delete and the inserts run in one transaction. endTransaction in finally
                    // commits only if setTransactionSuccessful was reached, so an exception
                    // part-way rolls back and the old rows stay.
                    db.beginTransaction()
                    try {
                        db.execSQL("DELETE FROM services")
                        services.forEach {
                            val cv = ContentValues()
                            cv.put("id", it.id)
                            cv.put("type", it.type)
                            cv.put("name_ru", it.nameRu)
                            cv.put("name_tk", it.nameTk)
                            cv.put("name_en", it.nameEn)
                            cv.put("hint_ru", it.hintRu)
                            cv.put("hint_tk", it.hintTk)
                            cv.put("hint_en", it.hintEn)
                            cv.put("helper_ru", it.helperRu)
                            cv.put("helper_tk", it.helperTk)
                            cv.put("helper_en", it.helperEn)
                            cv.put("helper_value", it.helperValue)
                            cv.put("helper_title_ru", it.helperTitleRu)
                            cv.put("helper_title_tk", it.helperTitleTk)
                            cv.put("helper_title_en", it.helperTitleEn)
                            cv.put("helper_desc_ru", it.helperDescRu)
                            cv.put("helper_desc_tk", it.helperDescTk)
                            cv.put("helper_desc_en", it.helperDescEn)
                            // replace inserts each row and overwrites any row it conflicts with.
                            db.replace("services", null, cv)
                        }
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }

                    // Fresh services are shown without an error.
                    handleServicesResult(this@HomeFragment, services, null)
                } else {
                    // On failure the cached services are shown, and the error is passed on so
                    // handleServicesResult can decide whether to show the dialog.
                    handleServicesResult(this@HomeFragment, PaymentStore.INSTANCE.getServices(), error)
                }
            }
        }

        // Same replace order as for the balance request.
        servicesRequest?.markDone()
        servicesRequest = handler
        RemoteApi.instance.api.getServices().enqueue(MappingCallback(handler, ServicesPbMapper.instance))
    }

    fun handleServicesResult(
        fragmentRef: HomeFragment,
        services: List<Service>,
        error: Throwable?
    ) {
        // The retry dialog appears only when the request failed and nothing is cached. A failure
        // with cached services shows those services without a dialog. Retry goes through
        // RetryServicesListener with this fragment.
        if (error != null && services.isEmpty()) {
            val context = fragmentRef.context
            if (context != null) {
                AlertDialogBuilder(context).also {
                    it.setTitle(R.string.Attention)
                    it.setMessage(R.string.CantFetchServices)
                    it.showCheckbox = false
                    it.setPositiveButton(R.string.Retry, RetryServicesListener(fragmentRef))
                    it.show()
                }
            }
        }
        // Always called with loading=false, so an empty list here shows only the title and the
        // operator row.
        fragmentRef.updateServicesList(services, loading = false)
    }
}
