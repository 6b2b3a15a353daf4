package com.norrivan.ui;

/**
 * Gradients
 * 
 * Colours for GradientDrawables, top to bottom.
 */
public final class Gradients
{
	public static final int[] GRAY = { 0xff8c8c8c, 0xff4a4a4a, 0xff2e2e2e };

	private Gradients() {}
}
