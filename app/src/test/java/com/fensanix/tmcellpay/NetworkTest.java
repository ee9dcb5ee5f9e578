/*
 * Drives the app's own RemoteApi and ApiService calls against the test server and checks what
 * reaches the app: tokens sent or dropped, statuses that post alerts, empty replies, and how each
 * proto reply maps to the app's models. Each request is enqueued with one of the app's callbacks
 * wrapped around a Got. Got records the single value or Result.Failure it is handed and lets the
 * test block until that arrives. Most tests call signIn first so a token is sent, and a forced
 * server status is reset in a finally block so it cannot reach later tests.
 */
package com.fensanix.tmcellpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

import app.PaymentStore;
import app.billing.model.Alert;
import app.billing.model.Balance;
import app.billing.model.Notification;
import app.billing.model.Order;
import app.billing.model.PagedList;
import app.billing.model.PhoneInfo;
import app.billing.model.Service;
import app.billing.model.TransactionStatus;
import app.remote.api.ApiService;
import app.remote.api.BalancePbMapper;
import app.remote.api.FeedbackPbMapper;
import app.remote.api.MappingCallback;
import app.remote.api.NotificationsPbMapper;
import app.remote.api.RemoteApi;
import app.remote.api.ResultCallback;
import app.remote.api.ResultHandler;
import app.remote.api.ServicesPbMapper;
import app.remote.api.UnitCallback;
import app.remote.api.UserPbMapper;
import app.ui.common.PrefsStore;
import app.ui.common.UiContext;
import kotlin.Result;
import kotlin.Unit;
import protos.Card$CardPB;
import protos.Feedback$FeedbackPB;
import protos.Order$OrderPB;
import protos.User$UserPB;
import retrofit2.HttpException;
import retrofit2.Response;

/** The app's RemoteApi/ApiService against the server replacement: interceptor rules and mappers. */
public class NetworkTest extends AppTestBase {
    private static final String PHONE = "63030001";
    /** History pages need a phone whose order count only the paging test sets. */
    private static final String PAGING_PHONE = "63030002";

    /** Collects what a ResultHandler gets, as the app's handlers do. */
    private static final class Got<T> implements ResultHandler<T> {
        /**
         * Holds whatever the handler receives, the mapped value or a kotlin Result.Failure; null
         * means nothing has arrived yet.
         */
        final AtomicReference<Object> result = new AtomicReference<>();

        @Override
        public void handle(Object r) {
            // The callback may run off the test thread; the AtomicReference makes the value
            // visible to the polling in await.
            result.set(r);
        }

        /**
         * Blocks until a result arrives and returns it as T; the cast is unchecked, so naming the
         * wrong T only fails where the value is used.
         */
        @SuppressWarnings("unchecked")
        T await() throws InterruptedException {
            waitUntil(() -> result.get() != null);
            Object r = result.get();
            // A failure is rethrown inside an AssertionError so the test reports the real
            // exception instead of a cast error.
            if (r instanceof Result.Failure) throw new AssertionError(((Result.Failure) r).exception);
            return (T) r;
        }

        /**
         * For calls expected to fail with an HTTP status, returns that code, e.g. 401; a success
         * or a non-HTTP failure ends in a ClassCastException instead.
         */
        int awaitHttpError() throws InterruptedException {
            waitUntil(() -> result.get() != null);
            return ((HttpException) ((Result.Failure) result.get()).exception).code();
        }
    }

    /**
     * Uses the app's shared RemoteApi instance, so every call passes through the interceptors the
     * app itself uses.
     */
    private static ApiService api() {
        return RemoteApi.instance.getApi();
    }

    /**
     * Creates one order for the given card and pay number with a fixed expiry, holder, type and an
     * amount of 1500, and returns the server's raw order proto with its id.
     */
    private static Order$OrderPB create(String card, String payNumber) throws InterruptedException {
        Got<Order$OrderPB> got = new Got<>();
        api().createOrder("en", Order$OrderPB.newBuilder()
            .setCard(Card$CardPB.newBuilder().setNumber(card).setMonth("03").setYear("2030").setHolder("A B").build())
            .setAmount(1500).setPayNumber(payNumber).setType("tmcell").build()).enqueue(new ResultCallback<>(got));
        return got.await();
    }

