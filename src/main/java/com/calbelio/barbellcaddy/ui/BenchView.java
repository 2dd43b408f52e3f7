/*
 * Draws a bench, meaning a barbell loaded with plates, as a scaled side view on a card. The view
 * shows the right end of the bar with its shaft, sleeve guard, sleeve and each stack of plates,
 * plus labels for each plate group, the bar weight and the requested total. setBench stores the
 * bench and creates one empty bounds rectangle per plate group. onDraw fills those rectangles
 * while placing the plates, then reads them back to place the labels. onDraw also records where
 * the bar-weight label sits, and onTouchEvent uses that rectangle to report taps on it to the
 * change-bar listener.
 */
package com.calbelio.barbellcaddy.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.calbelio.barbellcaddy.R;
import com.calbelio.barbellcaddy.model.Bar;
import com.calbelio.barbellcaddy.model.Bench;
import com.calbelio.barbellcaddy.model.Gym;
import com.calbelio.barbellcaddy.model.Inventory;
import com.calbelio.barbellcaddy.model.Plate;
import com.calbelio.barbellcaddy.model.Uom;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"FieldCanBeLocal", "StringConcatenationMissingWhitespace"})
public class BenchView extends CardView {
	// Receives a tap on the bar-weight label, as detected in onTouchEvent.
	public interface OnChangeBarClickedListener {
		void onChangeBarClicked();
	}

	// Fraction of the bar length that is drawn across BAR_SCREEN_WIDE_RATIO of the canvas width;
	// together they set the millimetre-to-pixel scale in onDraw.
	private final float BAR_SHOWING_RATIO = 0.25f;
	private final float BAR_SCREEN_WIDE_RATIO = 0.5f;

	// Gap in bar millimetres between the sleeve guard and the first plate, and between
	// neighbouring plates.
	private final float SPACE_BETWEEN_WEIGHTS = 3f;
	// Length in dp of the bracket ticks and of the padding around the bar-weight label's tap area.
	private final float TICK_SIZE = 4f;
	// Height as a fraction of the measured width, applied in onMeasure.
	private final float ASPECT_RATIO = 0.75f;
	private OnChangeBarClickedListener onChangeBarClickedListener;
	private Bench bench = null;
	// One bounds rectangle per entry of bench.plates, in the same order; setBench creates them
	// empty and onDraw fills them.
	private List<RectF> plates;
	private final Paint wireframePaint = new Paint();
	private final Paint silverPaint = new Paint();
	private final Paint textPaint = new Paint();
	private final Paint linkPaint = new Paint();
	private final Paint bigTextPaint = new Paint();
	private final Paint offByTextPaint = new Paint();

	private final RectF shaftRect = new RectF();
	private final RectF sleeveGuardRect = new RectF();
	private final RectF sleeveRect = new RectF();
	private final RectF plateRect = new RectF();
	private final Rect textBoundsRect = new Rect();
	private final StringBuilder sb = new StringBuilder();

	// Shared by both drawRect overloads, which reset its style and color on each call.
	private Paint drawRectPaint = new Paint();
	// Set on every draw; it stays empty until the first draw, so taps before then never hit it.
	RectF changeBarButtonRect = new RectF();

	public BenchView(Context context) {
		this(context, null);
	}

	public BenchView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BenchView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setWillNotDraw(false);
		Bench sampleBench;
		// In the layout editor a sample 300 lb bench on a 45 lb bar is shown so the preview has
		// something to draw; the checked model exceptions are rethrown unchecked.
		if (isInEditMode()) {
			try {
				sampleBench = new Bench(Gym.filledWith(context, Uom.Pound), Bar.FortyFivePound, 300f, Uom.Pound, false);
				setBench(sampleBench);
			} catch (Gym.GymException e) {
				throw new IllegalArgumentException(e);
			} catch (Bench.BenchException e) {
				throw new IllegalArgumentException(e);
			}

		}
		wireframePaint.setColor(getResources().getColor(android.R.color.black));
		wireframePaint.setStrokeWidth(3f);
		wireframePaint.setAntiAlias(true);
		wireframePaint.setStyle(Paint.Style.STROKE);

		silverPaint.setColor(getResources().getColor(R.color.bar_silver));

