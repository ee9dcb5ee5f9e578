/*
 * Hosts four tabs, each with its own fragment stack, above a themed bottom bar of four items.
 * onAttach builds the TabNavigator and the back handling, onActivityCreated sets up or restores
 * the stacks, and onSaveInstanceState saves them. Bar clicks go through TabClickListener into the
 * tabSelector lambda, which switches or resets tabs. Tab transactions come back through
 * TabNavigationListener into TabCheckUpdater to move the checked mark. onDestroyView detaches the
 * theme target and the listener that onViewCreated set up.
 */
package app.home

import android.content.Context
import android.graphics.drawable.ShapeDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import app.dpToPx
import app.card.add.CardsFragment
import app.history.HistoryFragment
import app.navigation.NavigationFragment
import app.navigation.TabNavigator
import app.theme.ThemeColor
import app.theme.ThemeManager
import com.fensanix.tmcellpay.component.shape.CornerSizes
import com.fensanix.tmcellpay.component.shape.ShadowDrawable
import com.ncapdevi.fragnav.FragNavController
import com.fensanix.tmcellpay.R
import com.fensanix.tmcellpay.component.BottomBarItem

class MainFragment : NavigationFragment(R.layout.main_screen) {

    lateinit var tabbedNavigation: TabNavigator

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The list order fixes the tab indices: 0 home, 1 history, 2 cards, 3 settings. The click
        // listeners and the setCheckedTab branches use the same numbers.
        val navFragments = listOf(HomeFragment(), HistoryFragment(), CardsFragment(), SettingsFragment())
        tabbedNavigation = TabNavigator(childFragmentManager, R.id.main_nav_container, navFragments)

        // This is set in onAttach so it is in place before initialize runs in onActivityCreated.
        tabbedNavigation.tabStack.fragmentHideStrategy = FragNavController.HIDE

