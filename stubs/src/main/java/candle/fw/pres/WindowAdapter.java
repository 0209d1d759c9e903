// Stand-in for the maker's presentation framework (candle.fw.pres), which cannot be had here.
package candle.fw.pres;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.SwingUtilities;

/** Finds the windows that hold components. */
public class WindowAdapter
{
    /** The frame that holds the component, or null. */
    public static Frame getFrame( Component pComponent )
    {
        return (Frame) SwingUtilities.getAncestorOfClass( Frame.class, pComponent );
    }
}