		textPaint.setColor(getResources().getColor(android.R.color.black));
		textPaint.setTextAlign(Paint.Align.LEFT);
		textPaint.setAntiAlias(true);
		textPaint.setTextScaleX(1f);
		textPaint.setTextSize(d2p(16));

		linkPaint.setColor(getResources().getColor(R.color.accent));
		linkPaint.setTextAlign(Paint.Align.LEFT);
		linkPaint.setAntiAlias(true);
		linkPaint.setTextScaleX(1f);
		linkPaint.setTextSize(d2p(16));
		linkPaint.setFakeBoldText(true);

		bigTextPaint.setColor(getResources().getColor(android.R.color.black));
		bigTextPaint.setTextAlign(Paint.Align.LEFT);
		bigTextPaint.setAntiAlias(true);
		bigTextPaint.setTextScaleX(1f);
		bigTextPaint.setTextSize(d2p(44));

		offByTextPaint.setColor(getResources().getColor(android.R.color.holo_red_dark));
		offByTextPaint.setTextAlign(Paint.Align.LEFT);
		offByTextPaint.setAntiAlias(true);
		offByTextPaint.setTextScaleX(1f);
		offByTextPaint.setTextSize(d2p(22));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Height is derived from width alone: a 400 px wide spec gives a 300 px tall card. The
		// width spec's mode is reused for the height spec.
		final float height = MeasureSpec.getSize(widthMeasureSpec) * ASPECT_RATIO;

