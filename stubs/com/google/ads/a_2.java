// Stand-in for the ad service's ad type (a renderer and service that are not rebuilt).
package com.google.ads;

public interface a_2 {
}
