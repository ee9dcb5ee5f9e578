/*
 * Runs the feedback screen, where the user picks a subject from a dropdown filled from a string
 * array, types a message and taps send. onViewCreated wires the back and send buttons to
 * FeedbackClickListener. Its send branch checks both fields, builds a protobuf request and queues
 * it through RemoteApi, with a FeedbackResultCallback kept in pendingSend. Every view is reached
 * through findCachedView, whose map all methods share and onDestroyView empties; onDestroyView
 * also marks the pending handler done. The theme styling applied to three text views at creation
 * is released at teardown.
 */
package app.home;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import app.billing.model.Alert;
import app.navigation.NavigationFragment;
import app.remote.api.FeedbackPbMapper;
import app.remote.api.MappingCallback;
import app.remote.api.OnceResultHandler;
import app.remote.api.RemoteApi;
import app.theme.ThemeManager;
import app.ui.common.DisplayUtils;
import app.ui.common.KeyboardUtilsKt;

import com.fensanix.tmcellpay.R;
import com.fensanix.tmcellpay.component.HeaderButton;
import com.fensanix.tmcellpay.component.HeaderView;
import com.fensanix.tmcellpay.component.NonMaterialButton;
import com.fensanix.tmcellpay.component.RadialProgressView;
import com.fensanix.tmcellpay.component.ThemedTextInputLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import util.locale.LocaleUtils;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import protos.Feedback$FeedbackPB;

public final class FeedbackFragment extends NavigationFragment {

    public static final int DEFAULT_CODE = 0;

    /**
     * Handler of the most recent send request. It is set when a send starts and cleared only in
     * onDestroyView, so it is null before any send.
     */
    public OnceResultHandler<Alert> pendingSend;
    /**
     * Raw map from boxed view id to the View found for it. findCachedView creates it on first use,
     * and onDestroyView empties it without discarding it.
     */
    public HashMap viewCache;

    public FeedbackFragment() {
        super(R.layout.feedback_screen);
    }