        // Passing this as the owner ties the callback to the fragment's lifecycle.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // When pop reports nothing was removed, back leaves the app by finishing the
                    // activity.
                    val popped = tabbedNavigation.pop()
                    if (!popped) {
                        requireActivity().finish()
                    }
                }
            },
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Rebuilds the tab stacks from the saved state, or starts one empty stack per tab with
        // only the first tab's root fragment added.
        tabbedNavigation.tabStack.initialize(0, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        tabbedNavigation.tabStack.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        // The background is read before super.onDestroyView, while requireView still returns the
        // view.
        val bottomBar = requireView().findViewById<LinearLayout>(R.id.bottomNavBar)
        when (val bg = bottomBar.background) {
            is ShapeDrawable -> ThemeManager.INSTANCE.unregisterTarget(bg.paint)
            is ShadowDrawable -> ThemeManager.INSTANCE.unregisterTarget(bg)
        }
        // The listener holds a TabCheckUpdater that calls requireView. That call would throw once
        // the view is gone, so a tab transaction after this point must not reach it.
        tabbedNavigation.tabStack.transactionListener = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val checkUpdater = TabCheckUpdater()

        // A tap on the already selected tab either runs the active fragment's TabReselectListener
        // or clears the tab. A tap on any other tab switches to it.
        val tabSelector: (Int) -> Unit = { idx ->
            if (tabbedNavigation.tabStack.currentStackIndex == idx) {
                val activeNode = tabbedNavigation.tabStack.currentFrag
                // At the tab's root, a reselect is forwarded only if the fragment implements
                // TabReselectListener; otherwise nothing happens. Deeper in the stack, the tab is
                // cleared instead.
                if (tabbedNavigation.tabStack.isRootFragment) {
                    (activeNode as? TabReselectListener)?.onTabReselected()
                } else {
                    tabbedNavigation.clear()
                }
            } else {
                tabbedNavigation.selectTab(idx)
            }
        }

        val bottomBar = requireView().findViewById<LinearLayout>(R.id.bottomNavBar)

        val wrapper = bottomBar.parent as ViewGroup
        // Turning off clipping on the parent lets the bar draw outside its own bounds, which its
        // elevation shadow needs.
        wrapper.clipChildren = false

        // Only the two top corners are rounded, at 30dp each; the bottom corners stay square.
        val shadowDrawable =
            ShadowDrawable(
                CornerSizes(
                    30.dpToPx(),
                    30.dpToPx(),
                    0f,
                    0f,
                ),
            )
        // This gives the drawable an initial fill color. The applyColorTarget call at the end of
        // onViewCreated hands it to ThemeManager as a color target.
        shadowDrawable.setFillColor(ThemeManager.INSTANCE.resolveColor(ThemeColor.colorKey07))
        shadowDrawable.setShadowElevation(16.dpToPx())
        requireView().findViewById<LinearLayout>(R.id.bottomNavBar).background =
            shadowDrawable

        // The transaction listener reacts only to later tab changes, so the current index is
        // marked here once.
        checkUpdater.setCheckedTab(tabbedNavigation.tabStack.currentStackIndex)
        tabbedNavigation.tabStack.transactionListener = TabNavigationListener(checkUpdater)

        requireView().findViewById<BottomBarItem>(R.id.navHome).setOnClickListener(TabClickListener(0, tabSelector))
        requireView().findViewById<BottomBarItem>(R.id.navHistory).setOnClickListener(TabClickListener(1, tabSelector))
        requireView().findViewById<BottomBarItem>(R.id.navCards).setOnClickListener(TabClickListener(2, tabSelector))
        requireView().findViewById<BottomBarItem>(R.id.navSettings).setOnClickListener(TabClickListener(3, tabSelector))

        val bg = requireView().findViewById<LinearLayout>(R.id.bottomNavBar).background
        when (bg) {
            is ShapeDrawable -> ThemeManager.INSTANCE.applyPaintColor(bg.paint, ThemeColor.colorKey07)
            is ShadowDrawable -> ThemeManager.INSTANCE.applyColorTarget(bg, ThemeColor.colorKey07)
        }
    }

    /**
     * Also usable as an (Int) -> Unit. It first unchecks all four items, then checks the one for
     * the index. For example, index 2 leaves only navCards checked, and an index outside 0..3
     * leaves none checked.
     */
    private inner class TabCheckUpdater : (Int) -> Unit {
        override fun invoke(tabIndex: Int) {
            setCheckedTab(tabIndex)
        }

        fun setCheckedTab(tabIndex: Int) {
            requireView().findViewById<BottomBarItem>(R.id.navHome).setChecked(false)
            requireView().findViewById<BottomBarItem>(R.id.navHistory).setChecked(false)
            requireView().findViewById<BottomBarItem>(R.id.navCards).setChecked(false)
            requireView().findViewById<BottomBarItem>(R.id.navSettings).setChecked(false)
            when (tabIndex) {
                0 -> requireView().findViewById<BottomBarItem>(R.id.navHome).setChecked(true)
                1 -> requireView().findViewById<BottomBarItem>(R.id.navHistory).setChecked(true)
                2 -> requireView().findViewById<BottomBarItem>(R.id.navCards).setChecked(true)
                3 -> requireView().findViewById<BottomBarItem>(R.id.navSettings).setChecked(true)
            }
        }
    }

    /**
     * Each instance carries a fixed tab index and passes it to onSelect on every click.
     */
    private class TabClickListener(
        private val index: Int,
        private val onSelect: (Int) -> Unit,
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            onSelect(index)
        }
    }

    private class TabNavigationListener(
        private val tabCheckUpdater: TabCheckUpdater,
    ) : FragNavController.TransactionListener {
        /**
         * Transactions inside a tab are ignored; only tab switches change the bar.
         */
        override fun onFragmentTransaction(
            fragment: Fragment?,
            transactionType: FragNavController.TransactionType?,
        ) {}

        override fun onTabTransaction(
            fragment: Fragment?,
            index: Int,
        ) {
            // The index comes from the navigation controller, so the bar also follows tab changes
            // that did not start with a click.
            tabCheckUpdater.setCheckedTab(index)
        }
    }
}