		super.onMeasure(
				MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getMode(widthMeasureSpec)),
				MeasureSpec.makeMeasureSpec((int) height, MeasureSpec.getMode(widthMeasureSpec))
		);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until setBench has supplied a bench.
		if (bench != null) {

			RectF rect;
			Inventory<Plate> plateInventory;
			final float hcenter = canvas.getHeight() / 2f;
			// Scale chosen so a quarter of the bar spans half the canvas, meaning the whole bar
			// spans twice the width. With a 1000 px canvas and a 2200 mm bar this is 500 / 550,
			// about 0.91 px per mm.
			final float MM_TO_PIX = canvas.getWidth() * BAR_SCREEN_WIDE_RATIO / (bench.bar.barLength * BAR_SHOWING_RATIO);
			final float shaftDiameterPixels = Bar.SHAFT_DIAMETER * MM_TO_PIX;
			// Puts the bar's left end 1.5 widths left of the canvas so its right end lands on the
			// horizontal center. In the example above, left = 500 - 2000 = -1500 px and the bar
			// ends at 500 px, so only its last quarter is visible.
			float left = canvas.getWidth() * BAR_SCREEN_WIDE_RATIO - bench.bar.barLength * MM_TO_PIX;
			float right;
			float top;
			float bottom;
			float x1;
			float y1;
			float x2;
			float y2;
			float sleeveLength;
			String desc;


			// Shaft
			right = left + bench.bar.barLength * MM_TO_PIX;
			top = hcenter - shaftDiameterPixels / 2f;
			bottom = hcenter + shaftDiameterPixels / 2f;
			shaftRect.set(left, top, right, bottom);

			// Sleeve guard
			sleeveLength = (bench.bar.barLength - bench.bar.insideLength) / 2f;
			// Distance in mm from the bar's left end to where the right sleeve begins; adding it
			// in pixels to the bar's left edge gives the guard's left edge.
			float innerSideOfRightSleeve = sleeveLength + bench.bar.insideLength;
			float innerSideOfRightSleevePixels = innerSideOfRightSleeve * MM_TO_PIX;
			left += innerSideOfRightSleevePixels;
			// The guard is 30 mm wide and reaches 35 mm either side of center.
			right = left + Bar.SLEEVE_GUARD_WIDTH * MM_TO_PIX;

			top = hcenter - Bar.SLEEVE_GUARD_DIAMETER * MM_TO_PIX / 2f;
			bottom = hcenter + Bar.SLEEVE_GUARD_DIAMETER * MM_TO_PIX / 2f;
			sleeveGuardRect.set(left, top, right, bottom);

			// Sleeve
			left = right;
			// The sleeve runs from the guard's right edge to the bar's right end.
			right = shaftRect.right;
			top = hcenter - bench.bar.sleeveDiameter * MM_TO_PIX / 2f;
			bottom = hcenter + bench.bar.sleeveDiameter * MM_TO_PIX / 2f;
			sleeveRect.set(left, top, right, bottom);

			// The order matters: the guard and sleeve are painted over the shaft rectangle, which
			// spans the whole bar.
			drawRect(canvas, shaftRect, silverPaint.getColor());
			drawRect(canvas, sleeveGuardRect, silverPaint.getColor());
			drawRect(canvas, sleeveRect, silverPaint.getColor());

			// Draw the plates
			float ptop = 0;
			float pbottom = 0;
			// left still holds the guard's right edge, so plates begin one gap past the guard.
			left += SPACE_BETWEEN_WEIGHTS * MM_TO_PIX;
			for (int i = 0; i < bench.plates.size(); i++) {
				plateInventory = bench.plates.get(i);
				float pleft = left;
				// Plates of a group are laid end to end, with x as thickness and y as diameter,
				// each centered on the bar. left moves past each plate plus a gap, so the next
				// group continues from there.
				for (int z = 0; z < plateInventory.count; z++) {
					right = left + plateInventory.item.size.x * MM_TO_PIX;
					ptop = hcenter - plateInventory.item.size.y * MM_TO_PIX / 2f;
					pbottom = hcenter + plateInventory.item.size.y * MM_TO_PIX / 2f;
					plateRect.set(left, ptop, right, pbottom);
					drawRect(canvas, plateRect, getContext().getResources().getColor(plateInventory.item.color));
					left = right + SPACE_BETWEEN_WEIGHTS * MM_TO_PIX;
				}
				float pright = right;
				// Stores the group's outline, from its first plate's left edge to its last plate's
				// right edge, for the labels below; plates must already hold a rectangle at index
				// i.
				plates.get(i).set(pleft, ptop, pright, pbottom);
			}

			// draw a line for each plate denoting the weight & size
			top = 0;
			// Labels sit in one row along the bottom, starting 4 dp from the left; each label
			// moves left on by its text width plus 32 dp.
			left = d2p(4);
			for (int i = 0; i < bench.plates.size(); i++) {
				plateInventory = bench.plates.get(i);
				rect = plates.get(i);
				y1 = rect.bottom + getTickPixels();
				// Three lines form a bracket: a tick down from the left edge, a line across to the
				// right edge, and a tick back up. Afterwards y1 is the bracket's bottom, two ticks
				// below the plates.
				if (plateInventory.count > 1) {
					// bracket under a stack of identical plates
					x1 = rect.left;
					x2 = x1;
					y2 = y1 + getTickPixels();
					canvas.drawLine(x1, y1, x2, y2, wireframePaint);
					x1 = rect.right;
					y1 = y2;
					canvas.drawLine(x1, y1, x2, y2, wireframePaint);
					x2 = x1;
					y2 -= getTickPixels();
					canvas.drawLine(x1, y1, x2, y2, wireframePaint);
				}
				x1 = rect.centerX();
				// now y1 is the bottom of the bracket (if any), and x1 is the center of the plate group
				sb.setLength(0);
				sb.append(fmt(plateInventory.item.weight)).append(' ').append(getContext().getString(plateInventory.item.uom.abbreviation));
				if (plateInventory.count > 1) {
					sb.append(" (x").append(plateInventory.count).append(')');
				}
				desc = sb.toString();
				textPaint.getTextBounds(desc, 0, desc.length(), textBoundsRect);
				// top is 0 only for the first label, so all labels share one baseline 6 dp above
				// the bottom.
				if (top == 0) {
					top = canvas.getHeight() - d2p(6);
				}
				canvas.drawText(desc, left, top, textPaint);
				x2 = left + textBoundsRect.centerX();
				y2 = top - textBoundsRect.height() - d2p(2);
				canvas.drawLine(x1, y1, x2, y2, wireframePaint);
				left += textBoundsRect.width() + d2p(32);

			}

			// Draw the weight of the bar
			sb.setLength(0);
			sb.append(fmt(bench.bar.weight)).append(' ').append(getContext().getString(bench.bar.uom.abbreviation));
			desc = sb.toString();
			linkPaint.getTextBounds(desc, 0, desc.length(), textBoundsRect);

			// A short line leads from the bar's end to its weight label, which is vertically
			// centered on the bar.
			x1 = shaftRect.right + getTickPixels();
			y1 = hcenter;
			x2 = x1 + d2p(16);
			y2 = y1;
			canvas.drawLine(x1, y1, x2, y2, wireframePaint);
			x1 = x2 + getTickPixels();
			y1 += textBoundsRect.height() / 2;
			canvas.drawText(desc, x1, y1, linkPaint);
			// Tap area for changing the bar: the label bounds grown by one tick on every side.
			changeBarButtonRect.set(x1 - getTickPixels(), y1 - textBoundsRect.height() - getTickPixels(), x1 + textBoundsRect.width() + getTickPixels(), y1 + getTickPixels());

			// Draw total weight of the bench
			sb.setLength(0);
			sb.append(fmt(bench.requestedWeight)).append(' ').append(getContext().getString(bench.uom.abbreviation));
			desc = sb.toString();
			bigTextPaint.getTextBounds(desc, 0, desc.length(), textBoundsRect);
			// The total goes in the top-right corner, 8 dp from the edge; top then marks a line
			// just below it for the off-by text.
			canvas.drawText(desc, canvas.getWidth() - textBoundsRect.width() - d2p(8), textBoundsRect.height() + d2p(2), bigTextPaint);
			top = textBoundsRect.height() + d2p(4);

			// if the weight is off (e.g., 315lbs, 6 off)
			if (bench.offWeight != 0) {
				sb.setLength(0);
				sb.append(bench.getOffWeightString(getContext()));
				desc = sb.toString();
				offByTextPaint.getTextBounds(desc, 0, desc.length(), textBoundsRect);
				canvas.drawText(desc, canvas.getWidth() - textBoundsRect.width() - d2p(8), textBoundsRect.height() + top, offByTextPaint);
			}

		}

	}

	private float getTickPixels() {
		return d2p(TICK_SIZE);
	}

	// Whole numbers print without a decimal part, so 45.0 gives "45" while 2.5 gives "2.5".
	private String fmt(double d) {
		if (d == (long) d)
			return String.format("%d", (long) d);
		else
			return String.format("%s", d);
	}

	// Converts dp to whole pixels, rounding half up: 22 dp at density 1.5 gives 33 + 0.5,
	// truncated to 33.
	private int d2p(final float dips) {
		return (int) (dips * getContext().getResources().getDisplayMetrics().density + 0.5f);
	}

	private void drawRect(Canvas canvas, RectF rect, int fillColor) {
		drawRect(canvas, rect, fillColor, wireframePaint.getColor());
	}

	// Fills and then outlines; the three-argument overload passes the wireframe color, so every
	// box gets a black edge.
	private void drawRect(Canvas canvas, RectF rect, int fillColor, int strokeColor) {
		drawRectPaint.setStyle(Paint.Style.FILL);
		drawRectPaint.setColor(fillColor);
		canvas.drawRect(rect, drawRectPaint);
		drawRectPaint.setStyle(Paint.Style.STROKE);
		drawRectPaint.setColor(strokeColor);
		canvas.drawRect(rect, drawRectPaint);
	}

	public Bench getBench() {
		return bench;
	}

	// bench must be non-null because its plate list is read here. The rectangle list is rebuilt to
	// match that list, and invalidate schedules onDraw to fill it.
	public void setBench(Bench bench) {
		this.bench = bench;
		plates = new ArrayList<>(bench.plates.size());
		for (Inventory<Plate> inv : bench.plates) {
			// put an empty rect for each plate
			plates.add(new RectF());
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Each event inside the change-bar area is consumed, so the gesture stays with this view
		// until ACTION_UP. Only ACTION_UP notifies the listener, and touches elsewhere go to
		// CardView.
		boolean ret = true;
		if (changeBarButtonRect.contains(ev.getX(), ev.getY())) {
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				if (onChangeBarClickedListener != null) {
					onChangeBarClickedListener.onChangeBarClicked();
				}
			}
		} else {
			ret = super.onTouchEvent(ev);
		}
		return ret;
	}

	public void setOnChangeBarClickedListener(OnChangeBarClickedListener onChangeBarClickedListener) {
		this.onChangeBarClickedListener = onChangeBarClickedListener;
	}
}
