/*
 * Tests of the login chooser. The driver and user buttons save an "SmsType" preference, finish the
 * chooser and open the matching sign-in screen. A saved "LoginType" of DriverApp, UserApp or
 * AdminApp skips straight to that home; any other value keeps the chooser open. The chooser also
 * runs an area import in an AsyncTask. The tests read that task by reflection, wait for it to
 * finish, then check the TableArea rows.
 */
package com.sydanex.motiondraw.bookmydriver.LoginPack;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;

import com.sydanex.motiondraw.bookmydriver.AdminPAck.AdminHomeActivity;
import com.sydanex.motiondraw.bookmydriver.DB.TableArea;
import com.sydanex.motiondraw.bookmydriver.DriverPack.DriverActivity;
import com.sydanex.motiondraw.bookmydriver.DriverPack.DriverHomeActivity;
import com.sydanex.motiondraw.bookmydriver.R;
import com.sydanex.motiondraw.bookmydriver.UserPack.UserActivity;
import com.sydanex.motiondraw.bookmydriver.UserPack.UserHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apiserver.StubServer;

import static com.sydanex.motiondraw.bookmydriver.TestSupport.prefs;
import static com.sydanex.motiondraw.bookmydriver.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginSeleteActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
    }

    /**
     * Builds a chooser, clicks the button and requires the chooser to finish itself; returns the
     * intent it started.
     */
    private Intent choose(int button) {
        Activity chooser = Robolectric.buildActivity(LoginSeleteActivity.class).setup().get();
        chooser.findViewById(button).performClick();
        assertTrue(chooser.isFinishing());
        return shadowOf(chooser).getNextStartedActivity();
    }

    @Test
    public void driverButtonSavesSmsTypeAndOpensDriverSignIn() {
        Intent next = choose(R.id.btnDriver);
        assertEquals("Driver", prefs().getString("SmsType", ""));
        assertEquals(DriverActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void userButtonSavesSmsTypeAndOpensUserSignIn() {
        Intent next = choose(R.id.btnUser);
        assertEquals("User", prefs().getString("SmsType", ""));
        assertEquals(UserActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void savedLoginTypeOpensItsHome() {
        // Each case overwrites the saved type and builds a new chooser, which must finish at once
        // and start the mapped home.
        String[][] cases = {{"DriverApp", DriverHomeActivity.class.getName()},
                {"UserApp", UserHomeActivity.class.getName()}, {"AdminApp", AdminHomeActivity.class.getName()}};
        for (String[] c : cases) {
            prefs().edit().putString("LoginType", c[0]).commit();
            Activity chooser = Robolectric.buildActivity(LoginSeleteActivity.class).setup().get();
            assertTrue(chooser.isFinishing());
            assertEquals(c[1], shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void otherSavedLoginTypeKeepsTheChooser() {
        // An unmapped type such as "Guest" leaves the chooser open and starts nothing.
        prefs().edit().putString("LoginType", "Guest").commit();
        Activity chooser = Robolectric.buildActivity(LoginSeleteActivity.class).setup().get();
        assertEquals(false, chooser.isFinishing());
        assertEquals(null, shadowOf(chooser).getNextStartedActivity());
    }

    /**
     * The task is looked up by the field name "mapAsyncTask", so renaming that field breaks this
     * helper.
     */
    private static void runChooserUntilImported() throws Exception {
        Activity chooser = Robolectric.buildActivity(LoginSeleteActivity.class).setup().get();
        Field field = LoginSeleteActivity.class.getDeclaredField("mapAsyncTask");
        field.setAccessible(true);
        AsyncTask<?, ?, ?> importTask = (AsyncTask<?, ?, ?>) field.get(chooser);
        waitFor(() -> importTask.getStatus() == AsyncTask.Status.FINISHED);
    }

    /**
     * Reads the first column of every area row, ordered by AREA_NAME; try-with-resources closes
     * the cursor.
     */
    private static List<String> areas() {
        List<String> names = new ArrayList<>();
        try (Cursor cursor = new TableArea(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .query(TableArea.TABLE_AREA, null, null, null, null, null, TableArea.AREA_NAME)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        return names;
    }

    @Test
    public void chooserImportsTheAreasOnceSkippingBlankCells() throws Exception {
        runChooserUntilImported();
        List<String> expected = Arrays.asList("Aundh", "Baner", "Hadapsar", "Kothrud", "Viman Nagar", "Wakad");
        assertEquals(expected, areas());
        runChooserUntilImported();
        assertEquals(expected, areas());
    }
}
