// Plain stand-in for the recorder SDK's sticker listener (no registry serves the SDK): what the app
// hands the recorder to hear about its stickers.
package listeners;

public interface StickerListener {
}
