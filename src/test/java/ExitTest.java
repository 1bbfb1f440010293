/*
 * Presses the loading screen's command button through the emulator's input method and checks that
 * the MIDlet is destroyed.
 */
import static org.junit.Assert.*;

import java.util.Enumeration;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.SoftButton;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * The loading screen's Exit command.
 */
public class ExitTest
{
	@Test
	public void exitOnTheLoadingScreenEndsTheGame() throws Exception
	{
		PercySavesXmas midlet = Emulator.start();
		SoftButton exit = null;
		// Keeps the last soft button that carries a command; Exit is expected there.
		for (Enumeration e = DeviceFactory.getDevice().getSoftButtons().elements(); e.hasMoreElements();)
		{
			SoftButton button = (SoftButton)e.nextElement();
			if (button.getCommand() != null)
				exit = button;
		}
		assertEquals("Exit", exit.getCommand().getLabel());
		((J2SEInputMethod)DeviceFactory.getDevice().getInputMethod()).buttonPressed((J2SEButton)exit, '\0');
		// Once destroyed, this MIDlet is no longer current, so a later Emulator.start boots a new
		// game.
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
		assertNull(MIDletBridge.getMIDletContext(midlet));
	}
}
