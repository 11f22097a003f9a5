/*
 * Robolectric tests for the admin's add-driver form, run against a StubServer whose "drivers"
 * table records what the app sends. Each test reaches the form as a user would, by clicking Add
 * Driver on DriverListDetailsActivity and following the started activity. They cover a successful
 * add, a duplicate mobile, empty required fields and no connection.
 */
package com.sydanex.motiondraw.bookmydriver.AdminPAck;

import android.app.Activity;

import com.sydanex.motiondraw.bookmydriver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import apiserver.StubServer;

import static com.sydanex.motiondraw.bookmydriver.TestSupport.follow;
import static com.sydanex.motiondraw.bookmydriver.TestSupport.offline;
import static com.sydanex.motiondraw.bookmydriver.TestSupport.row;
import static com.sydanex.motiondraw.bookmydriver.TestSupport.type;
import static com.sydanex.motiondraw.bookmydriver.TestSupport.waitFor;
import static com.sydanex.motiondraw.bookmydriver.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AddAdminDriverActivityTest {
    private StubServer stub;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        // A fresh stub for each test, so tables start empty unless a test inserts rows.
        stub = StubServer.start();
        Activity list = Robolectric.buildActivity(DriverListDetailsActivity.class).setup().get();
        list.findViewById(R.id.btnAddDriver).performClick();
        screen = follow(list);
        assertTrue(screen instanceof AddAdminDriverActivity);
    }

    /**
     * Types all six fields and then submits; only name and mobile vary between tests.
     */
    private void fill(String name, String mobile) {
        type(screen, R.id.edtName, name);
        type(screen, R.id.edtMobile, mobile);
        type(screen, R.id.edtEmail, "ravi@mail.example");
        type(screen, R.id.edtAddress, "MG Road");
        type(screen, R.id.edtArea, "Baner");
        type(screen, R.id.edtVehicleType, "Car");
        screen.findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void addSendsTheDriverAndCloses() throws Exception {
        fill("Ravi Kumar", "9900000001");
        // The add request is asynchronous, so the test waits for the form to finish before it
        // reads the toast and the table.
        waitFor(screen::isFinishing);
        assertEquals("Driver Added Successfully", ShadowToast.getTextOfLatestToast());
        Map<String, String> driver = stub.table("drivers").get(0);
        assertEquals("Ravi Kumar", driver.get("DriverName"));
        assertEquals("Baner", driver.get("DriverLocationArea"));
        assertEquals("Car", driver.get("TypeOfVehicle"));
        // The add flow is expected to record the ID proof as an empty string.
        assertEquals("", driver.get("Idproof"));
    }

    @Test
    public void knownMobileGetsItsToastAndStays() throws Exception {
        // An existing row with the same mobile makes the stub report a duplicate; the table must
        // still hold just that one row afterwards.
        stub.insert("drivers", row("DriverName", "Other", "MobileNo", "9900000001"));
        fill("Ravi Kumar", "9900000001");
        waitForToast("Mobile Number already exist!!!");
        assertFalse(screen.isFinishing());
        assertEquals(1, stub.table("drivers").size());
    }

    @Test
    public void emptyNameOrMobileSendsNothing() {
        // The empty-field check runs before any request, so the toast can be read right after the
        // click without waiting.
        fill("", "9900000001");
        assertEquals("Please Enter Name and Mobile Number", ShadowToast.getTextOfLatestToast());
        fill("Ravi Kumar", "");
        assertEquals("Please Enter Name and Mobile Number", ShadowToast.getTextOfLatestToast());
        assertTrue(stub.table("drivers").isEmpty());
    }

    @Test
    public void offlineSendsNothing() {
        // Makes the app's connectivity check fail, so the form stops before calling the API.
        offline();
        fill("Ravi Kumar", "9900000001");
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        assertTrue(stub.table("drivers").isEmpty());
    }
}
