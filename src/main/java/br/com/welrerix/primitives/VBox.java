/*
 * Box subclass that adds only a name; its three sizes reappear unchanged, and in order, in the Box
 * constructor GenerateScript emits.
 */
package br.com.welrerix.primitives;

import javax.media.j3d.Appearance;

import com.sun.j3d.utils.geometry.Box;

public class VBox extends Box {

    /**
     * A Java 3D box of the given half-dimensions. Its name "box" starts the identifiers that
     * GenerateScript emits for it.
     */
    public VBox(float xdim, float ydim, float zdim, Appearance ap){
        super(xdim, ydim, zdim, ap);
        setName("box");
    }

}
