package app.home

import android.content.Context
import android.graphics.drawable.ShapeDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.UiUtils
import app.card.add.CardsFragment
import app.history.HistoryFragment
import app.navigation.NavigationFragment
import app.navigation.TabNavigator
import app.theme.ThemeColor
import app.theme.ThemeManager
import c.a.a.z.shape.CornerSizes
import c.a.a.z.shape.ShadowDrawable
import c.e.a.a
import com.fensanix.tmcellpay.R
import com.fensanix.tmcellpay.component.BottomBarItem
import org.json.JSONArray
import java.lang.ref.WeakReference
import java.util.Stack

/**
 * Hosts four tabs behind a bottom bar. Back presses go to the tab navigator first, and the
 * activity finishes only when there is nothing left to pop.
 */
class MainFragment : NavigationFragment(R.layout.main_screen) {

    private lateinit var tabbedNavigation: TabNavigator

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The list order sets the tab indices. 0 to 3 must match the click listeners and the cases
        // in setCheckedTab.
        val navFragments = listOf(HomeFragment(), HistoryFragment(), CardsFragment(), SettingsFragment())
        tabbedNavigation = TabNavigator(childFragmentManager, R.id.main_nav_container, navFragments)

        tabbedNavigation.tabStack.d = 1

        // Registered with this fragment as lifecycle owner, so the callback is removed when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val ret = tabbedNavigation.pop()
                    if (!ret) {
                        requireActivity().finish()
                    }
                }
            },
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val controller = tabbedNavigation.tabStack
        // Without root fragments there is nothing to build stacks from, so this fails before any
        // state is touched.
        val rootFragments =
            controller.a
                ?: throw IndexOutOfBoundsException("Either a root fragment(s) needs to be set, or a fragment listener")
        val numberOfTabs = rootFragments.size

        // Try to rebuild the tab stacks from the saved state
        var restored = false
        if (savedInstanceState != null) {
            controller.g = savedInstanceState.getInt(a.m, 0)
            val currentFragmentTag = savedInstanceState.getString(a.o)
            if (currentFragmentTag != null) {
                controller.h = controller.g(currentFragmentTag)
            }
            try {
                // Any malformed saved entry throws here and falls into the catch below, which
                // rebuilds from scratch.
                val stackArrays = JSONArray(savedInstanceState.getString(a.p))
                for (stackIndex in 0 until stackArrays.length()) {
                    val stackArray = stackArrays.getJSONArray(stackIndex)
                    val stack = Stack<String>()
                    (0 until stackArray.length())
                        .map { stackArray.getString(it) }
                        .filter { !it.isNullOrEmpty() && !"null".equals(it, ignoreCase = true) }
                        .filterNotNullTo(stack)
                    controller.f.add(stack)
                }
                val selectedTabIndex = savedInstanceState.getInt(a.n)
                // An index outside 0..19 is skipped, but the restore still counts as successful.
                if (selectedTabIndex in 0..19) {
                    controller.e = selectedTabIndex
                    controller.i.c(selectedTabIndex)
                    controller.b?.b(controller.h, selectedTabIndex)
                }
                restored = true
            } catch (t: Throwable) {
                controller.g = 0
                controller.h = null
                controller.f.clear()
                restored = false
            }
        }

        if (!restored) {
            // Clears first, then adds one empty stack per tab. Four tabs give four stacks.
            controller.f.clear()
            for (stackIndex in 0 until numberOfTabs) {
                controller.f.add(Stack())
            }
            controller.e = 0
            if (controller.f.size < 0) {
                throw IndexOutOfBoundsException("Starting index cannot be larger than the number of stacks")
            }
            controller.i.c(0)
            controller.e = 0

            // Remove fragments left over in the fragment manager
            val leftoverFragments = controller.k.fragments.filterNotNull()
            if (leftoverFragments.isNotEmpty()) {
                val clearTransaction = controller.d(null, false, true)
                for (fragment in leftoverFragments) {
                    controller.k(clearTransaction, fragment)
                }
                controller.c(clearTransaction, null)
            }

            val currentFragment = controller.f()
            // Open dialogs are dismissed in whichever fragment manager is picked here.
            val fragmentManager =
                if (currentFragment != null && currentFragment.A()) {
                    currentFragment.childFragmentManager
                } else {
                    controller.k
                }
            for (fragment in fragmentManager.fragments) {
                if (fragment is DialogFragment) {
                    fragment.v0(false, false)
                }
            }

            // Only the first tab's root fragment is added up front
            val transaction = controller.d(null, false, false)
            for (tabIndex in 0 until 1) {
                controller.e = tabIndex
                val fragment = controller.h(tabIndex)
                val tag = controller.e(fragment)
                controller.f[controller.e].push(tag)
                val containerId = controller.l
                // The weak reference keeps this map from holding the fragment alive.
                controller.j.put(tag, WeakReference(fragment))
                transaction.g(containerId, fragment, tag, 1)
                if (tabIndex != 0) {
                    if (controller.m()) {
                        transaction.f(fragment)
                    } else if (controller.n()) {
                        transaction.i(fragment)
                    } else {
                        transaction.h(fragment)
                    }
                } else {
                    controller.h = fragment
                }
            }
            controller.e = 0
            controller.c(transaction, null)
            controller.b?.b(controller.f(), controller.e)
        } else {
            controller.i.b(savedInstanceState)
        }
    }

    /**
     * Detaches the navigation listener before the view goes away. Its callback calls requireView,
     * which throws once the view is destroyed.
     */
    override fun onDestroyView() {
        val v = requireView().findViewById<LinearLayout>(R.id.bottomNavBar)
        when (val bg = v.background) {
            is ShapeDrawable -> ThemeManager.unregisterTarget(bg.paint)
            is ShadowDrawable -> ThemeManager.unregisterTarget(bg)
        }
        tabbedNavigation.tabStack.b = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val checkUpdater = TabCheckUpdater()

        // A tap on the already selected tab either runs the active fragment's RowAction or clears
        // the tab. A tap on any other tab switches to it.
        val tabSelector: (Int) -> Unit = { idx ->
            if (tabbedNavigation.tabStack.e == idx) {
                val activeNode = tabbedNavigation.tabStack.f()
                if (tabbedNavigation.tabStack.i()) {
                    (activeNode as? RowAction)?.onAction()
                } else {
                    tabbedNavigation.clear()
                }
            } else {
                tabbedNavigation.selectTab(idx)
            }
        }

        val cornerRadius = UiUtils.dpToPx(30)
        val topLeftRadius = UiUtils.dpToPx(30)
        val topRightRadius = UiUtils.dpToPx(30)
        val bottomLeftRadius = UiUtils.dpToPx(30)
        val alpha = UiUtils.ALPHA_PROPERTY

        val v = requireView().findViewById<LinearLayout>(R.id.bottomNavBar)
        val bottomBar = v

        val wrapper = bottomBar.parent as ViewGroup
        // Lets the bar's shadow draw outside the bar's own bounds.
        wrapper.clipChildren = false

        val shadowDrawable =
            ShadowDrawable(
                CornerSizes(
                    UiUtils.dpToPx(30),
                    UiUtils.dpToPx(30),
                    0f,
                    0f,
                ),
            )
        shadowDrawable.e(ThemeManager.resolveColor(ThemeColor.colorKey07))
        shadowDrawable.d(UiUtils.dpToPx(16))
        requireView().findViewById<LinearLayout>(R.id.bottomNavBar).background =
            shadowDrawable

        // Syncs the checked item with the current tab before the listener starts reporting
        // changes.
        checkUpdater.setCheckedTab(tabbedNavigation.tabStack.e)
        tabbedNavigation.tabStack.b = TabNavigationListener(checkUpdater)

        requireView().findViewById<BottomBarItem>(R.id.navHome).setOnClickListener(TabClickListener(0, tabSelector))
        requireView().findViewById<BottomBarItem>(R.id.navHistory).setOnClickListener(TabClickListener(1, tabSelector))
        requireView().findViewById<BottomBarItem>(R.id.navCards).setOnClickListener(TabClickListener(2, tabSelector))
        requireView().findViewById<BottomBarItem>(R.id.navSettings).setOnClickListener(TabClickListener(3, tabSelector))

        // Pairs with the unregister calls in onDestroyView.
        val bg = requireView().findViewById<LinearLayout>(R.id.bottomNavBar).background
        when (bg) {
            is ShapeDrawable -> ThemeManager.applyPaintColor(bg.paint, ThemeColor.colorKey07)
            is ShadowDrawable -> ThemeManager.applyColorTarget(bg, ThemeColor.colorKey07)
        }
    }

    /**
     * Unchecks every item, then checks one. An index outside 0..3 leaves none checked.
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

    private class TabClickListener(
        private val index: Int,
        private val onSelect: (Int) -> Unit,
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            onSelect(index)
        }
    }

    /**
     * Only the tab-change callback is acted on, and it just moves the checked item.
     */
    private class TabNavigationListener(
        private val tabCheckUpdater: TabCheckUpdater,
    ) : a.b {
        override fun a(
            m: Fragment?,
            transactionType: a.c,
        ) {}

        override fun b(
            m: Fragment?,
            i: Int,
        ) {
            tabCheckUpdater.setCheckedTab(i)
        }
    }
}
