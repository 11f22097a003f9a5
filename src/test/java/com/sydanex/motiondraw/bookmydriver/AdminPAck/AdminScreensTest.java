/*
 * Robolectric tests for the admin screens against a StubServer seeded with two drivers: Ravi
 * (paid, login flag "0", with proof images) and Suresh (unpaid, login flag "1"). Each test starts
 * from AdminHomeActivity and follows the activities it starts. They check navigation, list
 * contents and the payment filters, login-flag updates, failure handling for every list request
 * and row action, and the zoom limits of the ID-proof image.
 */
package com.sydanex.motiondraw.bookmydriver.AdminPAck;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sydanex.motiondraw.bookmydriver.GeneralClass.ImageViewSingle;
import com.sydanex.motiondraw.bookmydriver.GeneralClass.TouchImageView;
import com.sydanex.motiondraw.bookmydriver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import apiserver.StubServer;

import static com.sydanex.motiondraw.bookmydriver.TestSupport.follow;
import static com.sydanex.motiondraw.bookmydriver.TestSupport.row;
import static com.sydanex.motiondraw.bookmydriver.TestSupport.rows;
import static com.sydanex.motiondraw.bookmydriver.TestSupport.text;
import static com.sydanex.motiondraw.bookmydriver.TestSupport.waitFor;
import static com.sydanex.motiondraw.bookmydriver.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdminScreensTest {
    private StubServer stub;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        // Ravi is inserted first, so he is index 0 both in the table and among the shown rows.
        stub = StubServer.start();
        stub.insert("drivers", row("DriverName", "Ravi Kumar", "MobileNo", "9900000001", "DriverLocationArea", "Baner",
                "TypeOfVehicle", "Car", "Paymentflag", "1", "Loginflag", "0", "Idproof", "id1.jpg", "aadharproof", "ad1.jpg"));
        stub.insert("drivers", row("DriverName", "Suresh More", "MobileNo", "9900000002", "Paymentflag", "0", "Loginflag", "1"));
        home = Robolectric.buildActivity(AdminHomeActivity.class).setup().get();
    }

    /**
     * Clicks a home button and returns the activity that the click started, built by follow.
     */
    private <T extends Activity> T open(int button) throws Exception {
        home.findViewById(button).performClick();
        return follow(home);
    }

    /**
     * The list fills asynchronously, so this waits until exactly count rows are laid out before
     * returning them.
     */
    private static List<View> shownRows(Activity screen, int count) throws InterruptedException {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        waitFor(() -> rows(list).size() == count);
        return rows(list);
    }

    @Test
    public void homeOpensEachAdminScreen() throws Exception {
        int[] buttons = {R.id.btnDrivers, R.id.btnUsers, R.id.btnFeedback, R.id.btnPayments, R.id.btnSms};
        Class<?>[] screens = {DriverListDetailsActivity.class, UserListDetailsActivity.class, FeedbackListActivity.class,
                PaymentUpdatesActivity.class, SmsListActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each loop step sees only
            // the activity started by its own click.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void driverListShowsAllThenFiltersByPayment() throws Exception {
        Activity screen = open(R.id.btnDrivers);
        List<View> all = shownRows(screen, 2);
        assertEquals("Ravi Kumar", text(all.get(0), R.id.txtDriverName));
        assertEquals("Baner", text(all.get(0), R.id.txtDravingArea));

        // The unpaid filter should leave only Suresh, whose Paymentflag is "0"; the paid filter
        // should leave only Ravi.
        screen.findViewById(R.id.btnUnPayment).performClick();
        assertEquals("Suresh More", text(shownRows(screen, 1).get(0), R.id.txtDriverName));
        screen.findViewById(R.id.btnPayment).performClick();
        // The test waits on the name rather than the row count, because the count is already 1 on
        // the old unpaid list and would pass before the new list arrives.
        waitFor(() -> text(rows((RecyclerView) screen.findViewById(R.id.recycler_view)).get(0), R.id.txtDriverName).equals("Ravi Kumar"));
    }

    @Test
    public void validAndInvalidSetTheLoginFlag() throws Exception {
        Activity screen = open(R.id.btnDrivers);
        // This is the stub's live row map, so the waits below see the server's update to it.
        Map<String, String> ravi = stub.table("drivers").get(0);
        shownRows(screen, 2).get(0).findViewById(R.id.btnValid).performClick();
        waitFor(() -> "1".equals(ravi.get("Loginflag")));
        shownRows(screen, 2).get(0).findViewById(R.id.btnInValid).performClick();
        waitFor(() -> "0".equals(ravi.get("Loginflag")));
    }

    /** The wait dialog that the screen's list request put up closes, with a retry toast. */
    private static void waitForRetry() throws InterruptedException {
        // The dialog is captured before waiting because a later request would replace the latest
        // one; resetting the toast keeps the next check from seeing an old message.
        Dialog wait = ShadowDialog.getLatestDialog();
        waitFor(() -> !wait.isShowing());
        assertEquals("Please Try Again...", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
    }

    @Test
    public void failingServerClosesTheWaitAndAsksToTryAgain() throws Exception {
        Activity drivers = open(R.id.btnDrivers);
        View ravi = shownRows(drivers, 2).get(0);
        // Both failure statuses are run over every list screen and every payment filter.
        for (int status : new int[]{500, -1}) {
            stub.fail(status);
            for (int button : new int[]{R.id.btnDrivers, R.id.btnUsers, R.id.btnFeedback, R.id.btnPayments, R.id.btnSms}) {
                open(button);
                waitForRetry();
            }
            for (int filter : new int[]{R.id.btnUnPayment, R.id.btnPayment, R.id.btnAllDriver}) {
                drivers.findViewById(filter).performClick();
                waitForRetry();
            }
        }
        // The row's Valid action is checked for failure once, with status 500 only.
        stub.fail(500);
        ravi.findViewById(R.id.btnValid).performClick();
        waitForToast("Please Try Again...");
    }

    /** Two fingers on the image, moved so that they stand the given distances apart in turn. */
    private static void pinch(View image, int... spans) {
        image.onTouchEvent(touch(MotionEvent.ACTION_DOWN, spans[0]));
        // Shifting 1 into the pointer-index bits marks the second pointer as the one going down,
        // and later the one going up.
        image.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), spans[0], 0));
        for (int span : spans) {
            image.onTouchEvent(touch(MotionEvent.ACTION_MOVE, span, 0));
        }
        image.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), spans[spans.length - 1], 0));
        image.onTouchEvent(touch(MotionEvent.ACTION_UP, 0));
    }

    /**
     * Builds an event with one finger for each x, with ids 0 to n-1, all at y 500 and event time
     * 0.
     */
    private static MotionEvent touch(int action, int... xs) {
        MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] places = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            fingers[i] = new MotionEvent.PointerProperties();
            fingers[i].id = i;
            fingers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            places[i] = new MotionEvent.PointerCoords();
            places[i].x = xs[i];
            places[i].y = 500;
        }
        return MotionEvent.obtain(0, 0, action, xs.length, fingers, places, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void idProofButtonOpensTheZoomableImage() throws Exception {
        Activity screen = open(R.id.btnDrivers);
        shownRows(screen, 2).get(0).findViewById(R.id.txtDravingLicence).performClick();
        Activity viewer = follow(screen);
        assertTrue(viewer instanceof ImageViewSingle);
        // The expected URL is the row's Idproof file name joined to the server's Appimages path.
        assertEquals("http://driverapp.example/Appimages/id1.jpg", viewer.getIntent().getStringExtra("postImageUrl"));
        TouchImageView image = (TouchImageView) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        // The fingers spread 16-fold (100 to 1600), but the test expects a scale of 4, so the zoom
        // must stop at 4.
        pinch(image, 100, 200, 400, 800, 1600);
        assertEquals(4f, image.getScaleX(), 0.001f);
        // The fingers close 32-fold from scale 4, and the expected scale of 1 means the zoom must
        // not go below 1.
        pinch(image, 1600, 800, 400, 200, 100, 50);
        assertEquals(1f, image.getScaleX(), 0.001f);

        shownRows(screen, 2).get(0).findViewById(R.id.txtAdharPhoto).performClick();
        // The Aadhar button sends the aadharproof file name in the same extra.
        assertEquals("http://driverapp.example/Appimages/ad1.jpg",
                shadowOf(screen).getNextStartedActivity().getStringExtra("postImageUrl"));
    }

    @Test
    public void userFeedbackAndSmsListsShowTheServersRows() throws Exception {
        stub.insert("users", row("UserName", "Asha Patil", "Mobile", "9800000001", "UserAddress", "Aundh"));
        stub.insert("feedback", row("UserName", "Asha Patil", "Discription", "Good service", "Type", "User", "Date", "01-12-2026"));

        // The user rows reuse the txtDriverName view for the user's name and show the Mobile key
        // in txtMobile.
        View user = shownRows(open(R.id.btnUsers), 1).get(0);
        assertEquals("Asha Patil", text(user, R.id.txtDriverName));
        assertEquals("9800000001", text(user, R.id.txtMobile));
        View feedback = shownRows(open(R.id.btnFeedback), 1).get(0);
        assertEquals("Good service", text(feedback, R.id.txtBody));
        // Each SMS row is expected to be labelled with the user's name and the driver's phone
        // number.
        View sms = shownRows(open(R.id.btnSms), 2).get(0);
        assertEquals("User:-Asha Patil", text(sms, R.id.txtUserName));
        assertEquals("Driver Phone:-9900000001", text(sms, R.id.txtDriverMobile));
    }
}
