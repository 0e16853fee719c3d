// Stand-in for the maker's helper library (me.socrum.advanced.util), which no registry serves.
package me.socrum.advanced.util;

public class UtilA {
    public static String number(int number) {
        return String.valueOf(number);
    }
}
