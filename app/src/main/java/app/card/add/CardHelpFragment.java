/*
 * Shows a static help screen under a header. The back header button calls onBackPressed, and the
 * scroll content is padded by the header's default height so it starts below the header. The
 * header title gets the colorKey02 color from ThemeManager in onViewCreated and is unregistered in
 * onDestroyView. Views come from findCachedView, whose viewCache is emptied after the view is
 * destroyed so a recreated view is looked up fresh.
 */
package app.card.add;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import app.navigation.NavigationFragment;
import app.theme.ThemeColor;
import app.theme.ThemeManager;
import app.ui.common.DisplayUtils;

import com.fensanix.tmcellpay.R;
import com.fensanix.tmcellpay.component.HeaderButton;
import com.fensanix.tmcellpay.component.HeaderView;

import java.util.HashMap;

public final class CardHelpFragment extends NavigationFragment {
    public static final int COMPANION = 0;

    /**
     * Caches views by id for the current hierarchy only and is cleared in onDestroyView.
     */
    public HashMap viewCache;

    public CardHelpFragment() {
        super(R.layout.card_help_screen);
    }

    @Override
    public void onDestroyView() {
        ThemeManager themeManager = ThemeManager.INSTANCE;
        TextView textView = (TextView) findCachedView(R.id.txHeaderTitle);
        // The title must be unregistered while the cache still holds it, which is before super
        // runs and before the map is cleared.
        themeManager.unregisterTarget(textView);

        super.onDestroyView();

        HashMap map = viewCache;
        if (map != null) {
            map.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {

        ((HeaderButton) findCachedView(R.id.abBack)).setOnClickListener(new View.OnClickListener() {
            @Override

            public final void onClick(View v) {
                CardHelpFragment.this.onBackPressed();
            }
        });

        NestedScrollView nestedScrollView = (NestedScrollView) findCachedView(R.id.helpContent);
        nestedScrollView.setClipToPadding(false);
        // With clipping off, the padding keeps the first help content below the header but still
        // lets scrolled content draw into the padded area.
        nestedScrollView.setPadding(0, HeaderView.getDefaultHeight(), 0, DisplayUtils.scaleInt(16));

        ThemeManager themeManager = ThemeManager.INSTANCE;
        TextView textView = (TextView) findCachedView(R.id.txHeaderTitle);
        themeManager.applyTextColor(textView, ThemeColor.colorKey02);
    }

    /**
     * Caches views by id. Returns null, without caching, while getView() is null.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
