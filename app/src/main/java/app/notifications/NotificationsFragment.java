/*
 * Shows the notifications screen: a back button, a header, and a pull-to-refresh list filled from
 * the remote API. Each load first shows a single Loading row and disables pull-to-refresh. The
 * result handler then turns the fetched notifications into NotificationState rows. If there are
 * none, or the request fails, it shows a single Empty row instead, and in every case it re-enables
 * refresh. Views are found through a lazily built cache that maps ids to views and is cleared when
 * the view is destroyed.
 */
package app.notifications;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.UiUtils;
import app.billing.model.DateTimeFormats;
import app.billing.model.Notification;
import app.navigation.NavigationFragment;
import app.remote.api.MappingCallback;
import app.remote.api.NotificationsPbMapper;
import app.remote.api.OnceResultHandler;
import app.remote.api.RemoteApi;
import app.theme.ThemeManager;
import app.ui.common.DisplayUtils;

import com.fensanix.tmcellpay.R;
import com.fensanix.tmcellpay.component.HeaderButton;
import com.fensanix.tmcellpay.component.HeaderView;

import kotlin.Result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Displays a list of user notifications.
 */
public final class NotificationsFragment extends NavigationFragment {
    public static final int DEFAULT_INDEX = 0;
    public NotificationListAdapter adapter;
    /**
     * Holds the handler of the latest load. It is replaced on each loadNotifications call and set
     * to null in onDestroyView.
     */
    public OnceResultHandler<List<Notification>> loadCallback;
    /**
     * Raw cache keyed by boxed view id. It stays null until the first lookup and is emptied in
     * onDestroyView.
     */
    public HashMap viewCache;

    public NotificationsFragment() {
        super(R.layout.notifications_screen);
    }

    @Override
    public void onDestroyView() {
        OnceResultHandler<List<Notification>> handler = loadCallback;
        if (handler != null) {
            // The handler's onResult looks up swipeRefresh and submits to the adapter, so it is
            // marked done before the views are released.
            handler.markDone();
        }
        loadCallback = null;
        ThemeManager manager = ThemeManager.INSTANCE;
        // This lookup runs before super and before the cache is cleared, so the header title can
        // still be found and unregistered from the theme registration made in onViewCreated.
        TextView headerTitle = (TextView) findCachedViewById(R.id.txHeaderTitle);
        manager.unregisterTarget(headerTitle);
        super.onDestroyView();
        // The cache is cleared after super so that views from the destroyed layout are not handed
        // out once a new view is created.
        HashMap cache = viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((HeaderButton) findCachedViewById(R.id.abBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                NotificationsFragment.this.onBackPressed();
            }
        });

        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) findCachedViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                loadNotifications();
            }
        });
        // The spinner starts at 48 scaled and settles at the header height plus 48 scaled, so it
        // appears below the header.
        swipeRefresh.setProgressViewOffset(
                true,
                DisplayUtils.scaleInt(48),
                HeaderView.getDefaultHeight() + DisplayUtils.scaleInt(48));

        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.recyclerNotifications);
        recyclerView.setClipToPadding(false);
        // With clipToPadding off, a top padding equal to the header height lets rows scroll under
        // the header while the first row still starts below it.
        recyclerView.setPadding(0, HeaderView.getDefaultHeight(), 0, DisplayUtils.scaleInt(16));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        adapter = new NotificationListAdapter();
        recyclerView.setAdapter(adapter);

        ThemeManager.INSTANCE.applyPrimaryText((TextView) findCachedViewById(R.id.txHeaderTitle));

        loadNotifications();
    }

    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // On a miss whose findViewById also finds nothing, null is stored, so the next call
        // searches the layout again. The method returns null whenever no root view exists.
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public final void loadNotifications() {
        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) findCachedViewById(R.id.swipeRefresh);
        // The swipe spinner is hidden at once because the Loading row now shows progress.
        swipeRefresh.setRefreshing(false);
        ((SwipeRefreshLayout) findCachedViewById(R.id.swipeRefresh)).setEnabled(false);
        adapter.submitList(Collections.singletonList(NotificationState.Loading.INSTANCE));
        OnceResultHandler handler = new OnceResultHandler<List<? extends Notification>>() {
            @Override
            public void onResult(Object result) {
                List list;
                // The result is either a Result.Failure or the mapped list, so anything that is
                // not a failure is treated as the list.
                if (!(result instanceof Result.Failure)) {
                    List notifications = (List) result;
                    if (!notifications.isEmpty()) {
                        ArrayList items = new ArrayList<>(notifications.size());
                        for (Notification notification : (List<Notification>) notifications) {
                            String formattedDate = notification.formattedDate;
                            // Format the date once and cache it on the notification
                            if (formattedDate == null) {
                                // time stays 0 when parsing throws, and that includes a null date
                                // string, so the raw date text is shown. A date that parses to
                                // exactly the epoch also counts as 0 and is shown raw.
                                long time = 0L;
                                try {
                                    Date date = DateTimeFormats.dateTimeFormat.parse(notification.date);
                                    time = date.getTime();
                                } catch (Throwable ignored) {}
                                if (time == 0L) {
                                    formattedDate = notification.date;
                                } else {
                                    StringBuilder builder = new StringBuilder();
                                    UiUtils.appendRelativeDate(time, builder);
                                    formattedDate = builder.toString();
                                }
                                // From here on, this notification's formatted date is reused exactly
                                // as stored, so its relative text is not recomputed.
                                notification.formattedDate = formattedDate;
                            }
                            String title = notification.title;
                            String message = notification.message;
                            // Each notification becomes one row, kept in the order it was
                            // received.
                            items.add(new NotificationState.Notification(formattedDate, title, message));
                        }
                        list = items;
                    } else {
                        list = Collections.singletonList(NotificationState.Empty.INSTANCE);
                    }
                } else {
                    // On failure, the snackbar shows a generic error when the network is up and a
                    // connection hint when it is down. The list then falls back to a single Empty
                    // row.
                    int message = UiUtils.isNetworkConnected() ? R.string.SomethingWentWrong
                            : R.string.CheckYourConnection;
                    NotificationsFragment.this.showSnackbar(message);
                    list = Collections.singletonList(NotificationState.Empty.INSTANCE);
                }
                SwipeRefreshLayout swipeRefresh =
                        (SwipeRefreshLayout) NotificationsFragment.this.findCachedViewById(R.id.swipeRefresh);
                // Refresh is re-enabled on every outcome: a filled list, an empty list or a
                // failure.
                swipeRefresh.setEnabled(true);
                NotificationsFragment.this.adapter.submitList(list);
            }
        };
        // The handler is kept so that onDestroyView can mark it done.
        loadCallback = (OnceResultHandler<List<Notification>>) handler;
        RemoteApi remoteApi = RemoteApi.instance;
        // The handler is wrapped with NotificationsPbMapper.instance before the request is queued.
        remoteApi.getApi().getNotifications().enqueue(new MappingCallback<>(handler, NotificationsPbMapper.instance));
    }
}