    /**
     * Maps one history page through RemoteApi.loadHistory; pages start at 1.
     */
    private static PagedList<Order> history(int page) throws InterruptedException {
        Got<PagedList<Order>> got = new Got<>();
        RemoteApi.instance.loadHistory(page, got);
        return got.await();
    }

    @Test
    public void registerAndVerifyMapThePhoneAndToken() throws Exception {
        // registerUser reports success as Unit, so equality with Unit.INSTANCE proves the call did
        // not fail.
        Got<Unit> registered = new Got<>();
        RemoteApi.instance.registerUser(PHONE, registered);
        assertEquals(Unit.INSTANCE, registered.await());

        Got<PhoneInfo> verified = new Got<>();
        // The code is read back from the test server for this phone; UserPbMapper turns the reply
        // into PhoneInfo with the phone and a token.
        api().verifyUser(User$UserPB.newBuilder().setPhone(PHONE).setCode(server.codeFor(PHONE)).build())
            .enqueue(new MappingCallback<>(verified, UserPbMapper.instance));
        PhoneInfo info = verified.await();
        assertEquals(PHONE, info.phone);
        assertFalse(info.token.isEmpty());
    }

    @Test
    public void storedTokenIsSentAndBalanceIsMapped() throws Exception {
        PaymentStore.INSTANCE.getToken();
        // Removing the key straight from the "main" preferences leaves no token to send, so the
        // server rejects the request with 401.
        PrefsStore.getPrefs("main").edit().remove("token").commit();
        Got<Balance> anonymous = new Got<>();
        api().getBalance("en").enqueue(new MappingCallback<>(anonymous, BalancePbMapper.instance));
        assertEquals(401, anonymous.awaitHttpError());

        signIn(PHONE);
        Got<Balance> got = new Got<>();
        api().getBalance("en").enqueue(new MappingCallback<>(got, BalancePbMapper.instance));
        Balance charge = got.await();
        // The mapped amount must have exactly two decimals, such as 12.50, and errorCode stays 0
        // on success.
        assertTrue(charge.amount.matches("\\d+\\.\\d\\d"));
        assertEquals(0, charge.errorCode);
    }

    @Test
    public void rejectedTokenIsDropped() throws Exception {
        PaymentStore.INSTANCE.getToken();
        // A token the server does not know is stored with a phone, as after an earlier sign-in.
        PrefsStore.getPrefs("main").edit().putString("token", "stale").putString("phone", PHONE).commit();
        Got<List<Service>> got = new Got<>();
        api().getServices().enqueue(new MappingCallback<>(got, ServicesPbMapper.instance));
        assertEquals(401, got.awaitHttpError());
        // The 401 reply removes the stored token, so the app ends signed out.
        assertNull(PaymentStore.INSTANCE.getToken());
    }

    @Test
    public void upgradeAndMaintenanceRepliesPassThroughAndPostTheirAlerts() throws Exception {
        signIn(PHONE);
        try {
            // Every reply now has status 426; execute runs the call on this thread and returns the
            // reply without a callback.
            server.setForcedStatus(426);
            Response<?> upgrade = api().getServices().execute();
            assertEquals(426, upgrade.code());
            // The reply reaches the caller unchanged while the upgrade alert is only posted to the
            // main handler, not yet run; 426 does not post the maintenance alert.
            assertTrue(UiContext.getMainHandler().hasCallbacks(AlertRunnable.UPGRADE));
            assertFalse(UiContext.getMainHandler().hasCallbacks(AlertRunnable.MAINTENANCE));

            server.setForcedStatus(502);
            assertEquals(502, api().getServices().execute().code());
            assertTrue(UiContext.getMainHandler().hasCallbacks(AlertRunnable.MAINTENANCE));
        } finally {
            server.setForcedStatus(0);
            // The posted alerts are removed so they never run on the main looper after this test.
            UiContext.removeCallbacks(AlertRunnable.UPGRADE);
            UiContext.removeCallbacks(AlertRunnable.MAINTENANCE);
        }
        // Unlike 401, these statuses keep the stored token.
        assertTrue(PaymentStore.INSTANCE.getToken() != null);
    }

