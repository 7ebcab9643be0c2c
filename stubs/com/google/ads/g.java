// Stand-in for the ad service's banner size (a renderer and service that are not rebuilt).
package com.google.ads;

public final class g {
    public static final g b = new g();
}
