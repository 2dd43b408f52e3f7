package com.calbelio.barbellcaddy.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.calbelio.barbellcaddy.R;
import com.calbelio.barbellcaddy.util.Prefs;

import java.security.SecureRandom;

/**
 * Shows either an ad or a random quote, depending on
 * how many times the app has been opened
 */
public class AdOrQuoteView extends FrameLayout {

	/**
	 * Paints for drawn text; both use the same 16dp size and differ only in color.
	 */
	private final Paint textPaint = new Paint();
	private final Paint authorPaint = new Paint();
	private final StringBuilder sb = new StringBuilder();

	private View adView;
	private TextView quoteView;
	private String quote;
	private String author;

	public AdOrQuoteView(Context context) {
		this(context, null);
	}

	public AdOrQuoteView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AdOrQuoteView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		boolean showAd;
		boolean showSponsorDialog;

		// The layout must be inflated before the lookups below, or findViewById returns null.
		inflate(context, R.layout.view_ad_or_quote, this);
		adView = findViewById(R.id.adView);
		quoteView = findViewById(R.id.quoteView);

		SecureRandom random = new SecureRandom();
		String[] quotes = context.getResources().getStringArray(R.array.quotes);
		Prefs prefs = new Prefs(context);
		if (isInEditMode()) {
		}

		textPaint.setColor(getResources().getColor(R.color.primary));
		textPaint.setTextAlign(Paint.Align.LEFT);
		textPaint.setAntiAlias(true);
		textPaint.setTextScaleX(1f);
		textPaint.setTextSize(d2p(16));

		authorPaint.setColor(getResources().getColor(R.color.primary_dark));
		authorPaint.setTextAlign(Paint.Align.LEFT);
		authorPaint.setAntiAlias(true);
		authorPaint.setTextScaleX(1f);
		authorPaint.setTextSize(d2p(16));

		// By default don't show ad, and don't show the sponsor dialog
		showAd = false;
		showSponsorDialog = false;
		int opens = prefs.getAppOpens();
		if (opens < 3) {
			// For the first 3 opens, show just the quote
		} else {
			if (opens == 3) {
				showAd = true;
				// For the 3rd open, we want to show an ad, and the sponsor dialog
				showSponsorDialog = true;
			} else {
				// After that, every other open shows an ad
				if (opens % 2 == 1)
					showAd = true;
			}
		}

		if (showAd) {
			// Only the chosen child is made visible here; the other keeps whatever visibility the
			// layout gives it.
			adView.setVisibility(VISIBLE);
			// Same view as adView, typed as AdView so an ad request can be loaded into it.
			AdView mAdView = findViewById(R.id.adView);
			AdRequest.Builder builder = new AdRequest.Builder();
			builder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
			builder.addTestDevice("5FFC06AAA0830E41CB0727D7B728DBAD");
			mAdView.loadAd(builder.build());
			if (showSponsorDialog) {
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
				dialogBuilder.setTitle(R.string.sponsor_title);
				dialogBuilder.setMessage(R.string.sponsor_text);
				dialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
					}
				});
				dialogBuilder.show();
			}
		} else {
			quoteView.setVisibility(VISIBLE);

			// The quotes array must not be empty, since nextInt(0) throws.
			int index = random.nextInt(quotes.length);

			// Each entry must read author, then '$', then quote; the author comes first.
			String[] parts = quotes[index].split("\\$");
			author = parts[0];
			quote = parts[1];

			quoteView.setText(quote + "\n- " + author);
		}
	}

	/**
	 * Converts dp to whole pixels, rounding to nearest: 3dp at density 1.5 is 4.5 + 0.5, giving 5.
	 */
	private int d2p(final float dips) {
		return (int) (dips * getContext().getResources().getDisplayMetrics().density + 0.5f);
	}

}
