/*
 * Hosts the app's single-activity UI: a fragment navigation stack whose root is AuthorizeFragment
 * when PaymentStore has no token and MainFragment otherwise, with the stack's tags saved to and
 * rebuilt from the state Bundle as a JSON array. A full-screen PasscodeView sits over the
 * navigation container. onPause records the pause time in seconds and queues a delayed lock
 * runnable, onResume can show the lock, and intents that arrive while locked are held until the
 * view reports unlock. Auth changes swap the navigation root, and theme changes recolor the system
 * bars. Listener registrations made in onCreate are undone in onDestroy.
 */
package com.fensanix.tmcellpay

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.FragmentContainerView
import app.UnsubscribeCompleteListener
import app.SubscribeCompleteListener
import app.PaymentStore
import app.PasscodeLockRunnable
import app.PasscodeManager
import app.navigation.NavigationController
import app.navigation.NavigationFragment
import app.navigation.SingleNavigator
import app.home.MainFragment
import app.auth.verify.AuthorizeFragment
import app.notifications.NotificationsFragment
import app.theme.ColorTheme
import app.theme.LightTheme
import app.theme.ThemeColor
import app.theme.ThemeColorDrawable
import app.theme.ThemeManager
import app.ui.AlertDialogs
import app.ui.lock.PasscodeView
import app.ui.common.UiContext
import com.google.firebase.messaging.FirebaseMessaging
import core.activity.BaseActivity
import java.lang.ref.WeakReference
import org.json.JSONArray

/**
 * The activity joins PaymentStore.authListeners under PaymentStore.lock and ThemeManager's
 * listeners in onCreate, and leaves both in onDestroy before super.onDestroy.
 */
class MainActivity : BaseActivity(), PaymentStore.AuthListener, ThemeManager.ThemeListener {

    /**
     * Built at construction on supportFragmentManager with nav_container as the host;
     * InitialFragmentFactory supplies the root whenever onCreate finds no saved stack.
     */
    val navigator = SingleNavigator(supportFragmentManager, R.id.nav_container, InitialFragmentFactory())

    /**
     * Holds the lock runnable queued by onPause; onResume, onPause, onChanged and onDestroy each
     * remove it from UiContext and null it, so at most one is queued.
     */
    @JvmField
    var pendingTask: Runnable? = null
    /**
     * Assigned in onCreate before any later callback reads it; it is added to rootContainer after
     * setContentView, so the FrameLayout draws it above the navigation container.
     */
    lateinit var passcodeView: PasscodeView
    /**
     * Intent kept by handleIntent while the lock is up, replayed from the unlock delegate with
     * skipPasscode true, then cleared.
     */
    var pendingIntent: Intent? = null
    /**
     * Carries the restored flag of the held intent into the replay, so an intent from a recreated
     * activity still skips the notifications jump.
     */
    var pendingIntentRestored: Boolean = false
    /**
     * Dismissed when the lock is shown on resume and after an auth change, so neither dialog stays
     * over the lock or over a new root.
     */
    @JvmField
    var maintenanceDialog: AlertDialogs? = null
    @JvmField
    var upgradeDialog: AlertDialogs? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so code that runs while fragments are restored can reach this
        // activity through UiContext.
        UiContext.activityRef = WeakReference(this)
        super.onCreate(savedInstanceState)

