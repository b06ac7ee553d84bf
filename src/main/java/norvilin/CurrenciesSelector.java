/*
 * Shows a fixed about screen with one command, and its OK type returns to a newly built converter
 * form with empty fields.
 */
package norvilin;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class CurrenciesSelector extends Form implements CommandListener {
	private ConverterMIDlet midlet;
	
	public CurrenciesSelector(ConverterMIDlet midlet) {
		super("Informacje");
		this.midlet = midlet;

		append("WindConverter 1.0\n");
                append("Autor: Example Author\n");
		append("www.norvilin.example");

		try {
			setCommandListener(this);
			addCommand(new Command("Powrot", Command.OK, 1));
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only OK-type commands are acted on, and this form adds just one.
	 */
	public void commandAction(Command command, Displayable displayable) {
		if (command.getCommandType() == Command.OK)
			midlet.showConverter();
		
	}
}
