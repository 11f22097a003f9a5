/*
 * Exercises the user side of the app under Robolectric against the in-process StubServer: sign-in
 * by mobile number, sign-up with an OTP delivered by SMS, the driver list and details on the home
 * screen, feedback, a failing server and the profile service. setUp resets the shared stub and
 * clicks the user button on the chooser, so every test starts from the screen that click opens.
 * Tests seed rows with stub.insert, drive screens by typing and clicking, and wait with waitFor or
 * waitForToast where the app answers asynchronously. They then check toasts, stored
 * SharedPreferences values, started activities and services, and the stub's tables.
 */
package com.sydanex.motiondraw.bookmydriver.UserPack;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.sydanex.motiondraw.bookmydriver.LoginPack.LoginSeleteActivity;
import com.sydanex.motiondraw.bookmydriver.R;
import com.sydanex.motiondraw.bookmydriver.Services.UserProfileservices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
import static com.sydanex.motiondraw.bookmydriver.TestSupport.rows;
import static com.sydanex.motiondraw.bookmydriver.TestSupport.text;
import static com.sydanex.motiondraw.bookmydriver.TestSupport.type;
import static com.sydanex.motiondraw.bookmydriver.TestSupport.waitFor;
import static com.sydanex.motiondraw.bookmydriver.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserSideTest {
    /**
     * StubServer.start hands back the same instance for the whole JVM, so this field points at one
     * shared server whose tables are emptied for each test.
     */
    private StubServer stub;
    private Activity signIn;

    @Before
    public void setUp() throws Exception {
        // Started before any screen is built, so the base URL property is set and the previous
        // test's rows and OTPs are gone.
        stub = StubServer.start();
        Activity chooser = Robolectric.buildActivity(LoginSeleteActivity.class).setup().get();
        chooser.findViewById(R.id.btnUser).performClick();
        // The screen the user button opened; login and signUp both act on it.
        signIn = follow(chooser);
    }


    /**
     * Returns right after the click without waiting, so each caller waits for the outcome itself.
     */
    private void login(String mobile) {
        type(signIn, R.id.edtMobile, mobile);
        signIn.findViewById(R.id.btnLogin).performClick();
    }

    /**
     * Fills every sign-up field, using a fixed address and email, and returns the sign-up screen
     * so a caller can enter an OTP on it afterwards.
     */
    private Activity signUp(String name, String mobile) throws Exception {
        signIn.findViewById(R.id.btnSignUp).performClick();
        Activity screen = follow(signIn);
        assertTrue(screen instanceof UserSignUpActivity);
        type(screen, R.id.edtName, name);
        type(screen, R.id.edtMobile, mobile);
        type(screen, R.id.edtAddress, "Aundh");
        type(screen, R.id.edtEmail, "asha@mail.example");
        screen.findViewById(R.id.btnSignUp).performClick();
        return screen;
    }

    @Test
    public void registeredNumberSignsIn() throws Exception {
        // The stub gives the row a uid, and its UserLogin route matches rows by Mobile.
        stub.insert("users", row("UserName", "Asha Patil", "Mobile", "9800000001"));
        login("9800000001");
        // A successful sign-in finishes the sign-in screen, so the checks below run only after
        // that.
        waitFor(signIn::isFinishing);
        assertEquals("9800000001", prefs().getString("UserNumber", ""));
        assertEquals(UserHomeActivity.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
        assertTrue(startedServices().contains(UserProfileservices.class.getName()));
    }

    @Test
    public void unknownNumberIsAskedToSignUp() throws Exception {
        // No row is inserted, so the stub's UserLogin route answers with an empty JSON list.
        login("9800000009");
        waitForToast("Mobile Number not registered, Please Sign Up");
        // A failed sign-in must leave no number stored.
        assertEquals("", prefs().getString("UserNumber", ""));
    }

    @Test
    public void emptyNumberOrOfflineSendsNothing() {
        login("");
        // Checked straight after the click with no wait, which shows the empty-field check runs
        // before any request.
        assertEquals("Please Enter Mobile Number", ShadowToast.getTextOfLatestToast());
        offline();
        login("9800000001");
        // The wording differs from the feedback screen's offline toast, which ends in a space.
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signUpThenTheOtpSmsFillsTheFieldAndVerifySignsIn() throws Exception {
        signUp("Asha Patil", "9800000001");
        waitForToast("OTP will be sent to your Mobile Number");
        Map<String, String> user = stub.table("users").get(0);
        // The stub copies the request's fields into the row, so these values are what the app sent
        // on sign-up.
        assertEquals("User", user.get("TypeofPerson"));
        assertEquals("", user.get("userprofileimg"));
        // The number is stored before the OTP is verified.
        assertEquals("9800000001", prefs().getString("UserNumber", ""));

        // The OTP is read from the stub, which keeps the last one it made for each number.
        receiveSms("HP-BOKMDR", "Your OTP is " + stub.otpFor("9800000001"));
        // The incoming SMS makes the app start the sign-up screen again, which is built here from
        // that intent.
        Activity otpScreen = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(otpScreen instanceof UserSignUpActivity);
        // The field must hold exactly the stub's four-digit code, so the app has taken the code
        // out of the message text.
        assertEquals(stub.otpFor("9800000001"), ((EditText) otpScreen.findViewById(R.id.edtOtp)).getText().toString());
        otpScreen.findViewById(R.id.btnVerify).performClick();
        waitFor(otpScreen::isFinishing);
        assertEquals(UserHomeActivity.class.getName(), shadowOf(otpScreen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongOtpGetsItsToast() throws Exception {
        Activity screen = signUp("Asha Patil", "9800000001");
        waitForToast("OTP will be sent to your Mobile Number");
        // The stub formats every OTP with %04d, giving exactly four digits, so this five-digit
        // value can never match.
        type(screen, R.id.edtOtp, "12345");
        screen.findViewById(R.id.btnVerify).performClick();
        waitForToast("Invalid OTP");
    }

    @Test
    public void signUpChecks() throws Exception {
        // A row already holds this number, so the stub's register route refuses a second one.
        stub.insert("users", row("UserName", "Other", "Mobile", "9800000001"));
        signUp("Asha Patil", "9800000001");
        waitForToast("Mobile Number already exist!!!");
        // An empty name is rejected on the screen itself, which is why the toast is checked below
        // without waiting.
        signUp("", "9800000002");
        assertEquals("Please Enter Name and Mobile Number", ShadowToast.getTextOfLatestToast());
        // Only the row inserted above remains, so neither sign-up attempt added one.
        assertEquals(1, stub.table("users").size());
    }

    @Test
    public void homeListsTheDriversAndOpensTheirDetails() throws Exception {
        stub.insert("drivers", row("DriverName", "Ravi Kumar", "DriverLocationArea", "Baner", "TypeOfVehicle", "Car"));
        // The home screen is built directly, without signing in, and starting it must also start
        // the profile service.
        Activity home = Robolectric.buildActivity(UserHomeActivity.class).setup().get();
        assertTrue(startedServices().contains(UserProfileservices.class.getName()));
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recycler_view);
        // The list is filled asynchronously from the stub's showdriver route, so the test waits
        // for the one inserted driver to appear.
        waitFor(() -> rows(list).size() == 1);
        View driver = rows(list).get(0);
        assertEquals("Baner", text(driver, R.id.txtDravingArea));
        driver.performClick();
        Activity details = follow(home);
        // The name label carries the prefix shown here, while area and vehicle type are shown as
        // they are.
        assertEquals("Driver Name : Ravi Kumar", text(details.getWindow().getDecorView(), R.id.txtUserName));
        assertEquals("Baner", text(details.getWindow().getDecorView(), R.id.txtProductTitle));
        assertEquals("Car", text(details.getWindow().getDecorView(), R.id.txtDesc));

        home.findViewById(R.id.btnFeedback).performClick();
        // follow now gives the screen started after the details screen.
        assertTrue(follow(home) instanceof FeedBackActivity);
    }

    @Test
    public void feedbackIsSentUnderTheStoredName() throws Exception {
        // commit writes synchronously, so the name is stored before the feedback screen is built.
        prefs().edit().putString("UserName", "Asha Patil").commit();
        Activity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        screen.findViewById(R.id.btnSend).performClick();
        assertEquals("Please Add Feedback", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.edtFeedBack, "Good service");
        screen.findViewById(R.id.btnSend).performClick();
        waitForToast("Thank you feedback sent");
        // The stub adds a counter value under UserId to every feedback row, and the fields checked
        // here are the ones the app sent.
        Map<String, String> feedback = stub.table("feedback").get(0);
        assertEquals("Asha Patil", feedback.get("UserName"));
        assertEquals("Good service", feedback.get("Discription"));
        assertEquals("User", feedback.get("Type"));
        // The text box is emptied only after a successful send.
        assertEquals("", ((EditText) screen.findViewById(R.id.edtFeedBack)).getText().toString());

        offline();
        type(screen, R.id.edtFeedBack, "Again");
        screen.findViewById(R.id.btnSend).performClick();
        assertEquals("No Internet ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failingServerAsksToTryAgain() throws Exception {
        // Until setUp resets the stub for the next test, every request gets status 500 with no
        // body.
        stub.fail(500);
        login("9800000001");
        waitForToast("Please Try Again...");
        Activity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        type(screen, R.id.edtFeedBack, "Good service");
        // Clears the sign-in toast that has the same text, so the toast awaited next must come
        // from the feedback send.
        ShadowToast.reset();
        screen.findViewById(R.id.btnSend).performClick();
        waitForToast("Please Try Again...");
        // On failure the typed feedback is kept so it can be sent again.
        assertEquals("Good service", ((EditText) screen.findViewById(R.id.edtFeedBack)).getText().toString());
    }

    @Test
    public void profileServiceStoresTheProfile() throws Exception {
        stub.insert("users", row("UserName", "Asha Patil", "Mobile", "9800000001", "UserAddress", "Aundh", "emailid", "asha@mail.example"));
        // The service looks the user up by this stored number.
        prefs().edit().putString("UserNumber", "9800000001").commit();
        // Starts the service with flags 0 and start id 1, as a startService call would.
        Robolectric.buildService(UserProfileservices.class).create().startCommand(0, 1);
        // The profile is written asynchronously, so the test waits for the name before checking
        // the other keys written with it.
        waitFor(() -> "Asha Patil".equals(prefs().getString("UserName", "")));
        assertEquals("Aundh", prefs().getString("UserAddress", ""));
        assertEquals("asha@mail.example", prefs().getString("UserEmail", ""));
        assertEquals("UserApp", prefs().getString("LoginType", ""));
        // The stored id must be the uid the stub gave the row on insert.
        assertEquals(stub.table("users").get(0).get("uid"), prefs().getString("UserId", ""));
    }
}
