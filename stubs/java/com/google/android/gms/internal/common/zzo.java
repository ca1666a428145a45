// Stands in for a gms internal type passed on only.
package com.google.android.gms.internal.common;

public class zzo {
}
