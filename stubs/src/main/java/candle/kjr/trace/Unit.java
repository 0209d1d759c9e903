// Stand-in for the maker's trace library (candle.kjr.trace), which cannot be had here.
package candle.kjr.trace;

/**
 * A traced unit: one class of a package at a revision. Tracing is off unless the system
 * property kjr.trace is true; what is traced goes to standard error.
 */
public class Unit
{
    private final String name;

    public Unit( String unit, String pkg, String revision )
    {
        name = pkg + "." + unit;
    }

    public Function entry( entryOf kind, String function )
    {
        return new Function( name + "." + function );
    }
}
