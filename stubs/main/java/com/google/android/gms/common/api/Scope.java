// Stand-in for Google Play services' Scope: an OAuth scope (see README).
package com.google.android.gms.common.api;

public final class Scope {
}
