/*
 * Indexed set of named on/off flags, valid for indexes 0 to getCount()-1, that can take its flags
 * from another set.
 */
package gobi;

//////////////////////////////////////////////////
// Layers select
//////////////////////////////////////////////////




public interface ILayersEnabling {
     int getCount();
     boolean getValue(int index);
     void setValue(int index, boolean enabled);

    public void copyFrom(ILayersEnabling source);

    String getName(int index);
}
