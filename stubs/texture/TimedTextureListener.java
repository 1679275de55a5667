// Stand-in for the media SDK's marker of filters that take a time stamp with each texture (which
// neither the project nor a registry holds); the render chain keeps such filters apart.
package texture;

public interface TimedTextureListener {
}
