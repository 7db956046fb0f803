/*
 * Rectangle given by two corner points. The constructors copy values into its own GPOINTs, so
 * later changes to the sources do not reach it.
 */
package gobi.math;

import gobi.util.DataReader;

import java.io.IOException;
import java.io.InputStream;

public class GRECT {
  public GPOINT beg = new GPOINT();
  public GPOINT end = new GPOINT();

  public GRECT(){
  }

  public GRECT(GRECT rect){
  	this.beg.lat = rect.beg.lat;
  	this.beg.lon = rect.beg.lon;
  	this.end.lat = rect.end.lat;
  	this.end.lon = rect.end.lon;
  }

  public GRECT(GPOINT point1, GPOINT point2){
    this.beg.lat = point1.lat;
    this.beg.lon = point1.lon;
    this.end.lat = point2.lat;
    this.end.lon = point2.lon;
  }

  public GRECT(InputStream is) throws IOException
  {
  	readFrom(is);
  }

  /**
   * Expects four doubles in this order: begin latitude, begin longitude, end latitude, end
   * longitude.
   */
  public void readFrom(InputStream is) throws IOException 
  {
  	beg.lat = DataReader.readDouble(is);
  	beg.lon = DataReader.readDouble(is);
  	end.lat = DataReader.readDouble(is);
  	end.lon = DataReader.readDouble(is);
  }

}
