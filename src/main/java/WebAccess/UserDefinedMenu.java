/*
 * User-defined menu entry read from a binary stream as a name, a URL and a code for which vessel
 * identifier is appended to the URL.
 */
package WebAccess;

import java.io.DataInputStream;
import java.io.IOException;

public class
 UserDefinedMenu
{
  public String Name;
  public String URL;
  public byte URLpostfix;

  public final static byte URL_POSTFIX_MMSI = 0;
  public final static byte URL_POSTFIX_IMO = 1;
  public final static byte URL_POSTFIX_NONE = 2;
  public final static byte URL_POSTFIX_COUNT = 3; //dummy constant

  public UserDefinedMenu(DataInputStream dis)
    throws IOException
  {
    Name = dis.readUTF();
    URL = dis.readUTF();
    URLpostfix = dis.readByte();
    // The byte after the postfix code is read and discarded.
    dis.readByte();

    // Unknown codes fall back to appending nothing.
    if(URLpostfix>=URL_POSTFIX_COUNT)
      URLpostfix = URL_POSTFIX_NONE;
  }
}
