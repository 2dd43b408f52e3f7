/*
 * Hosts the main screen, a set of cards under R.id.cards, and switches which cards are visible
 * through the State enum. Each State holds a runnable that hides every card and then shows its own
 * cards; State.set runs it and then records the state. Taps on cards reach onClick, which moves
 * between states. Taps on the bar label of the plate calculator open a bar chooser, whose choice
 * is saved in Prefs before the bench is rebuilt.
 */
package com.calbelio.barbellcaddy.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.calbelio.barbellcaddy.R;
import com.calbelio.barbellcaddy.model.Bar;
import com.calbelio.barbellcaddy.model.Bench;
import com.calbelio.barbellcaddy.model.Gym;
import com.calbelio.barbellcaddy.model.Uom;
import com.calbelio.barbellcaddy.util.Prefs;
import com.calbelio.barbellcaddy.util.Toasts;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

	/**
	 * INIT is only the starting value and changes no views; any other state is entered through
	 * State.set.
	 */
	public enum State {

		INIT(new MainActivityRunnable() {
			@Override
			public void run(MainActivity activity) {
			}
		}),

		START(new MainActivityRunnable() {
			@Override
			public void run(MainActivity activity) {
				activity.visibility(View.GONE);
				// When no favorite unit is saved yet, this seeds pounds, that unit's default bar
				// and 100 as the last weight, so showBench has values to read.
				if (activity.prefs.getFavoriteUom() == null) {
					Uom uom = Uom.Pound;
					activity.prefs.setFavoriteUom(uom);
					activity.prefs.setLastUom(uom);
					activity.prefs.setLastBar(Bar.getDefaultForUom(uom));
					activity.prefs.setLastWeight(100);
				}
				activity.showBench();
				activity.visibility(View.VISIBLE, R.id.plateCalculatorCard);
			}
		}),

		GYM_EDITOR_SHOWING(new MainActivityRunnable() {
			@Override
			public void run(MainActivity activity) {
				activity.visibility(View.GONE);
				activity.visibility(View.VISIBLE, R.id.simpleGymCard);
			}
		}),

		PLATE_CALC_CARD_SHOWING(new MainActivityRunnable() {
			@Override
			public void run(MainActivity activity) {
				activity.visibility(View.GONE);
				activity.visibility(View.VISIBLE, R.id.plateCalculatorCard);
			}
		}),

		BENCH_AND_GYM_CARDS_SHOWING(new MainActivityRunnable() {
			@Override
			public void run(MainActivity activity) {
				activity.visibility(View.GONE);
				activity.visibility(View.VISIBLE, R.id.clickToEditGymCard, R.id.clickToEditBenchCard);
			}
		}),

		UOM_QUESTION_SHOWING(new MainActivityRunnable() {
			@Override
			public void run(MainActivity activity) {
				activity.visibility(View.GONE);
				activity.visibility(View.VISIBLE, R.id.uomCard);
			}
		});

		MainActivityRunnable runnable;

		State(MainActivityRunnable runnable) {
			this.runnable = runnable;
		}

		/**
		 * The runnable runs before the state is stored, so during it activity.state still holds
		 * the previous state.
		 */
		public static void set(State state, MainActivity activity) {
			state.runnable.run(activity);
			activity.state = state;
		}
	}

	private State state = State.INIT;
	private Prefs prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		prefs = new Prefs(this);

		setContentView(R.layout.activity_main);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		final BenchView benchView = findViewById(R.id.plateCalculatorCard);
		benchView.setOnChangeBarClickedListener(new BenchView.OnChangeBarClickedListener() {
			@Override
			public void onChangeBarClicked() {
				// Only bars in the current bench's unit are offered, and the tapped index maps
				// back into the same bars array.
				final Bar[] bars = Bar.getAllBarsForUom(benchView.getBench().uom);
				String[] names = new String[bars.length];
				for (int i = 0; i < bars.length; i++)
					names[i] = bars[i].getName(MainActivity.this);

				new AlertDialog.Builder(MainActivity.this).setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						prefs.setLastBar(bars[i]);
						// showBench reads the bar just saved, so the view redraws with it.
						showBench();
					}
				}).show();
			}
		});

		// kick things off
		State.set(State.START, this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.welcomeCard:
			case R.id.welcomeButton:
				State.set(State.UOM_QUESTION_SHOWING, this);
				break;
			case R.id.uomKG:
			case R.id.uomPounds:
				Prefs prefs = new Prefs(this);
				// Only the favorite unit is saved here; the last unit, bar and weight stay as they
				// were.
				prefs.setFavoriteUom(v.getId() == R.id.uomPounds ? Uom.Pound : Uom.Kilo);
				State.set(State.BENCH_AND_GYM_CARDS_SHOWING, this);
				break;
			case R.id.clickToEditGymCard:
				State.set(State.GYM_EDITOR_SHOWING, this);
				break;
			case R.id.clickToEditBenchCard:
				State.set(State.PLATE_CALC_CARD_SHOWING, this);
				break;
			default:
				// Any other view id shows a message naming its resource entry.
				Toasts.of("bad id: " + getResources().getResourceEntryName(v.getId())).snack(v).show(this);
		}
	}

	@Override
	public void onBackPressed() {
		for (int card : getVisibleCards()) {
			// no per-card back handling
		}
		super.onBackPressed();
	}

	/**
	 * Loads the last bar with the last weight, in the last unit, on a full gym of that unit.
	 */
	private void showBench() {
		// Checked Gym and Bench exceptions are rethrown as IllegalArgumentException, so a failure
		// propagates unchecked instead of being handled here.
		try {
			((BenchView) findViewById(R.id.plateCalculatorCard)).setBench(new Bench(Gym.filledWith(this, prefs.getLastUom()),
					prefs.getLastBar(), prefs.getLastWeight(), prefs.getLastUom(), false));
		} catch (Gym.GymException e) {
			throw new IllegalArgumentException(e);
		} catch (Bench.BenchException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * Collects the ids of the direct children of the cards container that are currently VISIBLE.
	 */
	private List<Integer> getVisibleCards() {
		List<Integer> result = new ArrayList<Integer>();
		ViewGroup cards = findViewById(R.id.cards);
		for (int i = 0; i < cards.getChildCount(); i++) {
			if (cards.getChildAt(i).getVisibility() == View.VISIBLE) {
				result.add(cards.getChildAt(i).getId());
			}
		}
		return result;
	}

	/**
	 * Applies one visibility to every direct child of the cards container; each state except INIT
	 * calls this with GONE before showing its own cards.
	 */
	private void visibility(int visibility) {
		ViewGroup cards = findViewById(R.id.cards);
		for (int i = 0; i < cards.getChildCount(); i++) {
			cards.getChildAt(i).setVisibility(visibility);
		}
	}

	/**
	 * Applies one visibility to each listed view id.
	 */
	private void visibility(int visibility, int... id) {
		for (int i : id) {
			findViewById(i).setVisibility(visibility);
		}
	}

	/**
	 * Lets each State constant act on the activity passed to State.set.
	 */
	private interface MainActivityRunnable {
		void run(MainActivity activity);
	}
}
