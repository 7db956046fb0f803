/*
 * Lets callers set a default colour and a blink colour, and reset the colours.
 */
package WebAccess;

import java.awt.Color;

public interface ITgtColorControl {
	public void setColorDefault(Color c);
	public void setColorBlink(Color c);
	public void resetColors();
}
