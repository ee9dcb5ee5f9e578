/*
 * Shows help for a top-up service: reads a Service from the fragment arguments and fills a help
 * layout with its title and description in the app language plus its hint and sample value. It
 * pads the scroll content below the header and colours the header title through ThemeManager.
 * Views come from findCachedView, and onDestroyView undoes the theming and empties the cache.
 */
package app.topup;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import app.UiUtils;
import app.billing.model.Service;
import app.navigation.NavigationFragment;
import app.theme.ThemeColor;
import app.theme.ThemeManager;
import app.ui.common.DisplayUtils;

import com.fensanix.tmcellpay.R;
import com.fensanix.tmcellpay.component.HeaderView;
import com.fensanix.tmcellpay.component.TopupHelpLayout;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import util.locale.LocaleUtils;

public final class TopupHelpFragment extends NavigationFragment {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Raw map from boxed view id to View, created by findCachedView and emptied in onDestroyView.
     */
    public HashMap viewCache;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ThemeManager themeManager = ThemeManager.INSTANCE;
        // This lookup can be served from the entry cached in onViewCreated, so the cache is
        // cleared only after the title is unregistered.
        TextView txHeaderTitle = (TextView) findCachedView(R.id.txHeaderTitle);
        Intrinsics.checkNotNullExpressionValue(txHeaderTitle, "txHeaderTitle");
        themeManager.unregisterTarget(txHeaderTitle);
        if (viewCache != null) {
            // Emptying the cache keeps views of the destroyed hierarchy from being returned once a
            // new view is created.
            viewCache.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        String helperTitle;
        Service service;

        Intrinsics.checkNotNullParameter(view, "view");

        // The back button and the my-cards link share one listener class, told apart by the first
        // constructor argument.
        findCachedView(R.id.abBack).setOnClickListener(new TopupHelpClickListener(0, this));
        // requireArguments throws IllegalStateException when the fragment has no arguments.
        Bundle arguments = requireArguments();
        Intrinsics.checkNotNullExpressionValue(arguments, "requireArguments()");
        service = UiUtils.asService(arguments);

        TopupHelpLayout topupHelpLayout = (TopupHelpLayout) findCachedView(R.id.helpLayout);
        topupHelpLayout.setMyCardsClickListener(new TopupHelpClickListener(1, this));

        // This second lookup of the same id is answered from the cache.
        TopupHelpLayout helpLayout = (TopupHelpLayout) findCachedView(R.id.helpLayout);
        String titleLanguage = LocaleUtils.getLanguage();

        // Texts follow the app language; Russian is the fallback
        switch (titleLanguage.hashCode()) {
            // Case labels are string hash codes; equals rechecks the match because different
            // strings can share a hash, and a mismatch falls back to Russian.
            case 3241:
                if (titleLanguage.equals("en")) {
                    helperTitle = service.helperTitleEn;
                } else {
                    helperTitle = service.helperTitleRu;
                }
                break;
            case 3703:
                if (titleLanguage.equals("tk")) {
                    helperTitle = service.helperTitleTk;
                } else {
                    helperTitle = service.helperTitleRu;
                }
                break;
            default:
                helperTitle = service.helperTitleRu;
                break;
        }
        // The hint and the sample value are used as given, with no per-language choice.
        String hintText = service.getHintText();
        String helperValue = service.helperValue;

        String helperDesc;
        String descLanguage = LocaleUtils.getLanguage();

        // Same selection as for the title, with the language read again from LocaleUtils.
        switch (descLanguage.hashCode()) {
            case 3241:
                if (descLanguage.equals("en")) {
                    helperDesc = service.helperDescEn;
                } else {
                    helperDesc = service.helperDescRu;
                }
                break;
            case 3703:
                if (descLanguage.equals("tk")) {
                    helperDesc = service.helperDescTk;
                } else {
                    helperDesc = service.helperDescRu;
                }
                break;
            default:
                helperDesc = service.helperDescRu;
                break;
        }

        helpLayout.topupLabel.setText(helperTitle);
        helpLayout.cardNumberHelper.setText(helperDesc);
        helpLayout.cardNumberField.setHint(hintText);
        helpLayout.cardNumberField.setText(helperValue);

        ((NestedScrollView) findCachedView(R.id.helpContent))
                .setPadding(0, HeaderView.getDefaultHeight(), 0, DisplayUtils.scaleInt(16));
        ((NestedScrollView) findCachedView(R.id.helpContent)).setClipToPadding(false);

        ThemeManager themeManager = ThemeManager.INSTANCE;
        TextView txHeaderTitle = (TextView) findCachedView(R.id.txHeaderTitle);
        Intrinsics.checkNotNullExpressionValue(txHeaderTitle, "txHeaderTitle");
        // Paired with unregisterTarget in onDestroyView.
        themeManager.applyTextColor(txHeaderTitle, ThemeColor.colorKey02);
    }

    public TopupHelpFragment() {
        super(R.layout.topup_help_screen);
    }

    /**
     * Looks each view up once and caches it by id, creating the map on first use. A lookup that
     * finds nothing stores null, which the next call treats as a miss and looks up again. While there
     * is no view, null is returned and nothing is cached.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        HashMap cache = this.viewCache;
        // The int id is boxed to an Integer key.
        View cachedView = (View) cache.get(id);
        if (cachedView == null) {
            View root = this.getView();
            if (root != null) {
                cachedView = root.findViewById(id);
                cache.put(id, cachedView);
            }
        }

        return cachedView;
    }
}