    @Test
    public void emptySuccessReplyReachesTheHandlerAsFailure() throws Exception {
        signIn(PHONE);
        Got<Balance> balance = new Got<>();
        Got<Order$OrderPB> result = new Got<>();
        // 204 is a success status with no body; both the mapping callback and the plain result
        // callback must turn it into a failure instead of passing null on.
        server.setForcedStatus(204);
        try {
            api().getBalance("en").enqueue(new MappingCallback<>(balance, BalancePbMapper.instance));
            api().getOrderByUrl(server.url() + "api/v3/result/none").enqueue(new ResultCallback<>(result));
            // Polls the fields directly because await would throw on the expected failures.
            waitUntil(() -> balance.result.get() != null && result.result.get() != null);
        } finally {
            server.setForcedStatus(0);
        }
        assertTrue(balance.result.get() instanceof Result.Failure);
        assertTrue(result.result.get() instanceof Result.Failure);
    }

    @Test
    public void historyPagesMapToTheLastPageFlag() throws Exception {
        signIn(PAGING_PHONE);
        List<Long> ids = new ArrayList<>();
        // Eleven orders with pages of ten give a full first page and a one-item second page; ids
        // keeps creation order.
        for (int i = 0; i < 11; i++) ids.add(create("4111111111111111", PAGING_PHONE).getId());

        PagedList<Order> first = history(1);
        assertEquals(10, first.items.size());
        // History is newest first, so page 1 starts with the last order created, ids.get(10).
        assertEquals((long) ids.get(10), first.items.get(0).id);
        assertFalse(first.lastPage);

        PagedList<Order> second = history(2);
        assertEquals(1, second.items.size());
        // Page 2 holds only the oldest order, ids.get(0), and only here is lastPage true.
        assertEquals((long) ids.get(0), second.items.get(0).id);
        assertTrue(second.lastPage);
    }

    @Test
    public void historyOrdersAreStoredWithTheirStatus() throws Exception {
        signIn(PHONE);
        // This order is confirmed with the payment code the server issued for its id; the second
        // order below is never confirmed.
        Order$OrderPB sms = create("9934000011112222", PHONE);
        Got<Order$OrderPB> submitted = new Got<>();
        api().submitOrder("en", sms.toBuilder().setAuthCode(server.paymentCodeFor(sms.getId())).build())
            .enqueue(new ResultCallback<>(submitted));
        assertEquals(0, submitted.await().getErrorCode());
        Order$OrderPB bank = create("4111111111111111", "65123456");

        List<Order> items = history(1).items;
        assertEquals(bank.getId(), items.get(0).id);
        // The unconfirmed order is newest and maps to Unfinished, the confirmed one to Success.
        assertEquals(TransactionStatus.Unfinished, items.get(0).status);
        assertEquals(TransactionStatus.Success, items.get(1).status);
        assertEquals("65123456", items.get(0).payNumber);
        assertEquals(1500L, items.get(0).amount);
        assertEquals("tmcell", items.get(0).serviceType);

        // The same orders are stored locally, status 0 for Unfinished and 1 for Success, each with
        // its pay number, amount and service type.
        assertEquals("0 65123456 1500 tmcell", row(bank.getId()));
        assertEquals("1 " + PHONE + " 1500 tmcell", row(sms.getId()));
    }

    /**
     * Reads one stored transaction by id and joins status, pay number, amount and service with
     * single spaces; the test fails if no row has that id.
     */
    private static String row(long id) {
        try (Cursor c = PaymentStore.MainDatabase.INSTANCE.getDatabase().rawQuery(
                "SELECT status, pay_number, amount, service FROM transactions WHERE id = ?", new String[]{String.valueOf(id)})) {
            assertTrue(c.moveToFirst());
            return c.getString(0) + " " + c.getString(1) + " " + c.getLong(2) + " " + c.getString(3);
        }
    }

