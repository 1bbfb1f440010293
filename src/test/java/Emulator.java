/*
 * Boots MicroEmulator headless with the game's MIDlet only when the current MIDlet is not already
 * one, so test classes in one JVM share a single running game, and a game that has exited is
 * booted again. Both waits give up silently and return what they have.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game in the emulator with no window, once for each test JVM.
 */
final class Emulator
{
	/**
	 * Starts the game, unless it already runs, and waits for its first screen.
	 *
	 * @return the running MIDlet
	 */
	static PercySavesXmas start() throws InterruptedException
	{
		if (!(MIDletBridge.getCurrentMIDlet() instanceof PercySavesXmas))
			Headless.main(new String[] { "--appclassloader", "system", "PercySavesXmas" });
		PercySavesXmas midlet = (PercySavesXmas)MIDletBridge.getCurrentMIDlet();
		// Polls 100 times at 10 ms, about a second, for any screen; the loading screen counts.
		for (int i = 0; i < 100 && Display.getDisplay(midlet).getCurrent() == null; i++)
			Thread.sleep(10);
		return midlet;
	}

	/**
	 * Waits up to 10 seconds for the game screen to be shown.
	 *
	 * @param midlet the running MIDlet
	 * @return the current screen then
	 */
	static Displayable waitForGame(PercySavesXmas midlet) throws InterruptedException
	{
		for (int i = 0; i < 100 && !(Display.getDisplay(midlet).getCurrent() instanceof GameLevel); i++)
			Thread.sleep(100);
		return Display.getDisplay(midlet).getCurrent();
	}
}
