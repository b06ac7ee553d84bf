/*
 * Drives the wind converter end to end inside a headless MicroEmulator. Before each test it
 * launches a fresh ConverterMIDlet and waits until it shows a screen. The tests then type into the
 * form's five fields, press commands by their label, and read back every field's text. Screen
 * changes and exit happen asynchronously, so those steps poll the emulator in 50 ms steps for up
 * to about 5 seconds. A final test checks Float formatting directly.
 */
package norvilin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Starts the MIDlet in MicroEmulator without a display for each test and works its screens as the
 * phone does.
 */
public class ConverterMIDletTest {
	/**
	 * One empty string per field, in the form's order: knots, km/h, m/s, mph and Beaufort.
	 */
	private static final String[] EMPTY = {"", "", "", "", ""};
	private MIDlet midlet;

	@Before
	public void start() throws Exception {
		// Remembering the MIDlet that ran before means a previous test's instance is never
		// mistaken for the new one.
		MIDlet before = MIDletBridge.getCurrentMIDlet();
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
				"norvilin.ConverterMIDlet"});
		// Polls up to 100 times at 50 ms. It returns only once a new ConverterMIDlet exists and
		// its Display has a current screen, and otherwise fails after about 5 seconds.
		for (int wait = 0; wait < 100; wait++) {
			midlet = MIDletBridge.getCurrentMIDlet();
			if (midlet instanceof ConverterMIDlet && midlet != before
					&& Display.getDisplay(midlet).getCurrent() != null)
				return;
			Thread.sleep(50);
		}
		throw new AssertionError("the MIDlet did not show a screen");
	}

	private DisplayAccess display() {
		return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}

	private Form current() {
		return (Form) display().getCurrent();
	}

	private String[] fields() {
		// Every item on the current form is cast to TextField, so this helper works only on the
		// converter screen.
		String[] texts = new String[current().size()];
		for (int i = 0; i < texts.length; i++)
			texts[i] = ((TextField) current().get(i)).getString();
		return texts;
	}

	/** Types text into one field of the converter, then tells the form as the phone does. */
	private String[] type(int field, String text) {
		TextField item = (TextField) current().get(field);
		// Setting text programmatically does not notify the form's ItemStateListener in MIDP. The
		// form's own itemStateChanged is therefore called next to trigger the conversion.
		item.setString(text);
		((Converter) current()).itemStateChanged(item);
		return fields();
	}

	private Vector<?> commands() {
		return display().getCurrentUI().getCommandsUI();
	}

	private void press(String label) {
		Displayable screen = display().getCurrent();
		// Searches the command UIs of the current screen for an exact label match and sends that
		// command through the display to the screen shown now. An unknown label fails the test.
		for (Object command : commands())
			if (((CommandUI) command).getCommand().getLabel().equals(label)) {
				display().commandAction(((CommandUI) command).getCommand(), screen);
				return;
			}
		throw new AssertionError("no command " + label);
	}

	/** Presses a command that shows another screen, and waits for that screen. */
	private Form screenAfter(String label) throws InterruptedException {
		Displayable before = display().getCurrent();
		press(label);
		// Waits until the current screen differs from the one before the press. After about 5
		// seconds it returns whatever is showing.
		for (int wait = 0; wait < 100 && display().getCurrent() == before; wait++)
			Thread.sleep(50);
		return current();
	}

	@Test
	public void startShowsEmptyConverterWithItsCommands() {
		assertEquals("Kalkulator Wiatru", current().getTitle());
		assertArrayEquals(EMPTY, fields());
		String[] labels = {"Wezly", "km/h", "m/s", "Mph", "Beaufort"};
		for (int i = 0; i < labels.length; i++)
			assertEquals(labels[i], current().get(i).getLabel());
		String commandLabels = "";
		for (Object command : commands())
			commandLabels += ((CommandUI) command).getCommand().getLabel() + " ";
		for (String label : new String[] {"Info", "Czysc", "Wyjscie"})
			assertTrue(commandLabels, commandLabels.contains(label + " "));
	}

	@Test
	public void speedConvertsToOtherUnitsAndBeaufort() {
		// Ten knots gives 18.52 km/h, 5.14 m/s, 11.5 mph and Beaufort 3.
		assertArrayEquals(new String[] {"10", "18.52", "5.14", "11.5", "3"}, type(0, "10"));
		assertArrayEquals(new String[] {"0.54", "1", "0.28", "0.62", "1"}, type(1, "1"));
		assertEquals("Speeds above every bound are Beaufort 12", "12", type(3, "80")[4]);
	}

	@Test
	public void beaufortNumberGivesSpeedRanges() {
		assertArrayEquals(new String[] {"11-15", "20-28", "5.5-7.9", "13-18", "4"}, type(4, "4"));
		assertArrayEquals(new String[] {"64-", "118-", "32.7-", "73-", "12"}, type(4, "12"));
		// A Beaufort number above 12 shows the same open-ended ranges as 12 but keeps the typed
		// 13.
		assertArrayEquals(new String[] {"64-", "118-", "32.7-", "73-", "13"}, type(4, "13"));
	}

	@Test
	public void emptyOrNonNumericEntryChangesNoOtherField() {
		type(0, "10");
		// Non-numeric or empty input leaves the other fields holding the results of the earlier
		// "10".
		assertArrayEquals(new String[] {"10", "x", "5.14", "11.5", "3"}, type(1, "x"));
		assertArrayEquals(new String[] {"", "x", "5.14", "11.5", "3"}, type(0, ""));
	}

	@Test
	public void czyscEmptiesEveryField() {
		type(0, "10");
		press("Czysc");
		assertArrayEquals(EMPTY, fields());
		// After clearing, a new entry still converts.
		assertEquals("18.52", type(0, "10")[1]);
	}

	@Test
	public void infoShowsInformacjeAndPowrotBringsBackEmptyConverter() throws Exception {
		type(0, "10");
		assertEquals("Informacje", screenAfter("Info").getTitle());
		assertEquals("Kalkulator Wiatru", screenAfter("Powrot").getTitle());
		assertArrayEquals(EMPTY, fields());
	}

	@Test
	public void wyjscieEndsTheMIDlet() throws Exception {
		press("Wyjscie");
		// Waits up to about 5 seconds for the emulator to drop this MIDlet after the exit command.
		for (int wait = 0; wait < 100 && MIDletBridge.getCurrentMIDlet() == midlet; wait++)
			Thread.sleep(50);
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof ConverterMIDlet);
	}

	@Test
	public void floatWritesPlainDecimals() {
		assertEquals("18.52", new Float(18520, -3).toString());
		assertEquals("1.0", new Float(1000, -3).toString());
		assertEquals("0.005", new Float(5, -3).toString());
		assertEquals("-9.26", new Float(-9260, -3).toString());
	}
}
