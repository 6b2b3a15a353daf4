/*
 * A single-choice list of entry names, whose checked row is the current entry. Taps, next and prev
 * all go through select, which clamps the index, checks that row and calls the listener, so a
 * listener must be set before any of them run. loadXML sets the colours from the list element, and
 * getView reads textColor on every bind, so rows bound after a change take the new colour.
 */
package com.norrivan;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

/**
 * XList
 * 
 * The contents list. The checked entry is the selected one; tapping an entry, next() and prev()
 * check it and tell the ListSelectionListener.
 */
public class XList extends ListView implements AdapterView.OnItemClickListener
{
	public static interface ListSelectionListener {
		public void itemSelected(int index, boolean isClick);
	}

	private ArrayAdapter<String> adapter;
	private ListSelectionListener listener;
	/**
	 * Read by getView each time a row is bound; loadXML changes it and then refreshes the adapter.
	 */
	private int textColor = Color.BLACK;

	// ------------------------------------------ //	
	public XList(Context context)
	{
		super(context);
		// Overriding getView gives every row the current text colour and the scaled 18 pixel size.
		this.adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView v = (TextView) super.getView(position, convertView, parent);
				v.setTextColor(textColor);
				v.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18 * AnUtil.scale);
				return v;
			}
		};
		this.setAdapter(this.adapter);
		this.setChoiceMode(CHOICE_MODE_SINGLE);
		this.setOnItemClickListener(this);
	}

	// ------------------------------------------ //	
	public void add(String name) { this.adapter.add(name); }
	public void clear() { this.adapter.clear(); }
	public void setListSelectionListener(ListSelectionListener l) { this.listener = l; }
	public int getSelectedIndex() { return this.getCheckedItemPosition(); }

	// ------------------------------------------ //	
	public void next() { select(getSelectedIndex() + 1); }
	public void prev() { select(getSelectedIndex() - 1); }

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		select(position);
	}

	/**
	 * Past either end the end entry is selected again, so the listener is still told.
	 */
	private void select(int index)
	{
		// With 5 entries, 5 becomes 4 and -1 becomes 0; with no entries the upper bound is -1, so
		// 0 is used.
		index = Math.max(0, Math.min(index, this.adapter.getCount() - 1));
		this.setItemChecked(index, true);
		// isClick is true for taps, next and prev alike.
		this.listener.itemSelected(index, true);
	}

	// ------------------------------------------ //	
	public void loadXML(Map<String, Map<String, Object>> xml)
	{
		Map<String, Object> list = xml.get("list");
		this.setBackgroundColor(Color.parseColor((String) list.get("background")));
		this.textColor = Color.parseColor((String) list.get("text"));
		// Rebinds the visible rows so they pick up the new text colour.
		this.adapter.notifyDataSetChanged();
	}
}
