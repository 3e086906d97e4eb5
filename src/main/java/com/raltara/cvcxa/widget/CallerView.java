/*
 * Call-summary card that shows the number or contact name, call time, type and duration, an ad and
 * the contact photo for one logged call. bind must get a non-null CloseListener: it stores the
 * listener, fills the ad slot, then wires the details. Each button handler ends by calling that
 * listener so the host can dismiss the card. Contact data comes from ContactLookup, and activities
 * are started from the application context with FLAG_ACTIVITY_NEW_TASK.
 */
package com.raltara.cvcxa.widget;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltara.cvcxa.RaltaRaApplication;
import com.raltara.cvcxa.callerbean.CallLogger;
import com.raltara.cvcxa.reactive.AdManager;
import com.raltara.cvcxa.reactive.ContactInfo;
import com.raltara.cvcxa.reactive.ContactLookup;
import com.raltara.cvcxa.reactive.PermissionUtils;
import com.personalize.raltara.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class CallerView extends LinearLayout {
	/**
	 * The application instance serves as the context for inflation, resources, contact queries,
	 * starting activities and event logging.
	 */
	public RaltaRaApplication app = RaltaRaApplication.getInstance();
	public CloseListener closeListener;
	
	public CallerView(Context context) {
		this(context, null);
		
	}
	
	public void recycle() {
		
	}
	
	public void bind(CallLogger callLogger, CloseListener closeListener) {
		
		// With a null listener nothing is bound, and the inflated layout keeps no ad, text or
		// click handlers.
		if (null == closeListener) {
			return;
		}
		this.closeListener = closeListener;
		loadAd();
		bindDetails(callLogger);
	}
	
	public final void saveContact(String number) {
		try {
			Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
			intent.setType("vnd.android.cursor.item/person");

			intent.setType("vnd.android.cursor.item/contact");
			intent.setType("vnd.android.cursor.item/raw_contact");
			intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);

			// Needed because the intent is started from the application context rather than from
			// an activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			app.startActivity(intent);
			app.logEvent("call_out_going_caller_save_contact");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs whether or not the editor could be started, so the card closes even when
			// startActivity throws.
			closeListener.close();
		}
	}
	
	public CallerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(app).inflate(R.layout.ce, this);
	}

	public final void bindDetails(final CallLogger callLogger) {
		findViewById(R.id.iv_close).setOnClickListener(v -> {
			if (callLogger.getType() == CallLog.Calls.OUTGOING_TYPE) {
				app.logEvent("call_out_going_caller_close");
			} else {
				app.logEvent("call_in_coming_caller_close");
			}
			closeListener.close();
		});
		
		// May return null, and each later use checks contactInfo before reading from it.
		final ContactInfo contactInfo = ContactLookup.lookup(app, callLogger.getNumber());
		
		final TextView tvPhoneNumber = findViewById(R.id.tv_phone_number);
		TextView tvCallTime = findViewById(R.id.tv_call_time);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale
				.getDefault());
		tvCallTime.setText(format.format(callLogger.getStartTime()));
		
		View callView = findViewById(R.id.tv_call);

		// Whole seconds between getStartTime and getTimeLeast, split into zero-padded parts. For
		// example, 3725 s gives 5 s, 125 / 60 = 2 min and 1 h, shown as 01:02:05. The hour part
		// wraps every 24 hours.
		long callDuration = (callLogger.getTimeLeast() - callLogger.getStartTime()) / 1000;

		long seconds = callDuration % 60;
		long minutes = callDuration % 3600 / 60;
		long hours = callDuration % 86400 / 3600;
		
		String secondStr = "";
		String minuteStr = "";
		String hourStr = "";
		
		if (hours < 10) {
			hourStr = "0" + hours;
		} else {
			hourStr = hours + "";
		}

		if (minutes < 10) {
			minuteStr = "0" + minutes;
		} else {
			minuteStr = minutes + "";
		}

		if (seconds < 10) {
			secondStr = "0" + seconds;
		} else {
			secondStr = seconds + "";
		}

		
		TextView tvType = findViewById(R.id.tv_type);
		TextView tvCallDuration = findViewById(R.id.tv_call_duration);
		ImageView ivCallType = findViewById(R.id.iv_type);
		TextView tvCallDurationForSave = findViewById(R.id.tv_call_duration_for_save);
		
		final TextView tvSaveContact = findViewById(R.id.tv_save_contact);
		
		tvPhoneNumber.setText(callLogger.getNumber());
		// A missing name is filled from the contact lookup and written back into callLogger. The
		// later name checks then see the looked-up name, and the label shows it instead of the
		// number.
		if (callLogger.getName() == null && contactInfo != null) {
			callLogger.setName(contactInfo.getName());
			tvPhoneNumber.setText(callLogger.getName());
		}

		switch (callLogger.getType()) {
		case CallLog.Calls.OUTGOING_TYPE:
			tvType.setText(app.getResources().getString(R.string.av));
			ivCallType.setImageResource(R.drawable.h1);
			tvCallDuration.setVisibility(View.VISIBLE);
			callView.setVisibility(View.VISIBLE);
			// Saving is offered only for numbers with no known name. Otherwise the duration takes
			// the save button's place.
			if (callLogger.getName() == null) {
				tvSaveContact.setVisibility(View.VISIBLE);
				tvCallDurationForSave.setVisibility(View.GONE);
			}else{
				tvSaveContact.setVisibility(View.GONE);
				tvCallDurationForSave.setVisibility(View.VISIBLE);
			}
			tvCallDurationForSave.setText(hourStr + ":" + minuteStr + ":" + secondStr);
			tvCallDuration.setVisibility(View.GONE);
			tvSaveContact.setOnClickListener(v -> {
				saveContact(callLogger.getNumber());
			});
			break;

		case CallLog.Calls.MISSED_TYPE:
			tvType.setText(app.getResources().getString(R.string.au));
			callView.setVisibility(View.VISIBLE);
			tvCallDuration.setVisibility(View.GONE);
			tvSaveContact.setVisibility(View.GONE);
			break;

		// Voicemail leaves the duration views as the layout or an earlier bind left them.
		case CallLog.Calls.VOICEMAIL_TYPE:
			tvType.setText(app.getResources().getString(R.string.aw));
			callView.setVisibility(View.VISIBLE);
			tvSaveContact.setVisibility(View.GONE);
			break;

		case CallLog.Calls.INCOMING_TYPE:
			tvType.setText(app.getResources().getString(R.string.at));
			callView.setVisibility(View.GONE);
			tvCallDuration.setVisibility(View.VISIBLE);
			tvCallDuration.setText(hourStr + ":" + minuteStr + ":" + secondStr);
			tvSaveContact.setVisibility(View.GONE);
			break;
		default:
			tvSaveContact.setVisibility(View.GONE);
			callView.setVisibility(View.VISIBLE);
			tvType.setText("Unknown");

		}
		
		callView.setOnClickListener(v -> {
			callBack(callLogger.getNumber());
		});
		
		CircleImageView avatar = findViewById(R.id.iv_avatar);
		// The contact photo is loaded only when the call record has no photo and READ_CONTACTS is
		// granted. Otherwise the avatar keeps the image it already has.
		if (callLogger.getPhoto() == null && PermissionUtils.hasPermission(app, Manifest.permission.READ_CONTACTS)) {
			if (contactInfo != null && contactInfo.getContactUri() != null) {
				InputStream stream = ContactsContract.Contacts.openContactPhotoInputStream(app.getContentResolver(), contactInfo.getContactUri());
				if (stream != null) {
					Bitmap contactPhoto = BitmapFactory.decodeStream(stream);
					avatar.setImageBitmap(contactPhoto);
					try {
						// Decoding has already read the stream before close, and a close failure
						// is only logged.
						stream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * ACTION_DIAL opens the dialer with the number filled in rather than placing the call, then
	 * the card closes and the event is logged.
	 */
	public final void callBack(String number) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		app.startActivity(intent);
		closeListener.close();
		app.logEvent("call_in_coming_caller_call_back");
	}
	
	public void loadAd() {
		ViewGroup adView = findViewById(R.id.layout_ad_container);
		
		// Clears any ad left from a previous bind so at most one ad view sits in the container.
		// When AdManager has no ad, the container stays empty.
		if (adView.getChildCount() > 0) {
			adView.removeAllViews();
		}
		
		View ad = AdManager.getInstance().getAdView();
		if (null == ad) {
			return;
		}
		adView.addView(ad);
		
		
	}
	
	public interface CloseListener {
		void close();
	}
}
