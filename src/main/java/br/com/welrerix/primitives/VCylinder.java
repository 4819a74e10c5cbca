/*
 * Cylinder subclass that adds only a name; radius, then height, reappear unchanged in the emitted
 * Cylinder constructor, for example 0.5f, 2.5f.
 */
package br.com.welrerix.primitives;

import javax.media.j3d.Appearance;

import com.sun.j3d.utils.geometry.Cylinder;

public class VCylinder extends Cylinder {

    /**
     * A Java 3D cylinder of the given radius and height. Its name "cylinder" starts the
     * identifiers that GenerateScript emits for it.
     */
    public VCylinder(float radius, float height, Appearance ap){
        super(radius, height, ap);
        setName("cylinder");
    }

}
