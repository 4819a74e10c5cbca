/*
 * Calls GenerateScript directly with shape lists built by hand, answers its save dialog and
 * message dialogs through Dialogs, and checks the file it writes. One test places each shape under
 * a known transform and colour and matches the emitted lines. The other covers a target file that
 * already exists, answered with No and then Yes, and a directory standing in the file's place.
 * Each generate call uses its own GenerateScript and leaves the event thread inside the save
 * dialog until Dialogs.save answers it.
 */
package br.com.welrerix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.welrerix.primitives.VBox;
import br.com.welrerix.primitives.VCone;
import br.com.welrerix.primitives.VCylinder;
import br.com.welrerix.primitives.VSphere;

import java.awt.EventQueue;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.media.j3d.Appearance;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.Node;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.swing.JOptionPane;
import javax.vecmath.Color3f;
import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.j3d.utils.geometry.Box;

public class GenerateScriptTest {

    /**
     * Title and message of the pane shown after a successful write, in the "title: message" form
     * that Dialogs.answer returns.
     */
    private static final String SUCCESS = "Generate Script: Script generated successfully.";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void emitsEachShapeFromItsSizeColourAndTransform() throws Exception {
        List<Object> objects = new ArrayList<Object>();
        // Red rises by 0.1 and x by 1 for each shape, matching the loop below, which expects
        // 0.(shape+1)f and (shape+1).0 for shapes 0 to 3.
        objects.add(place(new VBox(0.5f, 0.25f, 2f, appearance(0.1f)), 1));
        // A plain Java 3D box is of another type: it emits nothing but uses up index 1
        objects.add(new Box());
        objects.add(place(new VCone(0.75f, 1.5f, appearance(0.2f)), 2));
        objects.add(place(new VCylinder(0.5f, 2.5f, appearance(0.3f)), 3));
        objects.add(place(new VSphere(1.25f, appearance(0.4f)), 4));
        generate(objects, "Rules");
        assertEquals(SUCCESS, Dialogs.answer(JOptionPane.OK_OPTION));

        String code = Files.readString(new File(folder.getRoot(), "Rules.java").toPath());
        // Splitting on the block marker gives one more piece than there are markers, so 5 pieces
        // mean 4 blocks.
        assertEquals(4, code.split("// Object: ").length - 1);
        // Sizes print as Java float literals, so 2f becomes 2.0f.
        assertTrue(code.contains("\t\tBox box0 = new Box(0.5f, 0.25f,2.0f, Box.GENERATE_TEXTURE_COORDS, appearancebox0);\n"));
        assertTrue(code.contains("\t\tCone cone2 = new Cone(0.75f, 1.5f, Cone.GENERATE_TEXTURE_COORDS, appearancecone2);\n"));
        assertTrue(code.contains("\t\tCylinder cylinder3 = new Cylinder(0.5f, 2.5f, Cylinder.GENERATE_TEXTURE_COORDS, appearancecylinder3);\n"));
        assertTrue(code.contains("\t\tSphere sphere4 = new Sphere(1.25f, Sphere.GENERATE_TEXTURE_COORDS, appearancesphere4);\n"));
        // The second and third rows of each matrix are indented by twelve tabs in the emitted
        // source.
        String tabs = "\t\t\t\t\t\t\t\t\t\t\t\t";
        String[] names = {"box0", "cone2", "cylinder3", "sphere4"};
        for(int shape = 0; shape < names.length; shape++){
            String name = names[shape];
            // The sphere's block prints its scale without spaces
            String scale = name.equals("sphere4") ? "2.0,3.0,4.0" : "2.0, 3.0, 4.0";
            assertTrue(name, code.contains("\t\tColor3f cor" + name + " = new Color3f(0." + (shape + 1) + "f, 0.5f, 0.75f);\n"));
            // The position is the translation set by place, for example (2.0, -2.0, 3.25) for
            // cone2.
            assertTrue(name, code.contains("\t\tVector3d v3DPosition" + name + " = new Vector3d(" + (shape + 1) + ".0, -2.0, 3.25);\n"));
            // Scale 2, 3, 4 matches the lengths of the matrix columns; column one is (0, 2, 0),
            // which has length 2.
            assertTrue(name, code.contains("\t\tVector3d v3DScale" + name + " = new Vector3d(" + scale + ");\n"));
            // The rotation is printed as the whole rotation-and-scale matrix that place set, not
            // as a pure rotation.
            assertTrue(name, code.contains("\t\tMatrix3d m3DRotation" + name + " = new Matrix3d(0.0, -3.0, 0.0,\n" +
                                           tabs + "2.0, 0.0, 0.0,\n" + tabs + "0.0, 0.0, 4.0);\n"));
        }
    }

    @Test
    public void saveKeepsOrReplacesAnExistingFileAndReportsAFailedWrite() throws Exception {
        List<Object> none = new ArrayList<Object>();
        String overwrite = "Generate Script: File already exists, overwrite?";
        File script = folder.newFile("Kept.java");
        Files.writeString(script.toPath(), "old");

        // "No" leaves the file as it was
        generate(none, "Kept");
        // An existing Kept.java makes the program ask before writing; after No the job ends with
        // no further dialog, and the file keeps its old text.
        assertEquals(overwrite, Dialogs.answer(JOptionPane.NO_OPTION));
        assertEquals("old", Files.readString(script.toPath()));

        // "Yes" replaces it instead of appending to it
        generate(none, "Kept");
        assertEquals(overwrite, Dialogs.answer(JOptionPane.YES_OPTION));
        assertEquals(SUCCESS, Dialogs.answer(JOptionPane.OK_OPTION));
        assertTrue(Files.readString(script.toPath()).startsWith("/****"));

        // A non-empty directory in the file's place can be neither deleted nor written
        File directory = folder.newFolder("Broken.java");
        new File(directory, "inside").createNewFile();
        generate(none, "Broken");
        assertEquals(overwrite, Dialogs.answer(JOptionPane.YES_OPTION));
        // The failed write is reported in an option pane, not thrown, so the job ends on the event
        // thread once OK is answered.
        assertTrue(Dialogs.answer(JOptionPane.OK_OPTION).startsWith("An error occurred: "));
    }

    // Runs the job on the event thread, as Main does, and approves the save dialog with name
    private void generate(List<Object> objects, String name) throws Exception {
        GenerateScript script = new GenerateScript();
        // Uses invokeLater, not invokeAndWait, because the save dialog is modal: waiting here
        // would block this thread before Dialogs.save could answer it.
        EventQueue.invokeLater(() -> {
            script.generateInitialCode();
            script.generateCode(objects);
        });
        Dialogs.save(folder.getRoot(), name);
    }

    /**
     * Only red varies between shapes; green 0.5 and blue 0.75 appear in every emitted Color3f.
     */
    private static Appearance appearance(float red) {
        Appearance ap = new Appearance();
        ap.setColoringAttributes(new ColoringAttributes(new Color3f(red, 0.5f, 0.75f), ColoringAttributes.NICEST));
        return ap;
    }

    // Puts the shape under a TransformGroup that moves it to x, scales it by 2, 3 and 4 and turns
    // it a quarter around z
    private static Node place(Node shape, double x) {
        Transform3D trf = new Transform3D();
        trf.setRotationScale(new Matrix3d(0, -3, 0, 2, 0, 0, 0, 0, 4));
        trf.setTranslation(new Vector3d(x, -2, 3.25));
        // Returns the shape, not the group: the list holds shapes, and their transform is reached
        // through the parent.
        new TransformGroup(trf).addChild(shape);
        return shape;
    }

}
