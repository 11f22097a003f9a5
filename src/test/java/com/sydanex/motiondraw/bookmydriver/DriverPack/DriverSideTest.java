/*
 * Robolectric tests cover driver sign-in, sign-up with an SMS one-time code, and the driver
 * profile service, against the stub server's "drivers" table. Each test taps the driver button on
 * the login chooser and follows the started intent to the driver sign-in screen. A successful
 * sign-in shows up in four ways: the screen finishes, the next started activity is the driver
 * home, DriverProfileservices is among the started services, and the number is saved as
 * "DriverNumber" in default shared preferences. The code step feeds a built SMS broadcast to the
 * app and checks that the code lands in the verification field.
 */
package com.sydanex.motiondraw.bookmydriver.DriverPack;

import android.app.Activity;
import android.widget.EditText;

import com.sydanex.motiondraw.bookmydriver.LoginPack.LoginSeleteActivity;
import com.sydanex.motiondraw.bookmydriver.R;
import com.sydanex.motiondraw.bookmydriver.Services.DriverProfileservices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import apiserver.StubServer;

import static com.sydanex.motiondraw.bookmydriver.TestSupport.follow;
import static com.sydanex.motiondraw.bookmydriver.TestSupport.offline;
import static com.sydanex.motiondraw.bookmydriver.TestSupport.open;
import static com.sydanex.motiondraw.bookmydriver.TestSupport.prefs;
import static com.sydanex.motiondraw.bookmydriver.TestSupport.receiveSms;
import static com.sydanex.motiondraw.bookmydriver.TestSupport.row;
import static com.sydanex.motiondraw.bookmydriver.TestSupport.startedServices;
import static com.sydanex.motiondraw.bookmydriver.TestSupport.text;
import static com.sydanex.motiondraw.bookmydriver.TestSupport.type;
import static com.sydanex.motiondraw.bookmydriver.TestSupport.waitFor;
import static com.sydanex.motiondraw.bookmydriver.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DriverSideTest {
    private StubServer stub;
    /**
     * The driver sign-in screen reached from the chooser; login and signUp both act on it.
     */
    private Activity signIn;

    @Before
    public void setUp() throws Exception {
        stub = StubServer.start();
        Activity chooser = Robolectric.buildActivity(LoginSeleteActivity.class).setup().get();
        chooser.findViewById(R.id.btnDriver).performClick();
        signIn = follow(chooser);
    }


    /**
     * Types the number and taps login without waiting, because some outcomes (empty number,
     * offline) are checked right away while server outcomes need waitFor.
     */
    private void login(String mobile) {
        type(signIn, R.id.edtMobile, mobile);
        signIn.findViewById(R.id.btnLogin).performClick();
    }

    /**
     * Opens sign-up from the sign-in screen, fills every field and submits. It returns the screen
     * so a test can type a code into it, and it leaves the waiting to the caller.
     */
    private Activity signUp(String name, String mobile) throws Exception {
        signIn.findViewById(R.id.btnSignUp).performClick();
        Activity screen = follow(signIn);
        assertTrue(screen instanceof DriverSignUpActivity);
        type(screen, R.id.edtName, name);
        type(screen, R.id.edtMobile, mobile);
        type(screen, R.id.edtEmail, "ravi@mail.example");
        type(screen, R.id.edtAddress, "MG Road");
        type(screen, R.id.edtArea, "Baner");
        type(screen, R.id.edtVehicleType, "Car");
        screen.findViewById(R.id.btnSignUp).performClick();
        return screen;
    }

    @Test
    public void registeredNumberSignsIn() throws Exception {
        // The stub row's MobileNo matches the typed number, which is what lets the sign-in
        // succeed.
        stub.insert("drivers", row("DriverName", "Ravi Kumar", "MobileNo", "9900000001"));
        login("9900000001");
        waitFor(signIn::isFinishing);
        assertEquals("9900000001", prefs().getString("DriverNumber", ""));
        assertEquals(DriverHomeActivity.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
        assertTrue(startedServices().contains(DriverProfileservices.class.getName()));
    }

    @Test
    public void unknownNumberIsAskedToSignUp() throws Exception {
        // No row has this number, so the server path ends in the sign-up toast and "DriverNumber"
        // stays unset.
        login("9900000009");
        waitForToast("Mobile Number not registered, Please Sign Up");
        assertEquals("", prefs().getString("DriverNumber", ""));
    }

    @Test
    public void emptyNumberOrOfflineSendsNothing() {
        login("");
        assertEquals("Please Enter Mobile Number", ShadowToast.getTextOfLatestToast());
        offline();
        login("9900000001");
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signUpThenTheOtpSmsFillsTheFieldAndVerifySignsIn() throws Exception {
        signUp("Ravi Kumar", "9900000001");
        waitForToast("OTP will be sent to your Mobile Number");
        // The stored row uses the server's column names: area as "DriverLocationArea", vehicle as
        // "TypeOfVehicle", and "aadharproof" is expected to arrive empty.
        Map<String, String> driver = stub.table("drivers").get(0);
        assertEquals("Baner", driver.get("DriverLocationArea"));
        assertEquals("Car", driver.get("TypeOfVehicle"));
        assertEquals("", driver.get("aadharproof"));
        assertEquals("9900000001", prefs().getString("DriverNumber", ""));

        // The message comes from the sender the app accepts and carries the code the stub issued
        // for this number.
        receiveSms("HP-BOKMDR", "Your OTP is " + stub.otpFor("9900000001"));
        // The SMS receiver starts the verification screen from the application context, so the
        // intent is taken from the application's started activities and opened with that intent.
        Activity otpScreen = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(otpScreen instanceof DriverSignUpActivity);
        assertEquals(stub.otpFor("9900000001"), ((EditText) otpScreen.findViewById(R.id.edtOtp)).getText().toString());
        otpScreen.findViewById(R.id.btnVerify).performClick();
        waitFor(otpScreen::isFinishing);
        assertEquals(DriverHomeActivity.class.getName(), shadowOf(otpScreen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(startedServices().contains(DriverProfileservices.class.getName()));
    }

    @Test
    public void smsFromAnotherSenderIsIgnored() {
        // A different sender starts no activity at all.
        receiveSms("AD-OFFERS", "Your OTP is 1234");
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void wrongOtpGetsItsToast() throws Exception {
        Activity screen = signUp("Ravi Kumar", "9900000001");
        waitForToast("OTP will be sent to your Mobile Number");
        // A code that does not match the stub's yields "Invalid OTP"; nothing else is checked.
        type(screen, R.id.edtOtp, "12345");
        screen.findViewById(R.id.btnVerify).performClick();
        waitForToast("Invalid OTP");
    }

    @Test
    public void signUpChecks() throws Exception {
        // The first sign-up is rejected by the server because the number exists. The second, with
        // an empty mobile, is rejected locally with an immediate toast. The table count of 1 shows
        // neither one added a row.
        stub.insert("drivers", row("DriverName", "Other", "MobileNo", "9900000001"));
        signUp("Ravi Kumar", "9900000001");
        waitForToast("Mobile Number already exist!!!");
        signUp("Ravi Kumar", "");
        assertEquals("Please Enter Name and Mobile Number", ShadowToast.getTextOfLatestToast());
        assertEquals(1, stub.table("drivers").size());
    }

    @Test
    public void profileServiceStoresTheProfileAndTheHomeShowsIt() throws Exception {
        stub.insert("drivers", row("DriverName", "Ravi Kumar", "MobileNo", "9900000001", "DriverLocationArea", "Baner",
                "TypeOfVehicle", "Car", "Paymentflag", "1", "Loginflag", "1"));
        prefs().edit().putString("DriverNumber", "9900000001").commit();
        // Starting the home requests DriverProfileservices, but Robolectric only records that
        // start. The test therefore builds and runs the service itself, and it fetches the row for
        // the saved "DriverNumber".
        ActivityController<DriverHomeActivity> home = Robolectric.buildActivity(DriverHomeActivity.class).setup();
        assertTrue(startedServices().contains(DriverProfileservices.class.getName()));
        Robolectric.buildService(DriverProfileservices.class).create().startCommand(0, 1);
        // The service stores the name, "LoginType" as "DriverApp" and the row's Loginflag as
        // "DriverLoginFlag".
        waitFor(() -> "Ravi Kumar".equals(prefs().getString("DriverName", "")));
        assertEquals("DriverApp", prefs().getString("LoginType", ""));
        assertEquals("1", prefs().getString("DriverLoginFlag", ""));

        // Pausing and resuming lets the home, created before the profile was stored, show the
        // stored values that are checked below.
        home.pause().resume();
        Activity screen = home.get();
        assertEquals("Ravi Kumar", text(screen.getWindow().getDecorView(), R.id.txtDriverName));
        assertEquals("9900000001", text(screen.getWindow().getDecorView(), R.id.txtMobile));
        assertEquals("Baner", text(screen.getWindow().getDecorView(), R.id.txtDravingArea));
        assertEquals("Car", text(screen.getWindow().getDecorView(), R.id.TypeOfVehicle));
    }
}
