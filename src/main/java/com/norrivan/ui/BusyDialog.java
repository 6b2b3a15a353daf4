package com.norrivan.ui;

import android.app.ProgressDialog;
import android.content.Context;

import zzz.zzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzz.R;

/**
 * BusyDialog
 * 
 * A small modal "loading" dialog, shown while the next page is being opened.
 */
@SuppressWarnings("deprecation")
public class BusyDialog extends ProgressDialog
{
	public BusyDialog(Context context)
	{
		super(context);
		this.setMessage(context.getString(R.string.loading));
		this.setIndeterminate(true);
		this.setCancelable(false);
	}
}
