// Stand-in for the frame buffer of the image-processing library project.android.imageprocessing
// (a GL renderer that neither the project nor a registry holds), under its short name: b, d, e hold
// the frame buffer, texture and render buffer names, i whether they were made, a whether the buffer
// was released; a(w, h) sizes it, b() releases it. It issues no GL calls itself.
package project.android.imageprocessing;

public class c_2 {
    public boolean a;
    public int[] b;
    public int[] d;
    public int[] e;
    public int h;
    public boolean i;
    public boolean j;
    public int width;
    public int height;

    public void a(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void b() {
        b = null;
        d = null;
        e = null;
        i = false;
        a = true;
    }
}
