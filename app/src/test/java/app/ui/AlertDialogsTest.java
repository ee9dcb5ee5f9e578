/*
 * Checks the AlertDialogs builder against a real Robolectric activity. It covers item clicks
 * passing their index to a filter that decides whether the dialog closes. It also covers the
 * positive button calling its listener with -1 and dismissing, and the negative button calling
 * with -2 and cancelling. The main looper is idled after show and clicks, so posted UI work runs
 * before the assertions.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.ui.common.UiContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogsTest {
    private Activity activity;
    private final List<Integer> calls = new ArrayList<>();

    @Before
    public void setUp() {
        UiContext.appContext = RuntimeEnvironment.getApplication();
        // The dialog needs an activity for its window; the application context is set first for
        // code that reads UiContext.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private AlertDialogs.AlertDialogBuilder builder() {
        AlertDialogs.AlertDialogBuilder builder = new AlertDialogs.AlertDialogBuilder(activity);
        builder.title = "Title";
        builder.message = "Message";
        return builder;
    }

    @Test
    public void itemClickPassesItsIndexAndTheFilterDecidesOnClosing() {
        AlertDialogs.AlertDialogBuilder builder = builder();
        builder.items = new CharSequence[]{"tk", "ru", "en"};
        // The first click keeps the dialog open, the second closes it.
        builder.onItemSelected = position -> {
            calls.add(position);
            return calls.size() > 1;
        };
        AlertDialogs dialog = builder.show();
        // Work that show posts to the main looper runs here, before the views are searched.
        ShadowLooper.idleMainLooper();

        ViewGroup content = (ViewGroup) dialog.contentView;
        // Item views are tagged with their index, so tag 1 is the second item.
        View second = content.findViewWithTag(1);
        second.performClick();
        assertEquals(List.of(1), calls);
        // The filter returned false for the first click, so the dialog must still be open.
        assertTrue(dialog.isShowing());

        content.findViewWithTag(2).performClick();
        assertEquals(List.of(1, 2), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void positiveButtonCallsListenerWithMinusOneAndCloses() {
        AlertDialogs.AlertDialogBuilder builder = builder();
        // The negative listener records which * 10, so a wrong button would show up as -20 rather
        // than -2.
        builder.setPositiveButton(android.R.string.ok, (d, which) -> calls.add(which));
        builder.setNegativeButton(android.R.string.cancel, (d, which) -> calls.add(which * 10));
        AlertDialogs dialog = builder.show();
        ShadowLooper.idleMainLooper();

        // Button views are tagged with the DialogInterface constant they pass as which; -1 is
        // BUTTON_POSITIVE.
        dialog.buttonsFrame.findViewWithTag(-1).performClick();
        assertEquals(List.of(-1), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void negativeButtonCallsListenerWithMinusTwoAndCancels() {
        AlertDialogs.AlertDialogBuilder builder = builder();
        builder.setPositiveButton(android.R.string.ok, (d, which) -> calls.add(which * 10));
        builder.setNegativeButton(android.R.string.cancel, (d, which) -> calls.add(which));
        boolean[] cancelled = {false};
        AlertDialogs dialog = builder.show();
        // The cancel listener is attached after show, which must still be in time for the negative
        // click.
        dialog.setOnCancelListener(d -> cancelled[0] = true);
        ShadowLooper.idleMainLooper();

        dialog.buttonsFrame.findViewWithTag(-2).performClick();
        // The looper is idled again so the cancel notification posted by the click is delivered
        // before the assertions.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(-2), calls);
        assertFalse(dialog.isShowing());
        // The negative button must cancel the dialog, not only dismiss it.
        assertTrue(cancelled[0]);
    }
}
