// Stand-in for the Bukkit API: a mutable 3D vector; each operation changes it and returns it.
package org.bukkit.util;

/**
 * Lacks Bukkit's equals and hashCode, so two vectors with the same coordinates compare unequal and
 * hash by identity rather than by value.
 */
public class Vector implements Cloneable {
    private double x, y, z;

    public Vector(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public Vector setY(double y) { this.y = y; return this; }

    public Vector subtract(Vector v) { x -= v.x; y -= v.y; z -= v.z; return this; }

    public Vector multiply(double m) { x *= m; y *= m; z *= m; return this; }

    public double length() { return Math.sqrt(x * x + y * y + z * z); }

    public Vector normalize() { return multiply(1 / length()); }

    public double dot(Vector v) { return x * v.x + y * v.y + z * v.z; }

    public Vector rotateAroundX(double angle) {
        double cos = Math.cos(angle), sin = Math.sin(angle), ny = cos * y - sin * z;
        z = sin * y + cos * z;
        y = ny;
        return this;
    }

    public Vector rotateAroundY(double angle) {
        double cos = Math.cos(angle), sin = Math.sin(angle), nx = cos * x + sin * z;
        z = -sin * x + cos * z;
        x = nx;
        return this;
    }

    @Override
    public Vector clone() { return new Vector(x, y, z); }
}
