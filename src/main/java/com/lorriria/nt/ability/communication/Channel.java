package com.lorriria.nt.ability.communication;

/**
 * A way to one JS layer, known by its name.
 */
public abstract class Channel {
    public final String name;

    protected Channel(String name) {
        this.name = name;
    }
}
