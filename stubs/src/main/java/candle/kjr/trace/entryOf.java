// Stand-in for the maker's trace library (candle.kjr.trace), which cannot be had here.
package candle.kjr.trace;

/** The kinds of function entry. */
public enum entryOf
{
    Public
}
