/*
 * Sphere subclass that adds only a name; its radius reappears unchanged in the emitted
 * constructor, so 1.25f gives Sphere(1.25f.
 */
package br.com.welrerix.primitives;

import javax.media.j3d.Appearance;

import com.sun.j3d.utils.geometry.Sphere;

public class VSphere extends Sphere {

    /**
     * A Java 3D sphere of the given radius. Its name "sphere" starts the identifiers that
     * GenerateScript emits for it.
     */
    public VSphere(float radius, Appearance ap){
        super(radius, ap);
        setName("sphere");
    }

}
