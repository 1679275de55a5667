package render;

/**
 * One input's render target in the video combiner: the textures it draws from, its framebuffer with
 * the texture attached to it, and the program that draws it. -12345 marks a GL name not allocated
 * (or already deleted).
 */
public final class RenderTargets {
    public int[] textures;
    public int framebuffer = -12345;
    public int texture = -12345;
    public int program;
}
