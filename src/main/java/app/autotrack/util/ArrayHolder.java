/*
 * Wraps one public raw-typed ArrayList field, which stays null until assigned.
 */
package app.autotrack.util;

import java.util.ArrayList;

public final class ArrayHolder {

    public ArrayList items;
}
