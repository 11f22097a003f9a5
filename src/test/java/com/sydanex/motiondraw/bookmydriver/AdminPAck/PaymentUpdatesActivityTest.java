/*
 * Robolectric tests drive the admin payment screen against the stub server. Each test seeds one
 * payment row, opens the screen through the admin home's payments button and waits until the list
 * shows that row. Tests then click form, row and dialog buttons and check three things: the stub's
 * "payments" table, the snack bar or toast text, and the rows laid out in the recycler view.
 * Replies reach the app through the main looper, so every check after a click goes through
 * waitFor, which idles the looper until the condition holds or ten seconds pass.
 */
package com.sydanex.motiondraw.bookmydriver.AdminPAck;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.sydanex.motiondraw.bookmydriver.GeneralClass.GeneralClass;
import com.sydanex.motiondraw.bookmydriver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import apiserver.StubServer;

import static com.sydanex.motiondraw.bookmydriver.TestSupport.follow;
import static com.sydanex.motiondraw.bookmydriver.TestSupport.row;
import static com.sydanex.motiondraw.bookmydriver.TestSupport.rows;
import static com.sydanex.motiondraw.bookmydriver.TestSupport.shows;
import static com.sydanex.motiondraw.bookmydriver.TestSupport.text;
import static com.sydanex.motiondraw.bookmydriver.TestSupport.type;
import static com.sydanex.motiondraw.bookmydriver.TestSupport.waitFor;
import static com.sydanex.motiondraw.bookmydriver.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PaymentUpdatesActivityTest {
    /**
     * Holds the tables the app reads and writes; tests read them back to see what the screen
     * actually sent.
     */
    private StubServer stub;
    private PaymentUpdatesActivity screen;
    /**
     * The seeded row as the stub stored it. The update test expects its "Amount" to change to 650,
     * so it is read as the stored row. Its "pid" value identifies the payment in the
     * failing-server test.
     */
    private Map<String, String> payment;

    /**
     * Order matters: the row is inserted before the screen opens so the first load lists it, and
     * shownRows(1) blocks until that load has arrived, so every test starts from one shown row.
     */
    @Before
    public void setUp() throws Exception {
        stub = StubServer.start();
        payment = stub.insert("payments", row("Amount", "500", "Type", "Driver", "Date", "01-12-2026"));
        AdminHomeActivity home = Robolectric.buildActivity(AdminHomeActivity.class).setup().get();
        home.findViewById(R.id.btnPayments).performClick();
        screen = follow(home);
        shownRows(1);
    }

    /**
     * Lays the list out on each poll and waits until exactly count rows exist. With count 0 it
     * waits for an empty list, as after a delete.
     */
    private List<View> shownRows(int count) throws InterruptedException {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        waitFor(() -> rows(list).size() == count);
        return rows(list);
    }

    /**
     * The snack bar is found by walking the coordinator layout's view tree for a TextView with
     * exactly this text.
     */
    private void waitForSnackBar(String text) throws InterruptedException {
        waitFor(() -> shows(screen.findViewById(R.id.coordinatorLayout), text));
    }

    /**
     * The new row is at index 1 because the seeded row stays at 0. The expected date is today's,
     * formatted by GeneralClass. On success the list reloads to two rows and the amount field is
     * cleared.
     */
    @Test
    public void addSendsAmountTypeAndDateThenReloads() throws Exception {
        type(screen, R.id.edtAmount, "750");
        screen.findViewById(R.id.radUser).performClick();
        screen.findViewById(R.id.btnAddPayment).performClick();
        waitForSnackBar("Successfully Add Payment !!!");
        Map<String, String> added = stub.table("payments").get(1);
        assertEquals("750", added.get("Amount"));
        assertEquals("User", added.get("Type"));
        assertEquals(GeneralClass.getCurrentDMY(screen), added.get("Date"));
        assertEquals("750", text(shownRows(2).get(1), R.id.txtAmount));
        assertEquals("", ((EditText) screen.findViewById(R.id.edtAmount)).getText().toString());
    }

    @Test
    public void editFillsTheFormAndUpdateSendsIt() throws Exception {
        // The row's edit button copies its amount into the form and swaps the Add button for
        // Update until the update succeeds.
        shownRows(1).get(0).findViewById(R.id.btnEditPayment).performClick();
        assertEquals("500", ((EditText) screen.findViewById(R.id.edtAmount)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnUpdate).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btnAddPayment).getVisibility());

        type(screen, R.id.edtAmount, "650");
        screen.findViewById(R.id.radioDriver).performClick();
        screen.findViewById(R.id.btnUpdate).performClick();
        waitForSnackBar("Successfully Update Payment !!!");
        assertEquals("650", payment.get("Amount"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnAddPayment).getVisibility());
        // Re-read inside waitFor because the row count stays 1 while the reloaded text arrives
        // later, so shownRows(1) alone would pass too early.
        waitFor(() -> text(rows((RecyclerView) screen.findViewById(R.id.recycler_view)).get(0), R.id.txtAmount).equals("650"));
    }

    @Test
    public void deleteAsksThenDeletes() throws Exception {
        // The row's delete button only opens a confirmation dialog; the dialog's own button, found
        // inside the dialog, sends the request.
        shownRows(1).get(0).findViewById(R.id.btnDelete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnDelete).performClick();
        waitForToast("Delete Successfully");
        assertFalse(dialog.isShowing());
        assertTrue(stub.table("payments").isEmpty());
        shownRows(0);
    }

    @Test
    public void cancelClosesTheDeleteDialogAndKeepsThePayment() throws Exception {
        shownRows(1).get(0).findViewById(R.id.btnDelete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnCancelDelete).performClick();
        assertFalse(dialog.isShowing());
        // Cancel closes the dialog without a request, so the seeded row is still the table's only
        // row.
        assertEquals(1, stub.table("payments").size());
    }

    @Test
    public void failingServerAsksToTryAgain() throws Exception {
        // From here the stub answers with status 500. Delete, add and update are each expected to
        // end with "Please Try Again...", and the delete dialog still closes.
        stub.fail(500);
        shownRows(1).get(0).findViewById(R.id.btnDelete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnDelete).performClick();
        waitForToast("Please Try Again...");
        assertFalse(dialog.isShowing());

        type(screen, R.id.edtAmount, "750");
        screen.findViewById(R.id.radUser).performClick();
        screen.findViewById(R.id.btnAddPayment).performClick();
        waitForSnackBar("Please Try Again...");

        // A fresh screen is built directly, and the id field is filled with the seeded row's
        // "pid", so update targets that row without clicking a row's edit button.
        screen = Robolectric.buildActivity(PaymentUpdatesActivity.class).setup().get();
        type(screen, R.id.edtId, payment.get("pid"));
        type(screen, R.id.edtAmount, "650");
        screen.findViewById(R.id.radioDriver).performClick();
        screen.findViewById(R.id.btnUpdate).performClick();
        waitForSnackBar("Please Try Again...");
        // The failed update leaves the stored amount at its seeded 500.
        assertEquals("500", payment.get("Amount"));
    }

    @Test
    public void emptyAmountOrNoTypeShowsItsSnackBarAndSendsNothing() throws Exception {
        screen.findViewById(R.id.btnAddPayment).performClick();
        waitForSnackBar("Please Enter Amount");
        type(screen, R.id.edtAmount, "750");
        screen.findViewById(R.id.btnAddPayment).performClick();
        waitForSnackBar("Please Selete type");
        assertEquals(1, stub.table("payments").size());
    }
}
