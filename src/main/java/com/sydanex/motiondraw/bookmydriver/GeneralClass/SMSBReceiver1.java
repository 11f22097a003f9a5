/*
 * Handles incoming SMS broadcasts. For a message from the sender ID in MySender, it forwards the
 * body and sender to the user or driver sign-up screen, chosen by the "SmsType" preference. The
 * raw "pdus" extra is decoded part by part with SmsMessage.createFromPdu. Any exception while
 * handling a part is printed and that part is skipped.
 */
package com.sydanex.motiondraw.bookmydriver.GeneralClass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.SmsMessage;

import com.sydanex.motiondraw.bookmydriver.DriverPack.DriverSignUpActivity;
import com.sydanex.motiondraw.bookmydriver.UserPack.UserSignUpActivity;

public class SMSBReceiver1 extends BroadcastReceiver {
	private String strClinic ;
	private String sms_number,sms_body,mFlag,mFlag1,mFlagSms,smsPrefix;
	private SharedPreferences setting;
	/**
	 * The originating address is compared against this value with equals, so any difference in
	 * case or spacing rejects the message.
	 */
	private String MySender = "HP-BOKMDR";

	@Override
	public void onReceive(Context context, Intent intent) {
		// ---get the SMS message passed in---
		Bundle bundle = intent.getExtras();
		SmsMessage[] smsm = null;
		String sms_str = "";

		if (bundle != null) {
			// ---retrieve the SMS message received---
			Object[] pdus = (Object[]) bundle.get("pdus");
			smsm = new SmsMessage[pdus.length];
			for (int i = 0; i < smsm.length; i++) {
				try {
					smsm[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
					// ---collect the sender addresses---
					sms_str += smsm[i].getOriginatingAddress();
					if (MySender.equals(sms_str)) {
						try {

							sms_body = smsm[i].getMessageBody();
							sms_number = smsm[i].getOriginatingAddress();
							setting = PreferenceManager.getDefaultSharedPreferences(context);
							mFlagSms = setting.getString("SmsType", "");
							// substring(0, 4) throws on a body shorter than four characters. The
							// inner catch prints the exception and the message is not forwarded.
							smsPrefix = sms_body.substring(0, 4);
							// Bodies beginning with "Than" are not forwarded; every other body
							// from the sender is.
							if (!smsPrefix.equals("Than")) {
								// "User" and "Driver" pick the target activity. Any other value,
								// including an unset preference, starts nothing.
								if (mFlagSms.equals("User")) {
									Intent smsIntent = new Intent(context, UserSignUpActivity.class);
									// A receiver's Context is not an Activity, so
									// FLAG_ACTIVITY_NEW_TASK is required to start an activity from
									// here.
									smsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									smsIntent.putExtra("sms_body", sms_body);
									smsIntent.putExtra("sms_number", sms_number);
									context.startActivity(smsIntent);

								}
								if (mFlagSms.equals("Driver")) {
									Intent smsIntent = new Intent(context, DriverSignUpActivity.class);
									smsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									smsIntent.putExtra("sms_body", sms_body);
									smsIntent.putExtra("sms_number", sms_number);
									context.startActivity(smsIntent);
								}

							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	}
