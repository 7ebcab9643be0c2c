// Stand-in for the ad service's gender targeting (a renderer and service that are not rebuilt).
package com.google.ads;

public enum f {
    MALE
}
