/*
 * Five constants for a search mode, with NONE first at ordinal 0.
 */
package unnamed;

public enum SearchMode
{
    NONE, 
    BY_NAME, 
    BY_DESCRIPTION, 
    BY_CATEGORY, 
    BY_EXCHANGE;
}
