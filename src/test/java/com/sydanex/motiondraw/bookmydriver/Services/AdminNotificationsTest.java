/*
 * Tests of the four services that tell the admin about new users, drivers, feedback and bookings,
 * and of what starts them. MyApp.setNotification and NetworkChangeReceiver start the services. The
 * tests then run each service by hand against a stub table and watch the notification-id
 * preference it keeps and the notifications it posts. Only an "AdminApp" login type leads to
 * requests or starts. setUp drains the started-service queue so each test sees only its own
 * starts.
 */
package com.sydanex.motiondraw.bookmydriver.Services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.sydanex.motiondraw.bookmydriver.AdminPAck.AdminHomeActivity;
import com.sydanex.motiondraw.bookmydriver.AdminPAck.DriverListDetailsActivity;
import com.sydanex.motiondraw.bookmydriver.AdminPAck.FeedbackListActivity;
import com.sydanex.motiondraw.bookmydriver.AdminPAck.UserListDetailsActivity;
import com.sydanex.motiondraw.bookmydriver.GeneralClass.MyApp;
import com.sydanex.motiondraw.bookmydriver.GeneralClass.NetworkChangeReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import apiserver.StubServer;

import static com.sydanex.motiondraw.bookmydriver.TestSupport.prefs;
import static com.sydanex.motiondraw.bookmydriver.TestSupport.row;
import static com.sydanex.motiondraw.bookmydriver.TestSupport.startedServices;
import static com.sydanex.motiondraw.bookmydriver.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdminNotificationsTest {
    /**
     * The four services that setNotification, and a network connection under an admin login, are
     * expected to start.
     */
    private static final List<String> ADMIN_SERVICES = Arrays.asList(UserNotificationSendAdminSvices.class.getName(),
            DriverNotificationSendAdminSvices.class.getName(), FeedBackSendAdminService.class.getName(),
            DriverBookServices.class.getName());
    private StubServer stub;

    @Before
    public void setUp() throws Exception {
        stub = StubServer.start();
        // Called only to drain the queue of services started earlier, so later calls return starts
        // from this test alone.
        startedServices();
    }

    private static void assertAdminServicesStarted() {
        // Set equality: order and repeats are ignored, but a missing or extra service fails.
        assertEquals(new HashSet<>(ADMIN_SERVICES), new HashSet<>(startedServices()));
    }

    @Test
    public void setNotificationStartsTheFourServicesAtMostOnceAMinute() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // A second call right after the first starts nothing. Backdating the flag by 120000 ms,
        // two minutes, written as "yyyy-MM-dd hh:mm a", lets the third call start all four again.
        app.setNotification();
        assertAdminServicesStarted();
        app.setNotification();
        assertTrue(startedServices().isEmpty());

        Date twoMinutesAgo = new Date(System.currentTimeMillis() - 120000);
        prefs().edit().putString("BookMyDriverNotificationFlag", new SimpleDateFormat("yyyy-MM-dd hh:mm a").format(twoMinutesAgo)).commit();
        app.setNotification();
        assertAdminServicesStarted();
    }

    /**
     * A connectivity broadcast carrying a connected Wi-Fi NetworkInfo.
     */
    private static Intent connected() {
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        change.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        return change;
    }

    @Test
    public void networkConnectingStartsTheServicesForTheAdmin() {
        prefs().edit().putString("LoginType", "AdminApp").commit();
        RuntimeEnvironment.getApplication().sendBroadcast(connected());
        shadowOf(Looper.getMainLooper()).idle();
        // containsAll rather than equality, since other starts may also be recorded while the
        // looper idles.
        assertTrue(startedServices().containsAll(ADMIN_SERVICES));
    }

    @Test
    public void networkConnectingStartsNothingForOthers() {
        // Called directly: idling the looper would also run MyApp's timers of earlier tests.
        prefs().edit().putString("LoginType", "UserApp").commit();
        // With a "UserApp" login type the receiver starts no service.
        new NetworkChangeReceiver().onReceive(RuntimeEnvironment.getApplication(), connected());
        assertTrue(startedServices().isEmpty());
    }

    private static List<Notification> notifications() {
        Context app = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Advances 25 rounds of 50 ms of looper time, sleeping 20 ms of real time each round. Used
     * where nothing should happen, so there is no condition to wait for.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /**
     * The server answers all its rows, newest last. The first id is only stored; a new one posts a
     * notification that opens the screen; the same rows again post none.
     */
    private void checkService(Class<? extends Service> service, String table, String idKey, String prefKey,
                              Class<?> screen) throws Exception {
        prefs().edit().putString("LoginType", "AdminApp").commit();
        // The row carries both UserName and DriverName so one shape serves every table. Its id is
        // read under the key that table uses.
        String first = stub.insert(table, row("UserName", "Asha Patil", "DriverName", "Ravi Kumar")).get(idKey);
        // First run: the service only records this id in prefKey, and no notification is posted.
        Robolectric.buildService(service).create().startCommand(0, 1);
        waitFor(() -> first.equals(prefs().getString(prefKey, "")));
        assertTrue(notifications().isEmpty());

        String second = stub.insert(table, row("UserName", "Imran Shaikh", "DriverName", "Suresh More")).get(idKey);
        // Second run: a newer id replaces the stored one and posts exactly one notification.
        Robolectric.buildService(service).create().startCommand(0, 1);
        waitFor(() -> second.equals(prefs().getString(prefKey, "")));
        assertEquals(1, notifications().size());
        // The notification's content intent must open the given screen.
        Intent opens = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        assertEquals(screen.getName(), opens.getComponent().getClassName());

        // Third run over unchanged rows: after settling, the count must still be 1.
        Robolectric.buildService(service).create().startCommand(0, 1);
        settle();
        assertEquals(1, notifications().size());
    }

    @Test
    public void newUserNotification() throws Exception {
        checkService(UserNotificationSendAdminSvices.class, "users", "uid", "UserNotificationId", UserListDetailsActivity.class);
    }

    @Test
    public void newDriverNotification() throws Exception {
        checkService(DriverNotificationSendAdminSvices.class, "drivers", "ID", "DriverNotificationId", DriverListDetailsActivity.class);
    }

    @Test
    public void newFeedbackNotification() throws Exception {
        checkService(FeedBackSendAdminService.class, "feedback", "UserId", "FeedbackNotificationId", FeedbackListActivity.class);
    }

    @Test
    public void newBookingNotification() throws Exception {
        // The booking notification opens the admin home rather than a list screen.
        checkService(DriverBookServices.class, "bookings", "BookID", "BookNotificationId", AdminHomeActivity.class);
    }

    @Test
    public void userFeedBackServiceAnnouncesNewUsersByNameUntilDestroyed() throws Exception {
        prefs().edit().putString("LoginType", "AdminApp").commit();
        String asha = stub.insert("users", row("UserName", "Asha Patil")).get("uid");
        long created = System.currentTimeMillis();
        ServiceController<UserFeedBackservices> service = Robolectric.buildService(UserFeedBackservices.class).create();
        waitFor(() -> notifications().size() == 1);
        assertEquals("Asha Patil", shadowOf(notifications().get(0)).getContentText());
        assertEquals(asha, prefs().getString("UserNotificationId", ""));

        stub.insert("users", row("UserName", "Imran Shaikh"));
        service.startCommand(0, 1);
        waitFor(() -> notifications().size() == 2);
        // A repeat run with no new user posts nothing more.
        service.startCommand(0, 1);
        settle();
        assertEquals(2, notifications().size());

        // After destroy, a newly inserted user must not be announced. The loop below keeps
        // settling until 11 s after creation, and the count must stay 2.
        service.destroy();
        stub.insert("users", row("UserName", "Leela Rao"));
        while (System.currentTimeMillis() < created + 11000) {
            settle();
        }
        assertEquals(2, notifications().size());
    }

    @Test
    public void servicesAskNothingForOthers() throws Exception {
        // With a "UserApp" login type, the services store neither id, so they made no request.
        prefs().edit().putString("LoginType", "UserApp").commit();
        stub.insert("users", row("UserName", "Asha Patil"));
        Robolectric.buildService(UserNotificationSendAdminSvices.class).create().startCommand(0, 1);
        Robolectric.buildService(DriverBookServices.class).create().startCommand(0, 1);
        settle();
        Map<String, ?> stored = prefs().getAll();
        assertEquals(false, stored.containsKey("UserNotificationId") || stored.containsKey("BookNotificationId"));
    }
}
