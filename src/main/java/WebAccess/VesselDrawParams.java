/*
 * Vessel drawing options, currently only whether aliases are shown; clone copies them into a new
 * instance.
 */
package WebAccess;

public class VesselDrawParams implements Cloneable
{
  public boolean displayAliases = true;

  VesselDrawParams()
  {
  }

  @Override
  public Object clone() throws CloneNotSupportedException
  {
    super.clone();

    VesselDrawParams result = new VesselDrawParams();
    result.displayAliases = displayAliases;

    return result;
  }

}
