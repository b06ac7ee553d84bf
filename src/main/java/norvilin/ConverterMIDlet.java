/*
 * Holds unit names and lookup tables for wind-speed conversion, and switches the display between
 * the converter and info forms. convert multiplies by a rate table, while convertBeaufort maps a
 * speed to a Beaufort number by upper bounds, or a Beaufort number to range text.
 */
package norvilin;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class ConverterMIDlet extends MIDlet {
	private static String storedDataStr = "ConverterData2";
	public String[] units = {"Wezly", "km/h", "m/s", "Mph", "Beaufort"};
	public boolean[] selected = {true, true, true, true, true, true};
	/**
	 * Row is the source unit and column the target, scaled by 1000 as each diagonal entry shows;
	 * Beaufort has no entry here.
	 */
	public long[][] rates = {{1000,1852, 514, 1150},{540,1000,280,620},{1940,3600,1000,2240},{870,1610,450,1000}};
        public String[][] zakresy = {{"0","0","0-0.2","0"},{"1-3","1-6","0.3-1.5","1-3"},{"4-6","7-11","1.6-3.3","4-7"},{"7-10","12-19","3.4-5.4","8-12"},
        {"11-15","20-28","5.5-7.9","13-18"},{"16-21","29-38","8.0-10.7","19-24"},{"22-27","38-49","10.8-13.8","25-31"},{"28-33","50-61","13.9-17.1","32-38"},
        {"34-40","62-74","17.2-20.7","39-46"},{"41-47","74-88","20.8-24.4","47-54"},{"48-55","89-102","24.5-28.4","55-63"},{"56-63","103-117","28.5-32.6","64-72"}
        ,{"64-","118-","32.7-","73-"}};
        /**
         * For each unit, the upper bounds of Beaufort 0 to 11; faster speeds become 12.
         */
        public long[][] naBeaufort = {{0,3,6,10,15,21,27,33,40,47,55,63},{0,6,11,19,28,38,49,61,74,88,102,117},{0,2,3,5,8,11,14,17,21,24,28,32},{0,3,7,12,18,24,31,38,46,54,63,72}};
	private RecordStore storedData;

	public void startApp() {
		showConverter();
	}

	public void pauseApp() {

	}

	public void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}

	public void showInfo() {
		Display.getDisplay(this).setCurrent(new CurrenciesSelector(this));
	}

	public void showConverter() {
		Display.getDisplay(this).setCurrent(new Converter(this));
	}

        public long convert(long frval, int fridx, int toidx) {
        // frval - wartość, którą przelicza
        // fridx - jednostka (nazewnictwo obu) liczby, którą przelicza
        // toidx = jednostka, na którą ma ją przeliczyć np z węzłów na kilo metry
        		return frval * rates[fridx][toidx];

        }
        public String convertBeaufort(long frval, int fridx, int toidx)
        {
            // Beaufort 0 to 12 picks its own row and anything else the open-ended row 12, so 5 to
            // km/h gives 29-38.
            if(fridx==4){
                if((frval>=0) && (frval<13))
                    return zakresy[(int)frval][toidx];
                else
                    return zakresy[12][toidx];
            }
            else{
                // The first bound not below the speed wins: 7 m/s passes 0, 2, 3 and 5 and stops
                // at 8, giving 4.
                for (int i=0; i<12; i++)
{
  if (frval <= naBeaufort[fridx][i])
      return Integer.toString(i);
}
               return "12";
            }
        }
}
