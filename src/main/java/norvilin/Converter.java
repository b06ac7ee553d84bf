/*
 * Keeps a form of numeric fields, one per selected unit, in step: typing into one field recomputes
 * every other field through the midlet's conversions. translate maps form positions to unit
 * indexes, and TextFrom avoids rebuilding fields while the same one is being edited.
 */
package norvilin;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.TextField;

public class Converter extends Form implements CommandListener, ItemStateListener {
	private ConverterMIDlet midlet;
	// form item index -> unit index
	private int[] translate;
	private Command Info;
	private Command Clear;
	/**
	 * Unit index of the field last typed into, or -1 after construction or Clear.
	 */
	private int TextFrom = -1;
	
	public Converter(ConverterMIDlet midlet) {
		super("Kalkulator Wiatru");
		this.midlet = midlet;
		translate = new int[midlet.units.length];

		for (int i=0, current=0;i<translate.length;i++)
			if (midlet.selected[i]) {
                            translate[current++] = i;
                            append(new TextField(midlet.units[i], "", 10, TextField.NUMERIC));
                        }
		
		try {
			setCommandListener(this);
			setItemStateListener(this);		                       
                        
			Info = new Command("Info", Command.SCREEN, 3);
			addCommand(Info);

                        Clear = new Command("Czysc", Command.BACK, 1);
			addCommand(Clear);

			addCommand(new Command("Wyjscie", Command.EXIT, 2));
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}	

	public void commandAction(Command command, Displayable displayable) {
		if (command.getCommandType() == Command.EXIT)
			midlet.destroyApp(true);

                else if (command == Clear) {

                    // Clear empties every field and resets TextFrom, so the next edit rebuilds the
                    // targets.
                    for (int i=0; i < size(); i++)
			set(i, new TextField(midlet.units[i], "", 10, TextField.NUMERIC));
                      TextFrom = -1;
                }

                else if (command == Info)
			midlet.showInfo();
	}

	public void itemStateChanged(Item item) {
		try {
			// Empty or non-numeric text throws NumberFormatException, which is caught below and
			// leaves the other fields unchanged.
			long value = Long.parseLong(((TextField)item).getString());
			int from;

			// Finds the edited item's form position, then maps it to its unit index.
			for (from = 0; get(from) != item; from++);
			from = translate[from];
			for (int i=0; i < size(); i++) {
				int to = translate[i];
				if (from != to) {
					// Targets may still be NUMERIC, which rejects results like 0.3-1.5, so they
					// are recreated with ANY.
					if (TextFrom != from)
						set(i, new TextField(midlet.units[i], "", 10, TextField.ANY));

                                        // Unit 4 is Beaufort, and rates has no row or column for
                                        // it, so those pairs get text from convertBeaufort.
                                        if (from == 4) {
                                            ((TextField)get(i)).setString(midlet.convertBeaufort(value,from,to));
                                        }
                                        else if (to == 4) {
                                           ((TextField)get(i)).setString(midlet.convertBeaufort(value,from,to));
                                        }
                                        else {

                                            // convert gives thousandths: 10 knots to km/h is
                                            // 10*1852=18520, which is passed to Float with -3.
                                            Float wyn = new Float(midlet.convert(value, from, to), -3);

                                            // A result may be longer than the field's ten characters.
                                            if (wyn.toString().length() > ((TextField)get(i)).getMaxSize())
                                                ((TextField)get(i)).setMaxSize(wyn.toString().length());
                                            ((TextField)get(i)).setString(wyn.toString());

                                        }
				}
			}

			// The edited field may be a former ANY target, so it is rebuilt as NUMERIC, at least
			// ten characters wide, keeping its text.
			if (TextFrom != from) {

				String textstring = ((TextField)get(from)).getString();
				
                                set(from,new TextField(midlet.units[from], "",
                                        Math.max(10, textstring.length()), TextField.NUMERIC));

				((TextField)get(from)).setString(textstring);
				TextFrom = from;

			}
		} 
                catch(NumberFormatException  nfe) {
		}
	}
}
