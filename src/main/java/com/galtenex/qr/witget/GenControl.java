/*
 * Builds LinearLayout, TextView, EditText, Button and divider views in code from one shared
 * Context, and joins them into labelled horizontal rows added to a given parent layout.
 * getInstance creates the single instance once and sets the static context on every call. Callers
 * must therefore call it before any gen method, and views are made with the most recently passed
 * Context. Each row builder makes a horizontal MATCH by WRAP layout with a label on the left and a
 * field or button on the right. It adds the row to the parent and returns the right-hand view so
 * the caller can read it or attach a listener.
 */
package com.galtenex.qr.witget;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtenex.qr.utli.Values;

import java.lang.ref.WeakReference;

public class GenControl {

	// Held weakly, so a finished or recreated activity is not kept alive by this shared instance.
	private static WeakReference<Context> context;

	private static GenControl genControl = null;

	/**
	 * Shorthands for the LayoutParams size constants, passed as width or height; the other sizes
	 * used below are plain pixel counts.
	 */
	public final static int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;
	public final static int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;

	public GenControl() {
		super();
	}

	/**
	 * The context is replaced even when the instance already exists, so a later caller's Context
	 * is used for every view built after that call.
	 */
	public static GenControl getInstance(Context context) {
		if (genControl == null)
			genControl = new GenControl();
		GenControl.context = new WeakReference<Context>(context);
		return genControl;
	}

	public LinearLayout genLayout(int orientation, int width, int height) {
		LinearLayout layout = new LinearLayout(context.get());
		layout.setLayoutParams(new ViewGroup.LayoutParams(width, height));
		layout.setOrientation(orientation);
		return layout;
	}

	public View genLine(int width, int height) {
		View v = new View(context.get());
		v.setLayoutParams(new ViewGroup.LayoutParams(width, height));
		v.setBackgroundColor(Values.GRAY);
		return v;
	}

	public TextView genTextView(String text, int width, int height) {
		TextView tv = new TextView(context.get());
		tv.setLayoutParams(new ViewGroup.LayoutParams(width, height));
		tv.setText(text);
		tv.setTextSize(Values.MIDDLE_SIZE);
		tv.setTextColor(Values.WHITE);
		tv.setBackgroundColor(Values.BLACK); // the dialogs of the app's theme are white
		return tv;
	}
	public EditText genEditText(String text, int width, int height) {
		EditText et = new EditText(context.get());
		et.setLayoutParams(new ViewGroup.LayoutParams(width, height));
		et.setText(text);
		et.setTextSize(Values.MIDDLE_SIZE);
		et.setTextColor(Values.BLACK);
		return et;
	}

	/**
	 * Unlike genEditText, this sets a password text input type, so typed characters are masked,
	 * and it sets no starting text.
	 */
	public EditText genEditText1(String text, int width, int height) {
		EditText et = new EditText(context.get());
		et.setLayoutParams(new ViewGroup.LayoutParams(width, height));
		et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		et.setTextSize(Values.MIDDLE_SIZE);
		et.setTextColor(Values.BLACK);

		return et;
	}

	public Button genButton(String text, int width, int height) {
		Button bt = new Button(context.get());
		bt.setLayoutParams(new ViewGroup.LayoutParams(width, height));
		bt.setText(text);
		bt.setTextSize(Values.MIDDLE_SIZE);
		bt.setTextSize(Values.MIDDLE_SIZE);
		bt.setTextColor(Values.BLACK);
		return bt;
	}

	/**
	 * Both labels use WRAP widths, so the second begins right after the first, while the row spans
	 * the parent's width.
	 */
	public void genTvTv(LinearLayout parent, String tv1, String tv2) {
		LinearLayout child = genLayout(LinearLayout.HORIZONTAL, MATCH, WRAP);
		TextView TV1 = genTextView(tv1, WRAP, WRAP);
		TextView TV2 = genTextView(tv2, WRAP, MATCH);
		child.addView(TV1);
		child.addView(TV2);
		parent.addView(child);
	}

	/**
	 * The label is fixed at 250 by 120 pixels and the field fills the rest of the row. For
	 * example, a 1080-pixel row with no padding leaves the field 830 pixels.
	 */
	public EditText genTvEt(LinearLayout parent, String tv1, String et1) {
		LinearLayout child = genLayout(LinearLayout.HORIZONTAL, MATCH, WRAP);
		TextView TV1 = genTextView(tv1, 250, 120);
		EditText ET1 = genEditText(et1, MATCH, 120);
		child.addView(TV1);
		child.addView(ET1);
		parent.addView(child);
		return ET1;
	}

	/**
	 * Like genTvEt, but the label wraps its text and both views are 100 pixels tall, so a longer
	 * label leaves the field narrower.
	 */
	public EditText genTvEtWRAP(LinearLayout parent, String tv1, String et1) {
		LinearLayout child = genLayout(LinearLayout.HORIZONTAL, MATCH, WRAP);
		TextView TV1 = genTextView(tv1, WRAP, 100);
		EditText ET1 = genEditText(et1, MATCH, 100);
		child.addView(TV1);
		child.addView(ET1);
		parent.addView(child);
		return ET1;
	}

	/**
	 * Password row with a 200 by 150 label and the masked field from genEditText1; et1 is passed
	 * through but does not appear in the field.
	 */
	public EditText genTvEt1(LinearLayout parent, String tv1, String et1) {
		LinearLayout child = genLayout(LinearLayout.HORIZONTAL, MATCH, WRAP);
		TextView TV1 = genTextView(tv1, 200, 150);
		EditText ET1 = genEditText1(et1, MATCH, 150);
		child.addView(TV1);
		child.addView(ET1);
		parent.addView(child);
		return ET1;
	}

	/**
	 * Same as genTvEt, except both views are 150 pixels tall instead of 120.
	 */
	public EditText genTvEt2(LinearLayout parent, String tv1, String et1) {
		LinearLayout child = genLayout(LinearLayout.HORIZONTAL, MATCH, WRAP);
		TextView TV1 = genTextView(tv1, 250, 150);
		EditText ET1 = genEditText(et1, MATCH, 150);
		child.addView(TV1);
		child.addView(ET1);
		parent.addView(child);
		return ET1;
	}

	/**
	 * Button form of genTvEt: a 250 by 120 label and a button filling the rest of the row; the
	 * caller attaches the click listener to the returned Button.
	 */
	public Button genTvBu(LinearLayout parent, String tv1, String bu1) {
		LinearLayout child = genLayout(LinearLayout.HORIZONTAL, MATCH, WRAP);
		TextView TV1 = genTextView(tv1, 250, 120);
		Button BU1 = genButton(bu1, MATCH, 120);
		child.addView(TV1);
		child.addView(BU1);
		parent.addView(child);
		return BU1;
	}

}
