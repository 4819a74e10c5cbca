/*
 * Cone subclass that adds only a name; radius, then height, reappear unchanged in the emitted Cone
 * constructor, as in Cone(0.75f, 1.5f.
 */
package br.com.welrerix.primitives;

import javax.media.j3d.Appearance;

import com.sun.j3d.utils.geometry.Cone;

public class VCone extends Cone {

    /**
     * A Java 3D cone of the given radius and height. Its name "cone" starts the identifiers that
     * GenerateScript emits for it.
     */
    public VCone(float radius, float height, Appearance ap){
        super(radius, height, ap);
        setName("cone");
    }

}
