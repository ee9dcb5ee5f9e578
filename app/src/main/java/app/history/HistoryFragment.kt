/*
 * Shows the transaction history as a paged list with pull-to-refresh, plus a long-press menu on
 * each order. onCreateView builds a ScrimRecyclerView inside the SwipeRefreshLayout. onViewCreated
 * sets up that list, loads more pages as the user scrolls, and adds a listener that turns each
 * Paginator LoadState into adapter rows. The paginator is a field, so it lasts as long as the
 * fragment. Its listener, error callback and header theming are attached in onViewCreated and
 * detached in onDestroyView. The first Refresh is dispatched in onActivityCreated, after the
 * listener is in place.
 */
package app.history

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.Action
import app.LoadState
import app.PaymentStore
import app.billing.model.Order
import app.billing.model.ServiceConstants
import app.home.TabReselectListener
import app.isNetworkConnected
import app.navigation.NavigationFragment
import app.theme.ThemeManager
import app.ui.ScrimRecyclerView
import app.ui.common.DisplayUtils
import com.fensanix.tmcellpay.R
import com.fensanix.tmcellpay.component.HeaderView

class HistoryFragment : NavigationFragment(), TabReselectListener {

    companion object {
        const val defaultIndex = 0
    }

    val paginator = Paginator()
	/**
	 * Assigned in onViewCreated; onDestroyView calls execute on it, so a view destroyed before
	 * onViewCreated ran would throw UninitializedPropertyAccessException.
	 */
	private lateinit var stateSubscription : Action
    /**
     * Set in onCreateView; the later !! uses in onViewCreated depend on that order.
     */
    private var recyclerView: ScrimRecyclerView? = null
    lateinit var historyAdapter: TransactionAdapter

