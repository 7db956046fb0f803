/*
 * Package-private bundle of the mouse and mouse-motion listener interfaces that tools implement.
 */
package gobi.view.tools;

import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

interface ToolParent
    extends MouseListener, MouseMotionListener
{
}
