/*
 * Declares the Retrofit service the app uses to reach its PHP backend. Each method becomes an HTTP
 * GET on the named script, resolved against the base URL of whatever Retrofit instance builds it,
 * and each @Query argument becomes a URL-encoded query parameter. Reads return wrappers such as
 * DriverJson or BookJson, while inserts, updates, deletes and checks return a LoginResponse or
 * UserRegistrationResponse. Nothing is sent until a returned Call is executed or enqueued, and a
 * Call runs only once, so a retry needs clone().
 */
package com.sydanex.motiondraw.bookmydriver.GeneralClass;

import com.sydanex.motiondraw.bookmydriver.JsonMethod.BookJson;
import com.sydanex.motiondraw.bookmydriver.JsonMethod.DriverJson;
import com.sydanex.motiondraw.bookmydriver.JsonMethod.FeedbackJson;
import com.sydanex.motiondraw.bookmydriver.JsonMethod.OfferJson;
import com.sydanex.motiondraw.bookmydriver.JsonMethod.PaymentJson;
import com.sydanex.motiondraw.bookmydriver.JsonMethod.SmsJson;
import com.sydanex.motiondraw.bookmydriver.JsonMethod.UserJson;
import com.sydanex.motiondraw.bookmydriver.JsonMethod.UserRegistrationResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APISrviceInterface {

    @GET("showdriver.php")
    Call<DriverJson> getAllDriverInfo();
    @GET("allpayment.php")
    Call<PaymentJson> getAllPayment();
    /**
     * The argument is appended as a query key: getPaymentType("Cash") requests
     * allpaymentbytype.php?Type=Cash. Retrofit drops a null value from the URL instead of sending
     * an empty key.
     */
    @GET("allpaymentbytype.php")
    Call<PaymentJson> getPaymentType(@Query("Type") String type);
    @GET("allfeedback.php")
    Call<FeedbackJson> getAllFeedBack();
    @GET("showalloffer.php")
    Call<OfferJson> getAllOffers();
    @GET("alloffer.php")
    Call<OfferJson> getOfferType(@Query("Type") String type);
    @GET("allbookdriver.php")
    Call<BookJson> getAllBook();
    /**
     * Writes also go through GET, so every field travels in the URL, in declaration order. For
     * example, addPayment("500", "Cash", d) gives
     * paymentupdateInsert.php?Amount=500&Type=Cash&Date=d.
     */
    @GET("paymentupdateInsert.php")
    Call<LoginResponse> addPayment(@Query("Amount") String amount,@Query("Type") String type,@Query("Date") String date);
    /**
     * The pid key picks the payment row. PaymentDelete uses the same key, so both take the same
     * identifier.
     */
    @GET("paymentupdatebyid.php")
    Call<LoginResponse> paymentUpdate(@Query("pid") String pId ,@Query("Amount") String amount,@Query("Type") String type);
    @GET("DeletePayment.php")
    Call<LoginResponse> PaymentDelete(@Query("pid") String pId);
    @GET("Deleteoffer.php")
    Call<LoginResponse> DeleteOffer(@Query("ID") String ID);
    /**
     * Keys such as "offerid" and "Discription" are sent exactly as spelled here. This is
     * offerAdd's key set with offerid added in front.
     */
    @GET("Updateoffers.php")
    Call<LoginResponse> updateOffer(@Query("offerid") String offerid,@Query("Title") String Title,
                                    @Query("Discription") String Discription,@Query("Amount") String Amount,
                                    @Query("Image") String Image,@Query("Type") String Type,
                                    @Query("Date") String Date,@Query("Time") String Time);
    @GET("AllSMSofDriverMobile.php")
    Call<SmsJson> AllSMSofDriverMobile(@Query("DriverMobile") String DriverMobile);
    @GET("AllSMSrecord.php")
    Call<SmsJson> getAllSms();
    @GET("BookorderhistoryUser.php")
    Call<BookJson> getTypeHistory(@Query("UserMobile") String UserMobile);

    /**
     * Paymentflag is sent as a plain string, and DriverUpdatepaymentflag writes the same key for a
     * single driver ID.
     */
    @GET("driverdetailbypaymentflag.php")
    Call<DriverJson> driverdetailbypaymentflag(@Query("Paymentflag") String Paymentflag);
    @GET("DriverUpdatepaymentflag.php")
    Call<LoginResponse> DriverUpdatepaymentflag(@Query("ID") String ID, @Query("Paymentflag") String Paymentflag);
    /**
     * Despite the get prefix, this sends ID and Loginflag to an update script and returns only a
     * LoginResponse.
     */
    @GET("UpdateDriverinfo.php")
    Call<LoginResponse> getUpdateLoginFlag(@Query("ID") String ID, @Query("Loginflag") String Loginflag);

    /**
     * This and setAdminAdd send the same nine keys to different scripts. The positions of MobileNo
     * and emailid are swapped between the two signatures, so check positional arguments against
     * each one.
     */
    @GET("DriverRegister.php")
    Call<LoginResponse> setDriverReg(@Query("DriverName") String DriverName,
                                     @Query("emailid") String Emailid,
                                     @Query("MobileNo") String MobileNo,
                                     @Query("DriverAddress") String DriverAddress,
                                     @Query("DriverLocationArea") String Location,
                                     @Query("aadharproof") String aadharproof,
                                     @Query("Idproof") String Idproof,
                                     @Query("driverprofileimg") String driverprofileimg,
                                     @Query("TypeOfVehicle") String TypeOfVehicle);
    @GET("InsertSMSrecord1.php")
    Call<LoginResponse> sendSms(@Query("DriverName") String DriverName,
                                    @Query("DriverMobile") String DriverMobile,
                                    @Query("UserName") String UserName,
                                    @Query("UserMobile") String UserMobile);
    @GET("Admin_add_driver.php")
    Call<LoginResponse> setAdminAdd(@Query("DriverName") String DriverName,
                                    @Query("MobileNo") String MobileNo,
                                    @Query("emailid") String emailid,
                                    @Query("DriverAddress") String DriverAddress,
                                    @Query("DriverLocationArea") String DriverLocationArea,
                                    @Query("aadharproof") String aadharproof,
                                    @Query("Idproof") String Idproof,
                                    @Query("driverprofileimg") String driverprofileimg,
                                    @Query("TypeOfVehicle") String TypeOfVehicle);

    @GET("CheckCurrentVersion.php")
    Call<LoginResponse> CheckCurrentVersion();
    /**
     * The two OTP checks take arguments in opposite orders: here it is (OTPnumber, MobileNo),
     * while CheckUserOTP is (Mobile, OTPnumber). Their key names also differ.
     */
    @GET("CheckDriverOTP.php")
    Call<LoginResponse> CheckDriverOTP(@Query("OTPnumber") String OTPnumber,@Query("MobileNo") String MobileNo);
    /**
     * Users are keyed by Mobile and drivers by MobileNo, and these key names repeat through each
     * side's registration, login and update calls.
     */
    @GET("UserMobileNocheck.php")
    Call<LoginResponse> getUserNumberCheck(@Query("Mobile") String Mobile);
    @GET("DriverMobileNocheck.php")
    Call<LoginResponse> getDriverNumberCheck(@Query("MobileNo") String MobileNo);

    /**
     * This is the only call returning UserRegistrationResponse, so user sign-up callers read a
     * different response type from the other writes.
     */
    @GET("UserRegister.php")
    Call<UserRegistrationResponse> getUserRegistration(@Query("UserName") String UserName,
                                                       @Query("Mobile") String Mobile,
                                                       @Query("UserAddress") String UserAddress,
                                                       @Query("TypeofPerson") String TypeofPerson,
                                                       @Query("userprofileimg") String userprofileimg,
                                                       @Query("emailid") String emailid);
    @GET("CheckUserOTP.php")
    Call<LoginResponse> CheckUserOTP(@Query("Mobile") String Mobile,
                                                       @Query("OTPnumber") String OTPnumber);
    /**
     * User login fetches the record by mobile alone and returns UserJson. The driver counterpart
     * is getValidUser, which returns DriverJson.
     */
    @GET("UserLogin.php")
    Call<UserJson> getCheckUser(@Query("Mobile") String Mobile);
    @GET("feedback.php")
    Call<LoginResponse> setFeednack(@Query("UserName") String UserName,
                                    @Query("Discription") String Discription,
                                    @Query("Type") String Type,
                                    @Query("Date") String Date);
    /**
     * All twelve values are strings, so the caller must format IDs, dates and times before
     * calling.
     */
    @GET("BookDriver.php")
    Call<LoginResponse> setBookDriver(@Query("PickupAddress") String PickupAddress,
                                    @Query("DropAddress") String DropAddress,
                                    @Query("Date") String Date,
                                    @Query("Time") String Time,
                                    @Query("DriverId") String DriverId,
                                    @Query("DriverName") String DriverName,
                                    @Query("DriverMobile") String DriverMobile,
                                    @Query("DriverArea") String DriverArea,
                                    @Query("UserId") String UserId,
                                    @Query("UserName") String UserName,
                                    @Query("UserMobile") String UserMobile,
                                      @Query("VehicleTypeofDriver") String VehicleTypeofDriver);
    @GET("driversignin.php")
    Call<DriverJson> getValidUser(@Query("MobileNo") String MobileNo);
    /**
     * Driver rows are addressed by ID and user rows by uid, both in the profile-image updates and
     * in the profile updates that follow.
     */
    @GET("UpdateDriverProfileImage.php")
    Call<LoginResponse> UpdateDriverProfileImage(@Query("ID") String ID,@Query("driverprofileimg") String driverprofileimg);
    @GET("UpdateUserProfileImage.php")
    Call<LoginResponse> UpdateUserProfile(@Query("uid") String ID,@Query("userprofileimg") String userprofileimg);
    @GET("UpdateUser.php")
    Call<LoginResponse> UpdateUser(@Query("uid") String ID,
                                   @Query("UserName") String UserName,
                                   @Query("emailid") String emailid,
                                   @Query("Mobile") String Mobile,
                                   @Query("UserAddress") String UserAddress);
    @GET("UpdateDriverProfile.php")
    Call<LoginResponse> UpdateDriverProfile(@Query("ID") String ID,
                                            @Query("DriverName") String DriverName,
                                            @Query("MobileNo") String MobileNo,
                                            @Query("DriverAddress") String DriverAddress,
                                            @Query("DriverLocationArea") String DriverLocationArea,
                                            @Query("emailid") String emailid);

    /**
     * AddUserNotification and getUserNotification both request AddUserNotification.php and return
     * UserJson, so they issue identical requests.
     */
    @GET("AddUserNotification.php")
    Call<UserJson> AddUserNotification();
    @GET("AddDriverNotification.php")
    Call<DriverJson> AddDriverNotification();
    @GET("AddUserNotification.php")
    Call<UserJson> getUserNotification();
    @GET("feedbackNotification.php")
    Call<FeedbackJson> feedbackNotification();
    @GET("BookDriverNotification.php")
    Call<BookJson> BookDriverNotification();
    @GET("AllUser.php")
    Call<UserJson> getUserDetails();

    @GET("offer.php")
    Call<LoginResponse> offerAdd(@Query("Title") String Title,
                                 @Query("Discription") String Discription,
                                 @Query("Amount") String Amount,
                                 @Query("Image") String Image,
                                 @Query("Type") String Type,
                                 @Query("Date") String Date,
                                 @Query("Time") String Time);




}