    @Test
    public void bankResultIsReadByUrlAndOrdersAreDeleted() throws Exception {
        signIn(PHONE);
        Order$OrderPB order = create("4111111111111111", PHONE);
        // An order with this card is answered with a redirect, whose link is then read back by
        // URL.
        assertTrue(order.getRedirected());

        Got<Order$OrderPB> result = new Got<>();
        api().getOrderByUrl(order.getRedirectLink()).enqueue(new ResultCallback<>(result));
        // Nothing was paid at the redirect, so the result reads as not completed.
        assertEquals("Payment not completed", result.await().getMsgTitle());

        Got<Unit> deleted = new Got<>();
        api().deleteHistory(order.getId()).enqueue(new UnitCallback(deleted));
        assertEquals(Unit.INSTANCE, deleted.await());
        // The deleted id must no longer appear on the first history page.
        for (Order o : history(1).items) assertTrue(o.id != order.getId());
    }

    @Test
    public void servicesAreMappedFieldByField() throws Exception {
        signIn(PHONE);
        Got<List<Service>> got = new Got<>();
        api().getServices().enqueue(new MappingCallback<>(got, ServicesPbMapper.instance));
        List<Service> services = got.await();
        // Only the first service is checked field by field and the second by type, which also
        // proves the server's order is kept.
        assertEquals(5, services.size());
        Service s = services.get(0);
        assertEquals(1L, s.id);
        assertEquals("gtsphone", s.type);
        // Each field's three languages are joined into one string, so a swapped language fails a
        // single assertion.
        assertEquals("Домашний телефон Öý telefony Home phone", s.nameRu + " " + s.nameTk + " " + s.nameEn);
        assertEquals("Номер телефона Telefon belgisi Phone number", s.hintRu + " " + s.hintTk + " " + s.hintEn);
        assertEquals("Номер из 6 цифр 6 sanly belgi A 6-digit number 123456",
            s.helperRu + " " + s.helperTk + " " + s.helperEn + " " + s.helperValue);
        assertEquals("Введите номер домашнего телефона Öý telefonyň belgisini ýazyň Enter the home phone number",
            s.helperTitleRu + " " + s.helperTitleTk + " " + s.helperTitleEn);
        assertEquals("Номер без кода города. Şäher koduny goşmazdan ýazyň. The number without the city code.",
            s.helperDescRu + " " + s.helperDescTk + " " + s.helperDescEn);
        assertEquals("telinet", services.get(1).type);
    }

    @Test
    public void notificationsAndFeedbackAreMapped() throws Exception {
        signIn(PHONE);
        Got<List<Notification>> notes = new Got<>();
        api().getNotifications().enqueue(new MappingCallback<>(notes, NotificationsPbMapper.instance));
        List<Notification> list = notes.await();
        // Three notifications come back; the date string is passed through exactly as sent.
        assertEquals(3, list.size());
        Notification first = list.get(0);
        assertEquals(3L, first.id);
        assertEquals("Service hours", first.title);
        assertEquals("2025-03-10 18:30:00", first.date);
        assertTrue(first.message.startsWith("Payments may be slow"));

        Got<Alert> reply = new Got<>();
        api().sendFeedback("en", Feedback$FeedbackPB.newBuilder().setTitle("Slow").setText("NetworkTest").build())
            .enqueue(new MappingCallback<>(reply, FeedbackPbMapper.instance));
        Alert alert = reply.await();
        assertEquals("Thank you", alert.title);
        assertEquals("We have received your message", alert.message);
        boolean recorded = false;
        // The server may hold feedback from other tests, so one entry with this text is enough.
        for (Feedback$FeedbackPB f : server.feedback()) recorded |= "NetworkTest".equals(f.getText());
        assertTrue(recorded);
    }
}
