/*
 * Checks the startup order and the loading meter, drawing the meter at 1 percent through a into an
 * off-screen image as big as the game screen.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/**
 * The start and the loading meter.
 */
public class PercySavesXmasTest
{
	@Test
	public void startsWithTheLoadingScreenThenShowsTheGame() throws Exception
	{
		PercySavesXmas midlet = Emulator.start();
		assertNotNull(Display.getDisplay(midlet).getCurrent());
		assertFalse(Display.getDisplay(midlet).getCurrent() instanceof GameLevel);
		assertTrue(Emulator.waitForGame(midlet) instanceof GameLevel);
	}

	@Test
	public void meterFillsFromTheLeftWithTheIconAtItsTip() throws Exception
	{
		PercySavesXmas midlet = Emulator.start();
		GameLevel level = (GameLevel)Emulator.waitForGame(midlet);
		int w = level.getWidth(), h = level.getHeight();
		Image image = Image.createImage(w, h);
		midlet.a(image.getGraphics(), 1);
		int[] row = new int[w];
		image.getRGB(row, 0, w, 0, h/2, w, 1);
		// With a width of 176: barWidth 176 - 29 = 147, left (176 - 147)/2 = 14, tip 14 + 147/100
		// = 15, so the red fill is column 15 alone, between the black border at 14 and white from
		// 16.
		int barWidth = w - w/6, left = (w - barWidth)/2, tip = left + barWidth/100;
		assertEquals(0x000000, row[left] & 0xffffff);
		assertEquals(0xff0000, row[left+1] & 0xffffff);
		assertEquals(0xff0000, row[tip] & 0xffffff);
		assertEquals(0xffffff, row[tip+1] & 0xffffff);
		assertEquals(0x000000, row[left+barWidth] & 0xffffff);
		int[] icon = new int[w];
		// One row halfway up the icon: its first and last columns, tip - iconOffsetX and
		// frameWidth - 1 further on, must be coloured, with white just outside.
		image.getRGB(icon, 0, w, 0, h/2 - level.frameHeight/2, w, 1);
		int iconColour = icon[tip] & 0xffffff;
		assertTrue(iconColour != 0xffffff);
		assertEquals(iconColour, icon[tip - level.iconOffsetX] & 0xffffff);
		assertEquals(0xffffff, icon[tip - level.iconOffsetX - 1] & 0xffffff);
		assertEquals(iconColour, icon[tip - level.iconOffsetX + level.frameWidth - 1] & 0xffffff);
		assertEquals(0xffffff, icon[tip - level.iconOffsetX + level.frameWidth] & 0xffffff);
	}
}
