/*
 * Keeps one stack of fragment tags per tab, all shown in one container, and turns push, pop, tab
 * switch and clear into fragment transactions. Each transaction puts away the old top fragment,
 * hiding or detaching it according to the hide strategy, and shows or attaches the new one; a
 * tab's root fragment is added the first time that tab is shown. setRootFragments must run before
 * initialize, and initialize before any other navigation, because the stacks are built there.
 * Fragments are looked up by tag in a local cache first and then in the manager. The stacks, tag
 * counter and tab index are saved to the Bundle as JSON and read back by initialize.
 */
package com.ncapdevi.fragnav;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/*
 * Stands in for FragNav's FragNavController (com.ncapdevi:frag-nav, served by no registry):
 * one fragment stack per tab, all shown in one container, with only the operations this
 * project calls (push, pop, switch tab, clear a stack, current fragment, is-root,
 * save/restore state, hide strategy).
 */
public class FragNavController {
    /** Fragments under the top one, and other tabs' fragments, are detached. */
    public static final int DETACH = 0;
    /** Fragments under the top one, and other tabs' fragments, are hidden (their views stay). */
    public static final int HIDE = 1;

    private static final String EXTRA_TAG_COUNT = FragNavController.class.getName() + ":EXTRA_TAG_COUNT";
    private static final String EXTRA_SELECTED_TAB_INDEX = FragNavController.class.getName() + ":EXTRA_SELECTED_TAB_INDEX";
    private static final String EXTRA_FRAGMENT_STACK = FragNavController.class.getName() + ":EXTRA_FRAGMENT_STACK";

    public enum TransactionType { PUSH, POP }

    public interface TransactionListener {
        void onTabTransaction(Fragment fragment, int index);

        void onFragmentTransaction(Fragment fragment, TransactionType transactionType);
    }

    private final FragmentManager fragmentManager;
    private final int containerId;
    private final List<Stack<String>> fragmentStacks = new ArrayList<>();
    /** Fragments added by this controller, by tag, until the manager can find them itself. */
    private final Map<String, Fragment> fragmentCache = new HashMap<>();
    private List<Fragment> rootFragments;
    private int fragmentHideStrategy = DETACH;
    private TransactionListener transactionListener;
    private int currentStackIndex = -1;
    private int tagCount;

