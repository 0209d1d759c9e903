/*
 * Loads the kcf resource bundle once, when the class initialises, and gives every caller that same
 * wrapped instance.
 */
package candle.kcf.resources;

import candle.kjr.resource.Bundle;

import java.util.ResourceBundle;

/** The client's one resource bundle, kcf.properties. */
public class KcfBundle
{
    private static final Bundle bundle = new Bundle( ResourceBundle.getBundle( "candle.kcf.resources.kcf" ) );

    public static Bundle getBundle()
    {
        return bundle;
    }
}