        // Notification channels exist from API 26; on each onCreate the same "news_channel" id is
        // passed again, which updates that existing channel rather than adding another.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channelName = getString(R.string.appName)
            val newsChannel = NotificationChannel("news_channel", channelName, NotificationManager.IMPORTANCE_DEFAULT)
            nm.createNotificationChannel(newsChannel)
        }

        // Stores elapsed seconds, not milliseconds: 125,400 ms since boot becomes 125.
        if (PasscodeManager.passcodeHash.isNotEmpty() && PasscodeManager.enabled) {
            PasscodeManager.lastPauseTime = (SystemClock.elapsedRealtime() / 1000).toInt()
        }

        setContentView(R.layout.activity_main)
        applySystemBarColors()

        // The container background follows the theme color key, and registering the view with
        // ThemeManager ties it to theme changes; onDestroy unregisters it.
        findViewById<FragmentContainerView>(R.id.nav_container).background =
            ThemeColorDrawable(ThemeColor.colorKey06, null)
        ThemeManager.INSTANCE.registerView(findViewById<FragmentContainerView>(R.id.nav_container))

        passcodeView = PasscodeView(this)
        findViewById<FrameLayout>(R.id.rootContainer).addView(
            passcodeView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )

        val controller = navigator.controller
        // With this set, every commit in this class goes through commitNow, so fragments are
        // attached before the next step reads the controller.
        controller.useCommitNow = true

        // Restores the navigation stack written by onSaveInstanceState
        var restored = false
        if (savedInstanceState != null) {
            // The counter defaults to 0 when the key is missing.
            controller.tagCounter = savedInstanceState.getInt(NavigationController.tagCountKey, 0)
            val currentTag = savedInstanceState.getString(NavigationController.controllerKey)
            if (currentTag != null) {
                controller.currentController = controller.findController(currentTag)
            }
            try {
                // A missing key or text that is not a JSON array throws here, and the catch resets
                // the counter and current controller while restored stays false, so the fresh-root
                // branch below runs.
                val arr = JSONArray(savedInstanceState.getString(NavigationController.navStackKey))
                var i = 0
                val len = arr.length()
                while (i < len) {
                    val tag = arr.getString(i)
                    // getString returns "null" for a JSON null, so such entries are dropped along
                    // with empty ones: ["a","","null","b"] restores a, b.
                    if (!(tag == null || tag.isEmpty() || "null".equals(tag, ignoreCase = true))) {
                        controller.navStackTags.add(tag)
                    }
                    i++
                }
                restored = true
            } catch (th: Throwable) {
                controller.tagCounter = 0
                controller.currentController = null
                Log.e("NavigationController", "Could not restore fragment state", th)
            }
        }

        // Without a restored stack, drop leftover fragments and start from the root controller
        if (!restored) {
            // Clearing also drops any tags added before a failed parse.
            controller.navStackTags.clear()
            val fragments = controller.fragmentManager.fragments
            if (!fragments.isEmpty()) {
                val tx = controller.fragmentManager.beginTransaction()
                for (fragment in fragments) {
                    if (fragment != null) {
                        // NavigationFragments are removed through the controller; other fragments
                        // get a plain transaction remove.
                        if (fragment is NavigationFragment) {
                            controller.removeController(tx, fragment)
                        } else {
                            tx.remove(fragment)
                        }
                    }
                }
                if (controller.useCommitNow) tx.commitNow() else tx.commit()
            }
            // The root's tag is pushed and its weak reference recorded before the add is
            // committed, so the stack and the tag map already name it when the fragment attaches.
            val rootController = controller.rootProvider.createRootController()
            val tag = controller.generateTag(rootController)
            controller.navStackTags.push(tag)
            val rootTransaction = controller.createTransaction(null, false, false)
            controller.controllersByTag[tag] = WeakReference(rootController)
            rootTransaction.add(controller.containerId, rootController, tag)
            controller.currentController = rootController
            if (controller.useCommitNow) rootTransaction.commitNow() else rootTransaction.commit()
        }

        // authListeners is shared under PaymentStore.lock, so adding and removing both take that
        // lock.
        synchronized(PaymentStore.lock) {
            PaymentStore.authListeners.add(this)
        }
        ThemeManager.INSTANCE.addListener(this)
        subscribeToNewsTopic()

        // Passes restored = true after recreation, which keeps handleIntent from repeating the
        // notifications jump for the same launch.
        handleIntent(intent, savedInstanceState != null, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        val controller = navigator.controller
        outState.putInt(NavigationController.tagCountKey, controller.tagCounter)
        val current = controller.getCurrentController()
        if (current != null) {
            outState.putString(NavigationController.controllerKey, current.tag)
        }

        // A serialization failure is only logged; with no stack key, the next onCreate starts from
        // a fresh root.
        try {
            val arr = JSONArray()
            for (tag in controller.navStackTags) {
                arr.put(tag)
            }
            outState.putString(NavigationController.navStackKey, arr.toString())
        } catch (th: Throwable) {
            Log.e("NavigationController", "Could not save controllers stack", th)
        }
    }

    override fun onDestroy() {
        ThemeManager.INSTANCE.removeListener(this)
        ThemeManager.INSTANCE.unregisterTarget(findViewById<FragmentContainerView>(R.id.nav_container))
        synchronized(PaymentStore.lock) {
            PaymentStore.authListeners.remove(this)
        }
        super.onDestroy()
        pendingTask?.let {
            UiContext.removeCallbacks(it)
            pendingTask = null
        }
        // The reference is cleared only if it still points to this instance, so a newer activity
        // that has already set itself is left in place.
        val ref = UiContext.activityRef
        if (ref != null && ref.get() === this) UiContext.activityRef = null
    }

    override fun onResume() {
        UiContext.activityRef = WeakReference(this)
        super.onResume()

        // Cancels a lock runnable that onPause queued and that has not run within its 1000 ms
        // delay.
        pendingTask?.let {
            UiContext.removeCallbacks(it)
            pendingTask = null
        }

        // Whenever PasscodeManager.consumeUnlockFlag(true) returns true, the lock is shown before
        // the rest of the resume runs.
        if (PasscodeManager.consumeUnlockFlag(true)) showPasscode()

        // The recorded pause time is reset to 0 and saved only when it was set.
        if (PasscodeManager.lastPauseTime != 0) {
            PasscodeManager.lastPauseTime = 0
            PasscodeManager.savePrefs()
        }

        PasscodeManager.enabled = true
        // While the lock is visible, both dialogs are dismissed first so passcodeView.show() is
        // not left beneath them.
        if (passcodeView.visibility == View.VISIBLE) {
            maintenanceDialog?.dismiss()
            upgradeDialog?.dismiss()
            passcodeView.show()
        }
    }

    override fun onPause() {
        super.onPause()

        pendingTask?.let {
            UiContext.removeCallbacks(it)
            pendingTask = null
        }

        val hash = PasscodeManager.passcodeHash
        // With a passcode set, the runnable becomes pendingTask even when PasscodeManager.enabled
        // is false and nothing is posted; the next removal is then a no-op.
        if (hash.isNotEmpty()) {
            PasscodeManager.lastPauseTime = (SystemClock.elapsedRealtime() / 1000).toInt()
            val runnable = PasscodeLockRunnable(this)
            pendingTask = runnable
            if (PasscodeManager.enabled) UiContext.postDelayed(1000L, runnable)
        } else {
            // With no passcode the pause time stays 0, and savePrefs below persists it.
            PasscodeManager.lastPauseTime = 0
        }

        PasscodeManager.savePrefs()
        passcodeView.hide()
    }

    override fun onBackPressed() {
        // While the lock is visible, back closes the activity instead of popping to a screen
        // behind the lock.
        if (passcodeView.visibility == View.VISIBLE) {
            finish()
            return
        }

        // When the navigator has nothing to pop, the dispatcher takes the back press.
        if (!navigator.pop()) {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Returning with a result clears the recorded pause time when a passcode is set, without
        // saving prefs here.
        if (PasscodeManager.passcodeHash.isNotEmpty() && PasscodeManager.lastPauseTime != 0) {
            PasscodeManager.lastPauseTime = 0
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent, false, false)
    }

    fun handleIntent(intent: Intent?, restored: Boolean, skipPasscode: Boolean) {
        // Without a token, an intent is dropped, not held for later.
        val token = PaymentStore.INSTANCE.getToken()
        if (token == null) return

        // While locked, keep the intent until the passcode is entered
        if (!skipPasscode) {
            // The intent and its restored flag are saved before returning so onUnlocked can replay
            // them with skipPasscode true.
            if (PasscodeManager.consumeUnlockFlag(true) || PasscodeManager.locked) {
                showPasscode()
                pendingIntent = intent
                pendingIntentRestored = restored
                return
            }
        }

        val action = intent?.action
        // Launches from recents carry FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY and are ignored, so
        // reopening from history does not replay an old notification tap.
        if (intent != null && (intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
            if (action != null && !restored) {
                val fromPayload = intent.getStringExtra("from")
                // Either the explicit action or a push whose "from" extra is "/topics/news" leads
                // to the notifications tab.
                if ("com.fensanix.tmcellpay.open_notifications" == action ||
                    "/topics/news" == fromPayload
                ) {
                    // Posted, so that on a cold start MainFragment has set up its tabs first.
                    UiContext.post { resetToHomeTab() }
                }
                // Clearing the action means a later pass over the same Intent object finds no
                // action and does nothing.
                intent.action = null
            }
        }
    }

    fun applySystemBarColors() {
        // Below API 23 the bars keep their defaults, as the light status bar flag needs that
        // level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return

        val theme = ThemeManager.currentTheme
        val window = window
        // statusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = theme.getColor(ThemeColor.colorKey07)

        val isLight = theme == LightTheme.INSTANCE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window.decorView
            val flags = decorView.systemUiVisibility
            val isLightStatusBar = flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != 0
            // systemUiVisibility is written only when the light status bar flag must change: set
            // for LightTheme, cleared for any other theme.
            if (isLight) {
                if (!isLightStatusBar) {
                    decorView.systemUiVisibility = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            } else if (isLightStatusBar) {
                decorView.systemUiVisibility = flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Navigation bar color and its light flag need API 26, so they are applied only from
            // there.
            window.navigationBarColor = theme.getColor(ThemeColor.colorKey07)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val decorView = window.decorView
                val flags = decorView.systemUiVisibility
                // The light navigation bar flag is set for the light theme and cleared otherwise.
                decorView.systemUiVisibility = if (isLight) flags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR else flags and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
            }
        }
    }

    override fun onThemeChanged(oldTheme: ColorTheme, newTheme: ColorTheme) {
        applySystemBarColors()
    }

    // Replaces the navigation root with the screen matching the current auth state
    override fun onChanged() {
        val token = PaymentStore.INSTANCE.getToken()
        // Uses the same token test as InitialFragmentFactory, so the new root matches what a fresh
        // start would build.
        val target: NavigationFragment = if (token == null) AuthorizeFragment() else MainFragment()
        val controller = navigator.controller
        val transition = SingleNavigator.openOptions
        // With one entry the root is replaced in place, as in [login] becoming [main]. With
        // several, every entry is popped and removed, so [main, detail, settings] becomes only the
        // new root. An empty stack leaves navigation untouched.
        if (controller.navStackTags.size == 1) {
            // A one-entry stack is replaced only when a current controller exists.
            if (controller.getCurrentController() != null) {
                val transaction = controller.createTransaction(transition, false, true)
                val tag = controller.generateTag(target)
                transaction.replace(controller.containerId, target, tag)
                if (controller.useCommitNow) transaction.commitNow() else transaction.commit()
                val tags = controller.navStackTags
                if (!tags.isEmpty()) {
                    tags.pop()
                }
                tags.push(tag)
                controller.currentController = target
            }
        } else if (controller.navStackTags.size > 1) {
            val transaction = controller.createTransaction(transition, false, true)
            while (controller.navStackTags.size > 0) {
                val oldTag = controller.navStackTags.pop()
                // Tags that no longer resolve to a controller are popped without any removal.
                val oldController = controller.findController(oldTag)
                if (oldController != null) {
                    controller.removeController(transaction, oldController)
                }
            }
            val tag = controller.generateTag(target)
            controller.navStackTags.push(tag)
            controller.currentController = target
            transaction.add(controller.containerId, target, tag)
            if (controller.useCommitNow) transaction.commitNow() else transaction.commit()
        }
        // Re-evaluates the news topic subscription, since the token may have just appeared or
        // gone.
        subscribeToNewsTopic()

        maintenanceDialog?.dismiss()
        upgradeDialog?.dismiss()

        pendingTask?.let {
            UiContext.removeCallbacks(it)
            pendingTask = null
        }

        // An auth change makes the container visible again and stops the lock's fingerprint reader.
        findViewById<FragmentContainerView>(R.id.nav_container).visibility = View.VISIBLE
        passcodeView.hide()
    }

    fun showPasscode() {
        // The lock is marked enabled and locked, and the container is hidden until the delegate's
        // onUnlocked makes it visible again.
        PasscodeManager.enabled = true
        passcodeView.prepareShow()
        PasscodeManager.locked = true
        passcodeView.setDelegate(object : PasscodeView.Delegate {
            override fun onUnlocked() {
                PasscodeManager.locked = false
                if (pendingIntent != null) {
                    // The replay passes skipPasscode true so it does not hit the lock check again,
                    // and pendingIntent is cleared only after the call returns.
                    handleIntent(pendingIntent, pendingIntentRestored, true)
                    pendingIntent = null
                }
                findViewById<FragmentContainerView>(R.id.nav_container).visibility = View.VISIBLE
            }
        })
        findViewById<FragmentContainerView>(R.id.nav_container).visibility = View.INVISIBLE
    }

    fun resetToHomeTab() {
        val controller = navigator.controller
        val current = controller.getCurrentController()
        if (current is MainFragment) {
            val mainFragment = current
            val childFm = mainFragment.childFragmentManager
            // Runs the child manager's pending transactions so MainFragment's tab setup is done
            // before its tabs are used.
            childFm.executePendingTransactions()
            // Selects the first tab, then clears that tab navigation and pushes
            // NotificationsFragment onto it.
            mainFragment.tabbedNavigation.selectTab(0)
            val tabNav = mainFragment.tabbedNavigation
            tabNav.clear()
            tabNav.push(NotificationsFragment())
        }
    }

    fun subscribeToNewsTopic() {
        // With a token the app subscribes to "news", and without one it unsubscribes, both only
        // when FcmPushService.isEnabled(true) holds.
        if (PaymentStore.INSTANCE.getToken() != null) {
            if (FcmPushService.isEnabled(true)) {
                FirebaseMessaging.getInstance().subscribeToTopic("news")
                    .addOnCompleteListener(SubscribeCompleteListener.INSTANCE)
            }
        } else if (FcmPushService.isEnabled(true)) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("news")
                .addOnCompleteListener(UnsubscribeCompleteListener.INSTANCE)
        }
    }

    /**
     * Supplies the navigation root from the token state at the moment onCreate builds the stack.
     */
    class InitialFragmentFactory : NavigationController.RootControllerProvider {
        override fun createRootController(): NavigationFragment {
            val token = PaymentStore.INSTANCE.getToken()
            return if (token == null) AuthorizeFragment() else MainFragment()
        }
    }
}
