/*
 * Static native test of whether a group name matches a pattern.
 */
package net.syronix.metatrader5.helpers;

public class CheckGroup
{
   public static native boolean isMatch(String groupName, String pattern);
}
