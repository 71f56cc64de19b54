/*
 * Holds one star position as a mutable pair of float coordinates.
 */
package com.yourname.space_and_constellations.constellation;

public class ConstellationPoint {
    public float x, y;

    public ConstellationPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
