// Stand-in for the ad service's ad listener (a renderer and service that are not rebuilt).
package com.google.ads;

public interface c_2 {
    void a(a_2 ad);
}
