// Stand-in for the ad service's ad request with its targeting (a renderer and service that are not rebuilt).
package com.google.ads;

import android.location.Location;

public final class d {
    f gender;
    Location location;

    public void a(f gender) {
        this.gender = gender;
    }

    public void a(Location location) {
        this.location = location;
    }
}
