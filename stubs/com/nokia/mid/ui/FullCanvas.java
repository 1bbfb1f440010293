/*
 * Unlike Nokia's FullCanvas, whose addCommand throws IllegalStateException, this stub accepts
 * commands.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Stand-in for Nokia's FullCanvas, which no registry serves:
 * a Canvas that fills the whole screen.
 */
public abstract class FullCanvas extends Canvas
{
	/**
	 * Constructor for a FullCanvas; puts it in full-screen mode.
	 */
	protected FullCanvas()
	{
		setFullScreenMode(true);
	}
}