    public FragNavController(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public void setRootFragments(List<Fragment> rootFragments) {
        this.rootFragments = rootFragments;
    }

    public int getFragmentHideStrategy() {
        return fragmentHideStrategy;
    }

    public void setFragmentHideStrategy(int fragmentHideStrategy) {
        this.fragmentHideStrategy = fragmentHideStrategy;
    }

    public TransactionListener getTransactionListener() {
        return transactionListener;
    }

    public void setTransactionListener(TransactionListener transactionListener) {
        this.transactionListener = transactionListener;
    }

    public int getCurrentStackIndex() {
        return currentStackIndex;
    }

    /** The number of tab stacks; 0 until initialize has run. */
    public int getSize() {
        return fragmentStacks.size();
    }

    /**
     * Restores the stacks saved by onSaveInstanceState, or else starts one empty stack per root
     * fragment, removes fragments left in the manager and shows the root of tab index.
     */
    public void initialize(int index, Bundle savedInstanceState) {
        if (savedInstanceState != null && restore(savedInstanceState)) {
            return;
        }
        fragmentStacks.clear();
        for (int i = 0; i < rootFragments.size(); i++) {
            fragmentStacks.add(new Stack<String>());
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentManager.getFragments()) {
            transaction.remove(fragment);
        }
        currentStackIndex = index;
        Fragment shown = showTop(transaction);
        commit(transaction, null);
        if (transactionListener != null) {
            transactionListener.onTabTransaction(shown, currentStackIndex);
        }
    }

    private boolean restore(Bundle savedInstanceState) {
        String stacks = savedInstanceState.getString(EXTRA_FRAGMENT_STACK);
        if (stacks == null) {
            return false;
        }
        fragmentStacks.clear();
        try {
            JSONArray stackArrays = new JSONArray(stacks);
            for (int i = 0; i < stackArrays.length(); i++) {
                JSONArray stackArray = stackArrays.getJSONArray(i);
                Stack<String> stack = new Stack<>();
                for (int j = 0; j < stackArray.length(); j++) {
                    stack.push(stackArray.getString(j));
                }
                fragmentStacks.add(stack);
            }
        } catch (Exception e) {
            fragmentStacks.clear();
            return false;
        }
        tagCount = savedInstanceState.getInt(EXTRA_TAG_COUNT, 0);
        currentStackIndex = savedInstanceState.getInt(EXTRA_SELECTED_TAB_INDEX, 0);
        if (transactionListener != null) {
            transactionListener.onTabTransaction(getCurrentFrag(), currentStackIndex);
        }
        return true;
    }

    /** Saves the stacks and the selected tab; nothing before initialize. */
    public void onSaveInstanceState(Bundle outState) {
        if (fragmentStacks.isEmpty()) {
            return;
        }
        JSONArray stackArrays = new JSONArray();
        for (Stack<String> stack : fragmentStacks) {
            stackArrays.put(new JSONArray(stack));
        }
        outState.putString(EXTRA_FRAGMENT_STACK, stackArrays.toString());
        outState.putInt(EXTRA_TAG_COUNT, tagCount);
        outState.putInt(EXTRA_SELECTED_TAB_INDEX, currentStackIndex);
    }

    /** The top fragment of the current tab, or null before initialize. */
    public Fragment getCurrentFrag() {
        if (currentStackIndex < 0 || currentStackIndex >= fragmentStacks.size()) {
            return null;
        }
        Stack<String> stack = fragmentStacks.get(currentStackIndex);
        return stack.isEmpty() ? null : findFragment(stack.peek());
    }

    /** True when the current tab shows only its root fragment. */
    public boolean isRootFragment() {
        return currentStackIndex < 0 || fragmentStacks.get(currentStackIndex).size() <= 1;
    }

    /** Puts fragment on top of the current tab's stack, over the fragment shown so far. */
    public void pushFragment(Fragment fragment, FragNavTransactionOptions options) {
        FragmentTransaction transaction = createTransaction(options);
        Fragment current = getCurrentFrag();
        if (current != null) {
            putAway(transaction, current);
        }
        String tag = generateTag(fragment);
        fragmentStacks.get(currentStackIndex).push(tag);
        fragmentCache.put(tag, fragment);
        transaction.add(containerId, fragment, tag);
        commit(transaction, options);
        if (transactionListener != null) {
            transactionListener.onFragmentTransaction(fragment, TransactionType.PUSH);
        }
    }

    /**
     * Removes up to depth fragments from the current tab, never its root.
     *
     * @return true if a fragment was removed
     */
    public boolean popFragments(int depth, FragNavTransactionOptions options) {
        Stack<String> stack = fragmentStacks.get(currentStackIndex);
        if (depth < 1 || stack.size() <= 1) {
            return false;
        }
        FragmentTransaction transaction = createTransaction(options);
        for (int i = 0; i < depth && stack.size() > 1; i++) {
            String tag = stack.pop();
            Fragment fragment = findFragment(tag);
            fragmentCache.remove(tag);
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
        Fragment shown = showTop(transaction);
        commit(transaction, options);
        if (transactionListener != null) {
            transactionListener.onFragmentTransaction(shown, TransactionType.POP);
        }
        return true;
    }

    /** Pops the current tab back to its root fragment. */
    public void clearStack(FragNavTransactionOptions options) {
        popFragments(fragmentStacks.get(currentStackIndex).size() - 1, options);
    }

    /** Shows tab index with the fragment that was on top of it; the tab shown so far is put away. */
    public void switchTab(int index) {
        if (index == currentStackIndex) {
            return;
        }
        FragmentTransaction transaction = createTransaction(null);
        Fragment current = getCurrentFrag();
        if (current != null) {
            putAway(transaction, current);
        }
        currentStackIndex = index;
        Fragment shown = showTop(transaction);
        commit(transaction, null);
        if (transactionListener != null) {
            transactionListener.onTabTransaction(shown, currentStackIndex);
        }
    }

    /** Shows the top fragment of the current tab, adding the tab's root when it has none yet. */
    private Fragment showTop(FragmentTransaction transaction) {
        Stack<String> stack = fragmentStacks.get(currentStackIndex);
        Fragment fragment = stack.isEmpty() ? null : findFragment(stack.peek());
        if (fragment == null) {
            stack.clear();
            fragment = rootFragments.get(currentStackIndex);
            String tag = generateTag(fragment);
            stack.push(tag);
            fragmentCache.put(tag, fragment);
            transaction.add(containerId, fragment, tag);
        } else if (fragmentHideStrategy == HIDE) {
            transaction.show(fragment);
        } else {
            transaction.attach(fragment);
        }
        return fragment;
    }

    private void putAway(FragmentTransaction transaction, Fragment fragment) {
        if (fragmentHideStrategy == HIDE) {
            transaction.hide(fragment);
        } else {
            transaction.detach(fragment);
        }
    }

    private Fragment findFragment(String tag) {
        Fragment fragment = fragmentCache.get(tag);
        return fragment != null ? fragment : fragmentManager.findFragmentByTag(tag);
    }

    private String generateTag(Fragment fragment) {
        return fragment.getClass().getName() + ++tagCount;
    }

    private FragmentTransaction createTransaction(FragNavTransactionOptions options) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (options != null) {
            transaction.setTransition(options.transition);
        }
        return transaction;
    }

    private void commit(FragmentTransaction transaction, FragNavTransactionOptions options) {
        if (options != null && options.allowStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }
}
