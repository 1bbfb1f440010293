package com.bsg.bsmenu2.nokias60;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the bsmenu2 menu library's Series 60 MIDlet base, which can't be had.
 * It shows a loading screen with a meter that the subclass draws, then the game canvas.
 * The library's own loading, menus and settings are not rebuilt.
 */
public abstract class a extends MIDlet implements CommandListener, Runnable
{
	/** the game canvas */
	protected Canvas S;
	/** the loading screen */
	Canvas loader;
	/** the loading screen's exit command */
	Command exit = new Command("Exit", Command.EXIT, 1);
	/** the percentage [0 - 100] loaded */
	int percent;

	/**
	 * Constructor for the MIDlet base.
	 *
	 * @param game the game canvas, shown when loading is done
	 * @param flag1 not used
	 * @param flag2 not used
	 * @param colours not used
	 */
	public a(Canvas game, boolean flag1, boolean flag2, int[] colours)
	{
		S = game;
	}

	/**
	 * Draws the progress meter.
	 *
	 * @param g the Graphics object to draw the meter to
	 * @param percentLoaded the percentage [0 - 100] of the task that's been accomplished
	 */
	public abstract void a(Graphics g, int percentLoaded);

	/**
	 * Shows the loading screen the first time, and starts loading.
	 */
	protected void startApp()
	{
		if (loader == null)
		{
			loader = new Canvas()
			{
				protected void paint(Graphics g)
				{
					a(g, percent);
				}
			};
			loader.addCommand(exit);
			loader.setCommandListener(this);
			Display.getDisplay(this).setCurrent(loader);
			new Thread(this).start();
		}
	}

	/**
	 * Fills the meter step by step, then shows the game canvas.
	 */
	public void run()
	{
		for (int step = 0; step <= 100; step += 10)
		{
			percent = step;
			loader.repaint();
			loader.serviceRepaints();
			try
			{
				Thread.sleep(150);
			}
			catch (InterruptedException e)
			{
			}
		}
		Display.getDisplay(this).setCurrent(S);
	}

	protected void pauseApp()
	{
	}

	protected void destroyApp(boolean unconditional)
	{
	}

	/**
	 * Ends the MIDlet when its exit command is chosen.
	 *
	 * @param c the command
	 * @param d the screen it came from
	 */
	public void commandAction(Command c, Displayable d)
	{
		if (c == exit)
		{
			destroyApp(true);
			notifyDestroyed();
		}
	}
}
