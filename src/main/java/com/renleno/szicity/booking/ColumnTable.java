/*
 * Builds a bordered grid of TextViews inside a vertical LinearLayout whose grey background shows
 * through cell margins as separator lines. setTitleArray must come first: it copies the titles and
 * calls loadResources, which picks the title background and reads the separator width.
 * setContentList then clears the layout and calls buildTable, which adds a title row, one row per
 * String[] in the list and a closing strip.
 */
package com.renleno.szicity.booking;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renleno.szicity.R;

import java.util.ArrayList;

public class ColumnTable extends LinearLayout{

	private Context context;
	/**
	 * Background color of the whole table; the thin gaps left by separatorSize margins show it as
	 * grid lines.
	 */
	private final int separatorColor = 0xffcccccc;
	/**
	 * Stays 0 until loadResources reads sep_line_size; every margin and the closing strip use it.
	 */
	private int separatorSize = 0;
	private final int shortColumnMax = 2;
	private Drawable longTitleBackground;
	private Drawable shortTitleBackground;
	
	private Drawable titleBackground;
	private String[] titles;
	private ArrayList contents;

	public ColumnTable(Context paramContext) {
		super(paramContext);
		this.context = paramContext;
		init();
	}

	public View createRow(String[] paramArray) {
		LinearLayout localLinearLayout = new LinearLayout(this.context);
		localLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams localLayoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The row's left margin plus each cell's top and right margins frame every cell in
		// separator color, and weight 1.0 splits the row width among the cells.
		localLayoutParams1.setMargins(separatorSize, 0, 0, 0);
		localLinearLayout.setLayoutParams(localLayoutParams1);
		LayoutParams localLayoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0F);
		localLayoutParams2.setMargins(0, separatorSize, separatorSize, 0);
		int j = paramArray.length;
		for(int i = 0; i < j; i++){
			String text = paramArray[i];
			TextView localTextView = new TextView(this.context);
			localTextView.setLayoutParams(localLayoutParams2);
			localTextView.setGravity(Gravity.CENTER);
			localTextView.setBackgroundColor(Color.WHITE);
			localTextView.setTextColor(Color.BLACK);
			localTextView.setText(text);
			localLinearLayout.addView(localTextView);
		}
		return localLinearLayout;
	}

	public final void init()
	{
		setOrientation(LinearLayout.VERTICAL);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setBackgroundColor(separatorColor);
	}
	
	public void loadResources()
	{ 
		this.longTitleBackground = this.context.getResources().getDrawable(R.drawable.long_column_title_bg);
		this.shortTitleBackground = this.context.getResources().getDrawable(R.drawable.short_column_title_bg);
		// With more than shortColumnMax (2) columns the short title image is used; e.g. 3 titles
		// pick short_column_title_bg, while 2 titles pick long_column_title_bg.
		if (getColumnCount() > shortColumnMax) { 
			this.titleBackground = this.shortTitleBackground;
		}else{
			this.titleBackground = this.longTitleBackground;
		}
		this.separatorSize = this.context.getResources().getDimensionPixelSize(R.dimen.sep_line_size); 
	}

	public void buildTable()
	{ 
		addView(getTitleView());
		// An empty list yields only the title row and the bottom strip.
		for( Object rowObj :this.contents)
		{
			String row[] = (String[]) rowObj;
			// Each row must have exactly as many cells as there are titles; rows added before a
			// mismatched one stay in the layout when the exception is thrown.
			if (row.length != getColumnCount()) {
				throw new IllegalArgumentException("error argument");
			} 
			addView(createRow(row));
		}

		// Cells have no bottom margin, so this strip of height separatorSize draws the table's
		// bottom line.
		View view = new View(context);
		view.setBackgroundColor(separatorColor);
		view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, separatorSize)); 
		addView(view); 
	}

	public int getColumnCount()
	{ 
		return this.titles.length; 
	}

	public View getTitleView()
	{
		LinearLayout localLinearLayout = new LinearLayout(this.context);
		localLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		localLayoutParams1.setMargins(this.separatorSize, this.separatorSize, 0, 0);
		localLinearLayout.setLayoutParams(localLayoutParams1);
		LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0F);
		localLayoutParams2.setMargins(0, 0, this.separatorSize, 0);
		int j = this.titles.length;
		for(int i = 0; i < j;i++)
		{
			String text = this.titles[i];
			TextView localTextView = new TextView(this.context);
			localTextView.setLayoutParams(localLayoutParams2);
			localTextView.setGravity(Gravity.CENTER);

			localTextView.setBackgroundDrawable(this.titleBackground);
			localTextView.setTextColor(Color.BLACK);
			localTextView.setText(text);
			localLinearLayout.addView(localTextView);
		}
		return localLinearLayout; 
	}

	public void setContentList(ArrayList paramArrayList)
	{
		this.contents = paramArrayList;
		removeAllViews();
		this.buildTable();
	}
	
	public void setTitleArray(String[] s)
	{
		this.titles = new String[s.length];
		// Copies element by element, so later changes to the caller's array do not alter the
		// titles.
		for ( int i = 0; i < s.length; i++) {
			this.titles[i] = s[i];
		}
		this.loadResources();
	}

}