    @Override
    public void onDestroyView() {
        // Releases from ThemeManager the same three text views that onViewCreated styles, while
        // the cache still holds them.
        ThemeManager themeManager = ThemeManager.INSTANCE;
        TextView textView = (TextView)this.findCachedView(R.id.txHeaderTitle);
        themeManager.unregisterTarget(textView);
        textView = (TextView)this.findCachedView(R.id.txContainerTitle);
        themeManager.unregisterTarget(textView);
        textView = (TextView)this.findCachedView(R.id.txHint);
        themeManager.unregisterTarget(textView);
        // FeedbackResultCallback reaches this fragment's views through findCachedView, so a send
        // still in flight is marked done and the reference dropped before the view is torn down.
        OnceResultHandler<Alert> handler = this.pendingSend;
        if (handler != null) {
            handler.markDone();
        }

        this.pendingSend = null;
        super.onDestroyView();
        // The cache is emptied after super.onDestroyView so that a view created later is never
        // handed views from the old hierarchy.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        HeaderButton backButton = (HeaderButton)this.findCachedView(R.id.abBack);
        // Mode 0 makes this listener the back action.
        FeedbackFragment.FeedbackClickListener backListener = new FeedbackFragment.FeedbackClickListener(0, this);
        backButton.setOnClickListener(backListener);
        NestedScrollView content = (NestedScrollView)this.findCachedView(R.id.feedbackContent);
        // With the header height as top padding, the first row starts below the header. Turning
        // off clipping to padding lets rows still scroll beneath it. The bottom gets 16 scaled
        // units.
        content.setClipToPadding(false);
        content.setPadding(0, HeaderView.getDefaultHeight(), 0, DisplayUtils.scaleInt(16));
        // Subject choices come from the Subjects string array, and the adapter binds each one into
        // the textView of the dropdown item layout.
        String[] subjects = this.getResources().getStringArray(R.array.Subjects);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this.requireContext(), R.layout.dropdown_item_multiline, R.id.textView, subjects);
        AutoCompleteTextView titleView = (AutoCompleteTextView)this.findCachedView(R.id.txSelectedTitle);
        // Choosing a subject clears the missing-subject error that the send branch may have set.
        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {
                TextInputLayout titleLayout = (ThemedTextInputLayout)FeedbackFragment.this.findCachedView(R.id.inputLayoutTitle);
                titleLayout.setError(null);
            }
        };
        titleView.setOnItemClickListener(itemClickListener);
        titleView = (AutoCompleteTextView)this.findCachedView(R.id.txSelectedTitle);
        titleView.setAdapter(adapter);
        TextInputEditText messageView = (TextInputEditText)this.findCachedView(R.id.editTextMessage);
        TextWatcher messageWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(@Nullable Editable s) {
                // Clears the missing-message error on any edit. The check first skips the setError
                // call when no error is shown.
                TextInputLayout messageLayout = (ThemedTextInputLayout)FeedbackFragment.this.findCachedView(R.id.inputLayoutMessage);
                CharSequence error = messageLayout.getError();
                if (error == null || error.length() == 0) {
                    return;
                }

                messageLayout = (ThemedTextInputLayout)FeedbackFragment.this.findCachedView(R.id.inputLayoutMessage);
                messageLayout.setError(null);
            }

            @Override
            public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
            }
        };
        messageView.addTextChangedListener(messageWatcher);
        // The progress view is reset to zero when the view is created. A send animates it to 1,
        // and FeedbackResultCallback animates it back to 0.
        RadialProgressView progressView = (RadialProgressView)this.findCachedView(R.id.radialProgressView);
        LinearLayout container = (LinearLayout)this.findCachedView(R.id.feedbackContainer);
        progressView.setInverseView(container);
        ((RadialProgressView)this.findCachedView(R.id.radialProgressView)).cancelAndSet(0.0F);
        NonMaterialButton sendButton = (NonMaterialButton)this.findCachedView(R.id.btnSend);
        // Mode 1 makes this listener the send action.
        FeedbackFragment.FeedbackClickListener sendListener = new FeedbackFragment.FeedbackClickListener(1, this);
        sendButton.setOnClickListener(sendListener);
        ThemeManager themeManager = ThemeManager.INSTANCE;
        TextView textView = (TextView)this.findCachedView(R.id.txHeaderTitle);
        themeManager.applyPrimaryText(textView);
        textView = (TextView)this.findCachedView(R.id.txContainerTitle);
        themeManager.applyPrimaryText(textView);
        textView = (TextView)this.findCachedView(R.id.txHint);
        themeManager.applySecondaryText(textView);
    }

    // Looks views up once and keeps them by id until the view is destroyed.
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        HashMap cache = this.viewCache;
        View view;
        // A null entry means the id was either never looked up or looked up and not found, so an
        // id missing from the layout is searched again on every call.
        if (cache.get(viewId) == null) {
            // Before the view exists or after it is gone there is nothing to search, so null is
            // returned and nothing is stored.
            View root = this.getView();
            if (root == null) {
                return null;
            }

            cache = this.viewCache;
            view = root.findViewById(viewId);
            cache.put(viewId, view);
        } else {
            cache = this.viewCache;
            view = (View)cache.get(viewId);
        }

        return view;
    }

    /**
     * Click handler shared by the back and send buttons. The mode picks the branch, and each
     * instance keeps the fragment it acts on.
     */
    public static final class FeedbackClickListener implements View.OnClickListener {
        // 0: back, 1: send
        public final int mode;
        public final FeedbackFragment fragment;

        @Override
        public final void onClick(View view) {
            if (this.mode != 0) {
                if (this.mode != 1) {
                    throw null;
                }

                FeedbackFragment feedback = this.fragment;
                // Both branches hide the software keyboard before acting.
                KeyboardUtilsKt.hideSoftwareKeyboard(feedback);
                boolean titleMissing;
                // Both fields are checked on every tap, so both errors can show at once. The title
                // check only records its outcome.
                if (((AutoCompleteTextView)feedback.findCachedView(R.id.txSelectedTitle)).length() == 0) {
                    TextInputLayout titleLayout = (ThemedTextInputLayout)feedback.findCachedView(R.id.inputLayoutTitle);
                    titleLayout.setError(feedback.getString(R.string.SelectSubjectHelper));
                    titleMissing = true;
                } else {
                    titleMissing = false;
                }

                // hasError starts true and stays true when the message is empty; otherwise it
                // takes the title outcome. Example: a chosen subject with an empty message gives
                // true, and both fields filled gives false, which is the only case that sends.
                boolean hasError = true;
                if (((TextInputEditText)feedback.findCachedView(R.id.editTextMessage)).length() == 0) {
                    TextInputLayout messageLayout = (ThemedTextInputLayout)feedback.findCachedView(R.id.inputLayoutMessage);
                    messageLayout.setError(feedback.getString(R.string.EnterMessageHelper));
                } else {
                    hasError = titleMissing;
                }

                if (!hasError) {
                    AutoCompleteTextView titleView = (AutoCompleteTextView)feedback.findCachedView(R.id.txSelectedTitle);
                    String title = titleView.getText().toString();
                    TextInputEditText messageView = (TextInputEditText)feedback.findCachedView(R.id.editTextMessage);
                    Editable messageText = messageView.getText();
                    String message = messageText.toString();
                    NonMaterialButton sendButton = (NonMaterialButton)feedback.findCachedView(R.id.btnSend);
                    // Disabling send stops a second request while this one runs, and
                    // FeedbackResultCallback enables the button again when a result arrives.
                    sendButton.setEnabled(false);
                    ((RadialProgressView)feedback.findCachedView(R.id.radialProgressView)).animateTo(1.0F);
                    FeedbackResultCallback callback = new FeedbackResultCallback(feedback);
                    // Stored so that onDestroyView can mark it done if the view goes away before
                    // the response.
                    feedback.pendingSend = callback;
                    RemoteApi remoteApi = RemoteApi.instance;
                    // The request carries only the subject text and the message. The current
                    // language is passed to sendFeedback as a separate argument.
                    Feedback$FeedbackPB.FeedbackPBBuilder builder = Feedback$FeedbackPB.newBuilder();
                    builder.setTitle(title);
                    builder.setText(message);
                    Feedback$FeedbackPB request = builder.build();
                    // The call is queued with enqueue, so this method returns before any response.
                    // MappingCallback is handed the callback together with FeedbackPbMapper.
                    remoteApi.getApi().sendFeedback(LocaleUtils.getLanguage(), request)
                            .enqueue(new MappingCallback<>(callback, FeedbackPbMapper.instance));
                }
                return;
            }

            // Mode 0 is the back branch.
            KeyboardUtilsKt.hideSoftwareKeyboard(this.fragment);
            this.fragment.onBackPressed();
        }

        public FeedbackClickListener(int mode, FeedbackFragment fragment) {
            this.mode = mode;
            this.fragment = fragment;
        }
    }
}
