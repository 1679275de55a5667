package player.config;

/**
 * One option handed to the player before it starts: the option category (format, codec, sws or
 * player), its name and its value.
 */
public final class PlayerOption {
    public final int category;
    public final String name;
    public final String value;

    public PlayerOption(int category, String name, String value) {
        this.category = category;
        this.name = name;
        this.value = value;
    }
}