    //region  ------------------------------------------------- UI
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.history_screen, container, false)

        val ctx = inflater.context
        recyclerView = ScrimRecyclerView(ctx, null, 0, 4).apply {
            clipChildren = false
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        val container = root.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        // The list is added in code as the SwipeRefreshLayout's child, so it becomes the view
        // whose scroll position drives the pull gesture.
        container.addView(recyclerView!!)
        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Done in onDestroy, not onDestroyView, because paginator lives as long as the fragment.
        paginator.pendingLoad?.markDone()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment view is still set during onDestroyView, so requireView does not throw here;
        // this undoes the applyPrimaryText call made in onViewCreated.
        val headerTitle = requireView().findViewById<TextView>(R.id.txHeaderTitle)
        ThemeManager.INSTANCE.unregisterTarget(headerTitle)
        // The scrim popup is dismissed here, in onPause and on configuration change, so it never
        // outlives the list it is anchored to.
        recyclerView?.dismissPopup()
        // paginator is a fragment field that outlives the view, so its snackbar callback is
        // cleared here and reset in onViewCreated.
        paginator.onError = null
        stateSubscription.execute()
    }

    override fun onPause() {
        super.onPause()
        recyclerView?.dismissPopup()
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        val root = requireView()
	    val swipeRefresh = root.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
	    swipeRefresh.apply {
		    setOnRefreshListener {
	            // Pull-to-refresh dispatches Retry, while the first load in onActivityCreated
	            // dispatches Refresh.
	            paginator.dispatch(Paginator.Action.Retry.instance)
		    }
		    val startOffset = DisplayUtils.scaleInt(48)
		    // The spinner moves from 48 scaled pixels down to the header height plus 48, so it
		    // stays visible below the header.
		    val endOffset = HeaderView.getDefaultHeight() + DisplayUtils.scaleInt(48)
		    setProgressViewOffset(
				    true,
				    startOffset,
				    endOffset,
		    )
	    }

        recyclerView!!.apply {
            clipToPadding = false
            // With clipToPadding false, the first row starts below the header yet can scroll under
            // it; the bottom padding keeps the last row off the screen edge.
            setPadding(0, HeaderView.getDefaultHeight(), 0, DisplayUtils.scaleInt(16))
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context)

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // LoadingState and InitialState are compared by equality with their singleton
                    // INSTANCE, while the other states are checked by type.
                    val isLoading = (paginator.state.state as LoadState<*>) == LoadState.LoadingState.INSTANCE
                    val isRefresh = paginator.state.state is LoadState.Refresh
                    val isNewPageLoading = paginator.state.state is LoadState.NewPageProgress
                    val isEnd = (paginator.state.state as LoadState<*>) == LoadState.InitialState.INSTANCE
                            || paginator.state.state is LoadState.FullData

                    // No page is requested while any load is running, before the first load, or
                    // once FullData says there is nothing more.
                    if (isLoading || isRefresh || isNewPageLoading || isEnd) return

                    val lastVisibleItem = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    // itemCount includes the header and spacer rows. For example, 20 orders give
                    // 22 rows, so LoadMore fires once position 17 is visible.
                    val totalItemCount = recyclerView.adapter!!.itemCount

                    // Load the next page when close to the end of the list
                    if (lastVisibleItem >= totalItemCount - 5) {
                        paginator.dispatch(Paginator.Action.LoadMore.instance)
                    }
                }
            })
        }

        // The row view and coordinates are passed unchanged to showScrimMenu to place the menu.
        historyAdapter = TransactionAdapter { order, row, x, y ->
			val ctx = requireContext()
			val trashIcon = AppCompatResources.getDrawable(ctx, R.drawable.ic_trash)!!
	        // The tmCell constant is checked first, then PaymentStore services; with no match service
	        // stays null and only the remove option is offered.
	        val service = ServiceConstants.tmCell.takeIf {
		        order.serviceType == it.type
	        } ?: PaymentStore.INSTANCE.services.firstOrNull {
                it.type == order.serviceType
            }
            // items and drawables must stay index-aligned: remove first, top-up second. Top-up is
            // offered only when a service matched.
            val items = when {
	            service != null -> {
	                arrayOf(
		                ctx.getString(R.string.RemoveFromHistory),
		                ctx.getString(R.string.TopUp),
	                )
                }
                else -> arrayOf(
			            ctx.getString(R.string.RemoveFromHistory),
	            )
            }
            val drawables = when {
	            service != null -> {
	                arrayOf(
			            trashIcon,
			            AppCompatResources.getDrawable(ctx, R.drawable.ic_plus_circle)!!,
	                )
                }
                else -> arrayOf(
			            trashIcon,
	            )
            }
			// service may be null here, in which case the menu holds only the remove option.
			val action = OrderActionHandler(this, order, service)

	        recyclerView!!.showScrimMenu(row, x, y, items, drawables, action)
        }
        recyclerView!!.adapter = historyAdapter

        // Update view with the latest UI state
		val stateAction: (LoadState<*>) -> Unit  = { loadState ->
			val isError = loadState is LoadState.EmptyError
			val isLoading = loadState is LoadState.LoadingState
			val isInitialLoad = loadState is LoadState.InitialState
			val isRefresh = loadState is LoadState.Refresh
			val isLoadingNewPage = loadState is LoadState.NewPageProgress

			val swipeLayout = root.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
			swipeLayout.isRefreshing = isRefresh
			swipeLayout.isEnabled = !isLoading

			val items = when {
				// Error, loading and initial states each replace the whole list with a single
				// status row.
				isError -> listOf<Row>(Row.EmptyErrorRow.instance)
				isLoading -> listOf<Row>(Row.ProgressRow.instance)
				isInitialLoad -> listOf<Row>(Row.NoItemsRow.instance)
				else -> run<List<Row>> {
					val data = when {
						// The states that carry orders keep their current orders on screen,
						// including during a refresh or while a next page loads.
						loadState is LoadState.Data -> {
							loadState.data
						}
						loadState is LoadState.Refresh -> {
							loadState.data
						}
						loadState is LoadState.NewPageProgress -> {
							loadState.data
						}
						loadState is LoadState.FullData -> {
							loadState.data
						}
						loadState is LoadState.EmptyError -> {
							listOf<Order>()
						}
						loadState is LoadState.InitialState -> {
							listOf<Order>()
						}
						loadState is LoadState.LoadingState -> {
							listOf<Order>()
						}
						else -> throw NoWhenBranchMatchedException()
					}
					// Rows are the section header, one TransactionRow per order, a spacer, and a
					// progress row while the next page loads. For example, 3 orders give 5 rows,
					// or 6 while the next page loads.
					ArrayList<Row>().apply {
                        add(
                            Row.SectionHeaderRow(
                                R.string.Transactions
                            )
                        )
						for (i in data.indices) {
							val item = data[i] as Order
							// The second TransactionRow argument is true for every order except
							// the last.
							val isLastItem = i == data.lastIndex
							add(Row.TransactionRow(
								item,
								!isLastItem
                            ))
						}
						add(Row.SpacerRow.instance)
						if (isLoadingNewPage) add(Row.NextPageProgressRow.instance)
					}
				}
			}
			if (isError)
				showSnackbar(
						if (isNetworkConnected())
							R.string.SomethingWentWrong
						else R.string.CheckYourConnection
				)
            historyAdapter.submitList(items)
        }
	    // The listener is added for each new view; stateSubscription is built from the same
	    // paginator and lambda and executed in onDestroyView.
	    paginator.listeners.add(stateAction)
	    stateSubscription = Subscription(paginator, stateAction)
	    // draw the current state right away
	    stateAction(paginator.state.state)
	    
	    // Failures that do not empty the list are reported only by this snackbar. The message
	    // depends on current connectivity. The callback is cleared in onDestroyView.
	    paginator.onError = {
			val message = when {
				isNetworkConnected() ->
					R.string.SomethingWentWrong
				else ->
					R.string.CheckYourConnection
			}
		    showSnackbar(message)
	    }
	    val headerTitle = requireView().findViewById<TextView>(R.id.txHeaderTitle)
	    ThemeManager.INSTANCE.applyPrimaryText(headerTitle)
    }
    //endregion

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        recyclerView?.dismissPopup()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs after onViewCreated, so the listener attached there already sees the Refresh
        // transition.
        paginator.dispatch(Paginator.Action.Refresh.instance)
    }

    override fun onTabReselected() {
        // Position 0 is the section header row, so reselecting the tab scrolls back to the top of
        // the list.
        recyclerView?.smoothScrollToPosition(0)
    }
}
